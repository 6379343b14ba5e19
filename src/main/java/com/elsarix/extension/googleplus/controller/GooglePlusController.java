/*
 * Owns the GoogleApiClient and the signed-in state for the extension, and turns their outcomes
 * into events on the dispatcher. setup must come first: it builds the sign-in options and the
 * client and starts connecting. Until then signIn, signInSilently, signOut and disconnect do
 * nothing and return false. Screens that need an activity are opened as GooglePlusActivity with an
 * action extra: sign-in, sharing and error resolution. That activity calls back through the
 * extension context into handleSignInResult, onResolutionCompleted or onResolutionCancelled.
 * mResolvingError keeps at most one resolution screen open at a time.
 */
package com.elsarix.extension.googleplus.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elsarix.extension.googleplus.activities.GooglePlusActivity;
import com.elsarix.extension.googleplus.events.GooglePlusEvent;
import com.elsarix.extension.googleplus.util.FREUtils;
import com.elsarix.extension.webp.util.IEventDispatcher;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

public class GooglePlusController
        implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks
{
    private static final String TAG = GooglePlusController.class.getSimpleName();

    /** Request code used to invoke sign in user interactions. */
    public static final int RC_SIGN_IN = 5432346;


    /**
     * Whether or not the system is in the process of resolving an error.
     */
    private boolean mResolvingError = false;

    /**
     * Host activity, used for its application context and package manager and to start
     * GooglePlusActivity.
     */
    private Activity _activity;
    /**
     * Null until setup runs; the _isSetup checks keep the sign-in methods from touching it before
     * then.
     */
    private GoogleApiClient _apiClient;
    /**
     * Receives every event this controller produces; payloads with no data are "{}".
     */
    private IEventDispatcher _dispatcher;


    /**
     * Creates a new controller instance
     */
    public GooglePlusController( Activity activity, IEventDispatcher dispatcher )
    {
        this._activity = activity;
        this._dispatcher = dispatcher;
    }


    /**
     * Dispose the controller
     */
    public void dispose()
    {
        // Only a client created by setup is disconnected.
        if (_apiClient != null)
        {
            _apiClient.disconnect();
        }
    }


    //
    //
    //  INTERFACE
    //
    //


    private boolean _isSetup    = false;
    /**
     * Only handleSignInResult and the sign-out and disconnect callbacks change this. _account keeps
     * its last value after a failed sign-in, so the accessors check both.
     */
    private boolean _isSignedIn = false;

    /**
     * Check whether the extension is supported
     *
     * @return
     */
    public boolean isSupported()
    {
        FREUtils.log( TAG, "isSupported" );
        // Returns true unconditionally, with no platform check.
        return true;
    }


    public boolean isGooglePlusAppInstalled()
    {
        boolean installed = false;
        try
        {
            // Looks the package up by name with no extra flags. NameNotFoundException means it is
            // absent, so installed stays false.
            _activity.getPackageManager().getApplicationInfo( "com.google.android.apps.plus", 0 );
            installed = true;
        } catch (PackageManager.NameNotFoundException e)
        {
        }
        return installed;
    }


    /**
     * Setup the plus API
     *
     * @param options
     *
     * @return
     */
    public boolean setup( GooglePlusOptions options )
    {
        FREUtils.log( TAG, "setup( [%s, %s] )", options.clientID, options.scopes.toString() );

        // Email is always requested. The ID token and server auth code are requested only when
        // clientID is non-empty and their flag is set; for example, clientID "" with
        // requestIdToken true requests no token. Each scope string becomes a Scope.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN )
                .requestEmail();

        if (options.clientID.length() > 0 && options.requestIdToken)
        {
            builder.requestIdToken( options.clientID );
        }
        if (options.clientID.length() > 0 && options.requestServerAuthCode)
        {
            builder.requestServerAuthCode( options.clientID );
        }
        for (String scope : options.scopes)
        {
            builder.requestScopes( new Scope( scope ) );
        }
        GoogleSignInOptions gso = builder.build();

        // This controller takes both callbacks: onConnected dispatches SETUP_COMPLETE, and
        // failures go to onConnectionFailed.
        _apiClient = new GoogleApiClient.Builder( _activity.getApplicationContext() )
                .addApi( Auth.GOOGLE_SIGN_IN_API, gso )
                .addApi( Plus.API )
                .addConnectionCallbacks( this )
                .addOnConnectionFailedListener( this )
                .build();
        // SIGN_IN_MODE_OPTIONAL lets the client connect without a signed-in account; signing in is
        // requested separately.
        _apiClient.connect( GoogleApiClient.SIGN_IN_MODE_OPTIONAL );

        // Set before the connection finishes, so true only means the client exists; SETUP_COMPLETE
        // arrives later.
        _isSetup = true;
        return true;
    }


    public boolean isSignedIn()
    {
        return _isSignedIn;
    }


    public boolean signIn()
    {
        boolean ok = false;
        FREUtils.log( TAG, "signIn" );
        if (_isSetup)
        {
            Intent intent = new Intent( _activity.getApplicationContext(), GooglePlusActivity.class );
            intent.putExtra( GooglePlusActivity.EXTRA_ACTION, GooglePlusActivity.ACTION_SIGNIN );
            // Confirms GooglePlusActivity is declared before starting it; if not, this logs and
            // returns false.
            if (_activity.getPackageManager().queryIntentActivities( intent, 0 ).size() > 0)
            {
                _activity.startActivity( intent );
                ok = true;
            } else
            {
                FREUtils.log( TAG, "GooglePlusActivity not available, check your manifest additions" );
            }
        }
        return ok;
    }


    /**
     * Account from the last successful sign-in, read by getUserEmail and getUserId.
     */
    private GoogleSignInAccount _account = null;


    public boolean signInSilently()
    {
        boolean ok = false;
        FREUtils.log( TAG, "signInSilently" );
        if (_isSetup)
        {
            // The result may be ready at once or arrive later; either way handleSignInResult gets
            // it. Returning true only means the attempt started.
            OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn( _apiClient );

            if (pendingResult.isDone())
            {
                // There's immediate result available.
                handleSignInResult( pendingResult.get() );
            } else
            {
                // There's no immediate result ready, waits for the async callback.
                pendingResult.setResultCallback( new ResultCallback<GoogleSignInResult>()
                {
                    @Override
                    public void onResult( GoogleSignInResult result )
                    {
                        handleSignInResult( result );
                    }
                } );
            }
            ok = true;
        }
        return ok;
    }


    public boolean signOut()
    {
        boolean ok = false;
        FREUtils.log( TAG, "signOut" );
        if (_isSetup)
        {
            // The callback does not look at the status: for any result it clears the account and
            // signed-in flag and dispatches SIGN_OUT_SUCCESS.
            PendingResult<Status> pendingResult = Auth.GoogleSignInApi.signOut( _apiClient );
            pendingResult.setResultCallback( new ResultCallback<Result>()
            {
                @Override
                public void onResult( @NonNull Result result )
                {
                    _account = null;
                    _isSignedIn = false;
                    _dispatcher.dispatchEvent( GooglePlusEvent.SIGN_OUT_SUCCESS, "{}" );
                }
            } );
            ok = true;
        }
        return ok;
    }


    public boolean disconnect()
    {
        boolean ok = false;
        FREUtils.log( TAG, "disconnect" );
        if (_isSetup)
        {
            // Revokes the app's granted access rather than just signing out. The callback follows
            // the same pattern, ending with DISCONNECT_SUCCESS.
            PendingResult<Status> pendingResult = Auth.GoogleSignInApi.revokeAccess( _apiClient );
            pendingResult.setResultCallback( new ResultCallback<Result>()
            {
                @Override
                public void onResult( @NonNull Result result )
                {
                    _account = null;
                    _isSignedIn = false;
                    _dispatcher.dispatchEvent( GooglePlusEvent.DISCONNECT_SUCCESS, "{}" );
                }
            } );
            ok = true;
        }
        return ok;
    }


    public Person getPerson()
    {
        // Null when not signed in; otherwise the current person comes from the Plus people API on
        // the shared client.
        return isSignedIn()
                ? Plus.PeopleApi.getCurrentPerson( getApiClient() )
                : null;
    }


    public String getUserEmail()
    {
        // Both accessors return "" rather than null when not signed in or when no account is held.
        return isSignedIn() && _account != null
                ? _account.getEmail()
                : "";
    }

    public String getUserId()
    {
        return isSignedIn() && _account != null
                ? _account.getId()
                : "";
    }


    public boolean share( Post post )
    {
        // True only means GooglePlusActivity was started; the real outcome arrives as a share
        // event.
        boolean shared = true;

        FREUtils.log( TAG, "share( Post[%s, %s, %s] )", post.text, post.url, post.imagePath );

        if (isSignedIn())
        {
            Intent intent = new Intent( _activity.getApplicationContext(), GooglePlusActivity.class );
            intent.putExtra( GooglePlusActivity.EXTRA_ACTION, GooglePlusActivity.ACTION_SHARE );
            intent.putExtra( GooglePlusActivity.EXTRA_POST, post );
            // The Post travels as a Parcelable extra that the activity reads back.
            _activity.startActivity( intent );
        } else
        {
            shared = false;
        }
        return shared;
    }

    //
    //
    //  ACCESSORS
    //
    //
    public GoogleApiClient getApiClient()
    {
        return _apiClient;
    }


    //
    //
    //  EVENTS
    //
    //


    /**
     * Called with the result of a sign in attempt, updates the signed in state
     * and dispatches the matching events.
     *
     * @param result
     */
    public void handleSignInResult( GoogleSignInResult result )
    {
        FREUtils.log( TAG, "handleSignInResult( %s )", (result.isSuccess() ? "success" : "fail") );
        if (result.isSuccess())
        {
            _account = result.getSignInAccount();
            _isSignedIn = true;
            // The account is formatted by GooglePlusEvent into the success payload.
            _dispatcher.dispatchEvent( GooglePlusEvent.SIGN_IN_SUCCESS, GooglePlusEvent.formatForEvent( _account ) );
        }
        else
        {
            _isSignedIn = false;
            // On failure two events go out, SIGN_IN_FAILED and then ERROR, with the same status
            // message and code.
            _dispatcher.dispatchEvent( GooglePlusEvent.SIGN_IN_FAILED,
                                       GooglePlusEvent.formatErrorForEvent( result.getStatus().getStatusMessage(),
                                                                            result.getStatus().getStatusCode() ) );
            _dispatcher.dispatchEvent( GooglePlusEvent.ERROR,
                                       GooglePlusEvent.formatErrorForEvent( result.getStatus().getStatusMessage(),
                                                                            result.getStatus().getStatusCode() ) );
        }
    }


    @Override
    public void onConnected( @Nullable Bundle bundle )
    {
        FREUtils.log( TAG, "onConnected()" );
        // Runs on every successful connection, including reconnects after a resolution, so
        // SETUP_COMPLETE can be dispatched more than once.
        _dispatcher.dispatchEvent( GooglePlusEvent.SETUP_COMPLETE, "{}" );
    }


    @Override
    public void onConnectionSuspended( int i )
    {
        // Only logged; no event is dispatched and no state changes.
        FREUtils.log( TAG, "onConnectionSuspended( %d )", i );
    }


    /**
     * Called when we try to connect and there is an error.
     * We might need to show something to correct
     *
     * @param result
     */
    @Override
    public void onConnectionFailed( ConnectionResult result )
    {
        FREUtils.log( TAG, "onConnectionFailed()" );
        // While a resolution is open, further failures are ignored until the activity calls
        // onResolutionCompleted or onResolutionCancelled.
        if (!mResolvingError)
        {
            mResolvingError = true;
            Intent resolutionIntent = new Intent( _activity.getApplicationContext(), GooglePlusActivity.class );
            // ConnectionResult is Parcelable, so it can travel as an extra to the activity.
            resolutionIntent.putExtra( GooglePlusActivity.EXTRA_CONNECTIONRESULT, result );
            resolutionIntent.putExtra( GooglePlusActivity.EXTRA_ACTION, GooglePlusActivity.ACTION_RESOLVE_ERROR );
            _activity.startActivity( resolutionIntent );
        }
    }


    /**
     * Called when the activity resolving a connection error has finished,
     * reconnects if not already connected or connecting
     */
    public void onResolutionCompleted()
    {
        mResolvingError = false;
        // Reconnects only when idle, so a connection already under way is not started twice.
        if (_apiClient.isConnecting() == false && _apiClient.isConnected() == false)
            _apiClient.connect();
    }


    /**
     * Called when the user cancelled the resolution of a connection error: no reconnect, but a
     * later failure may start a new resolution.
     */
    public void onResolutionCancelled()
    {
        // Only clears the flag; no reconnect is attempted.
        mResolvingError = false;
    }

}
