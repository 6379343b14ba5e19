/*
 * Hosts the screens the controller needs an activity for: resolving a connection failure, the
 * sign-in screen, and a share screen, picked by the action extra on the launching intent. onCreate
 * launches the action only when the controller's client is connected. It starts the screen for a
 * result, and onActivityResult either reports back to the controller (resolution, sign-in) or
 * dispatches a share event, then finishes. The action-in-process flag is saved with the instance
 * state so a recreated instance does not launch twice. The controller is reached through the
 * static GooglePlusExtension.context; when that is null the activity closes at once.
 */
package com.elsarix.extension.googleplus.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;

import com.elsarix.extension.googleplus.GooglePlusExtension;
import com.elsarix.extension.googleplus.controller.Post;
import com.elsarix.extension.googleplus.events.GooglePlusShareEvent;
import com.elsarix.extension.googleplus.util.FREUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.PlusShare;

public class GooglePlusActivity extends Activity
{

    private static final String TAG = GooglePlusActivity.class.getSimpleName();

    /**
     * Intent extra keys read by onCreate; the controller fills them in when it starts this
     * activity.
     */
    public final static String EXTRA_ACTION = "action";
    public final static String EXTRA_CONNECTIONRESULT = "connectionresult";
    public final static String EXTRA_POST = "share_post";

    /**
     * Values for EXTRA_ACTION. An intent without the extra reads as 0, which matches no case, so
     * nothing is launched.
     */
    public final static int ACTION_RESOLVE_ERROR = 1;
    public final static int ACTION_SIGNIN = 2;
    public final static int ACTION_SHARE = 3;

    /**
     * Request codes that onActivityResult uses to route each result. RC_RESOLVE_ERROR is also
     * handed to the Play services error dialog, so that dialog's result comes back the same way.
     */
    private static final int RC_RESOLVE_ERROR = 1001;
    private static final int RC_SIGN_IN = 1002;
    private static final int RC_SHARE = 1003;

    /**
     * Set once an action has been launched, and kept in the saved state, so an instance recreated
     * while its action runs launches nothing and waits for the action's result.
     */
    private boolean _actionInProcess = false;
    /**
     * Bundle key under which onSaveInstanceState stores _actionInProcess.
     */
    private static final String STATE_ACTION_IN_PROCESS = "actionInProcess";

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        FREUtils.log( TAG, "onCreate()" );
        super.onCreate( savedInstanceState );
        // A fresh start has no saved state, so the flag begins false.
        _actionInProcess = savedInstanceState != null && savedInstanceState.getBoolean( STATE_ACTION_IN_PROCESS );

        // The client comes from the extension context's controller. Actions run only while it is
        // connected; otherwise this only starts a connection, and only if one is not already under
        // way. Without the extension context there is nothing to run, so this closes.
        GoogleApiClient googleApiClient = getApiClient();
        if (googleApiClient == null)
        {
            finish();
            return;
        }
        if (googleApiClient.isConnected())
        {
            // A recreated instance whose launched screen is still open must not start a second
            // one; it just waits for onActivityResult.
            if (_actionInProcess)
            {
                return;
            }

            Intent intent = getIntent();
            int action = intent.getIntExtra( EXTRA_ACTION, 0 );
            FREUtils.log( TAG, "onCreate(): action=%d", action );
            switch (action)
            {
                case ACTION_RESOLVE_ERROR:
                    try
                    {
                        // The controller's onConnectionFailed puts the ConnectionResult here as a
                        // Parcelable.
                        ConnectionResult connectionResult = intent.getParcelableExtra( EXTRA_CONNECTIONRESULT );
                        // hasResolution means Play services can show a screen that fixes the
                        // failure. Otherwise its error dialog is shown, and dismissing that dialog
                        // counts as completion.
                        if (connectionResult.hasResolution())
                        {
                            try
                            {
                                connectionResult.startResolutionForResult( this, RC_RESOLVE_ERROR );
                            } catch (IntentSender.SendIntentException e)
                            {
                                FREUtils.handleException( e );
                                // If the resolution screen cannot start, this is treated as
                                // completed: the controller clears its resolving flag and
                                // reconnects, and this activity closes.
                                onResolutionCompleted();
                            }
                        } else
                        {
                            showErrorDialog( connectionResult.getErrorCode() );
                        }
                    } catch (Exception e)
                    {
                        FREUtils.handleException( e );
                    }
                    break;

                case ACTION_SIGNIN:
                    try
                    {
                        // The intent is built from the same client, so it uses the
                        // GoogleSignInOptions configured in the controller's setup.
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent( googleApiClient );
                        startActivityForResult( signInIntent, RC_SIGN_IN );
                    } catch (Exception e)
                    {
                        FREUtils.handleException( e );
                    }
                    break;

                case ACTION_SHARE:
                    try
                    {
                        Post      post    = intent.getParcelableExtra( EXTRA_POST );
                        PlusShare.Builder builder = new PlusShare.Builder( this );
                        // With an image the post goes as a JPEG stream, and the url is appended to
                        // the text after a blank line. For example, text "Hi" and url "u" give
                        // "Hi", a blank line, then "u". With no text, the url alone is used.
                        if (post.hasImage())
                        {
                            builder.setType( "image/jpeg" );
                            builder.addStream( Uri.parse( post.imagePath ) );
                            String text = post.text;
                            if (post.hasUrl())
                            {
                                if (post.text != null)
                                {
                                    text = post.text + "\n\n" + post.url;
                                } else
                                {
                                    text = post.url;
                                }
                            }
                            if (text != null)
                            {
                                builder.setText( text );
                            }
                        }
                        else
                        {
                            // Without an image the post is plain text, and the url goes in as a
                            // content url instead of being appended.
                            builder.setType( "text/plain" );
                            if (post.hasText())
                            {
                                builder.setText( post.text );
                            }
                            if (post.hasUrl())
                            {
                                builder.setContentUrl( Uri.parse( post.url ) );
                            }
                        }

                        // The share outcome arrives in onActivityResult under RC_SHARE.
                        startActivityForResult( builder.getIntent(), RC_SHARE );

                    } catch (Exception e)
                    {
                        // No share screen was opened, so no result will come back.
                        FREUtils.handleException( e );
                        GooglePlusExtension.context.dispatchEvent( GooglePlusShareEvent.SHARE_FAILED, "" );
                        finish();
                    }
                    break;
            }

            // Set after the switch, so onSaveInstanceState records that a launch happened and a
            // recreated instance does not relaunch.
            _actionInProcess = true;
        } else
        {
            // Not connected: a connection starts unless one is already under way. The controller's
            // onConnected then dispatches SETUP_COMPLETE, and a failure goes through its
            // onConnectionFailed. This instance launches no action.
            if (googleApiClient.isConnecting() == false)
                googleApiClient.connect();
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        // Stored here so onCreate can read it back after recreation.
        outState.putBoolean( STATE_ACTION_IN_PROCESS, _actionInProcess );
    }

    @Override
    protected void onStart()
    {
        FREUtils.log( TAG, "onStart" );
        super.onStart();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        FREUtils.log( TAG, "onActivityResult( %d, %d, )", requestCode, resultCode );
        if (requestCode == RC_RESOLVE_ERROR)
        {
            // If the error resolution was not successful we should not resolve further, but the
            // controller may start a new resolution on the next failure.
            if (resultCode == RESULT_OK)
                onResolutionCompleted();
            else
            {
                if (GooglePlusExtension.context != null)
                {
                    GooglePlusExtension.context.controller().onResolutionCancelled();
                }
                finish();
            }
        } else if (requestCode == RC_SIGN_IN)
        {
            // The data is read whatever resultCode is; the controller decides success from the
            // result's status.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent( data );
            handleSignInResult( result );
        }
        else if (requestCode == RC_SHARE)
        {
            // RESULT_OK maps to SHARE_SUCCESS and RESULT_CANCELED to SHARE_CANCELLED. Any other
            // code maps to SHARE_FAILED. Every branch closes the activity.
            if (resultCode == RESULT_OK)
            {
                GooglePlusExtension.context.dispatchEvent( GooglePlusShareEvent.SHARE_SUCCESS, "" );
            }
            else if (resultCode == RESULT_CANCELED)
            {
                GooglePlusExtension.context.dispatchEvent( GooglePlusShareEvent.SHARE_CANCELLED, "" );
            }
            else
            {
                GooglePlusExtension.context.dispatchEvent( GooglePlusShareEvent.SHARE_FAILED, "" );
            }
            finish();
        }
    }

    /**
     * Returns null when the extension context is gone, which makes onCreate finish immediately.
     */
    private GoogleApiClient getApiClient()
    {
        if (GooglePlusExtension.context != null)
        {
            return GooglePlusExtension.context.controller().getApiClient();
        }
        return null;
    }

    /**
     * Reached from a resolution launch that failed, a successful resolution result, and the error
     * dialog's dismissal. The controller may reconnect, then this activity closes.
     */
    public void onResolutionCompleted()
    {
        if (GooglePlusExtension.context != null)
        {
            GooglePlusExtension.context.controller().onResolutionCompleted();
        }
        finish();
    }

    /**
     * Argument key that carries the error code into ErrorDialogFragment.
     */
    private static final String DIALOG_ERROR = "dialog_error";

    /* Creates a dialog for an error message */
    private void showErrorDialog( int errorCode )
    {
        // Create a fragment for the error dialog
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        // Pass the error that should be displayed
        Bundle args = new Bundle();
        args.putInt( DIALOG_ERROR, errorCode );
        dialogFragment.setArguments( args );
        // The dialog is shown as a fragment under the tag "errordialog".
        dialogFragment.show( getFragmentManager(), "errordialog" );
    }

    /***
     * Passes the sign in result on to the controller and closes this activity.
     */
    public void handleSignInResult( GoogleSignInResult result )
    {
        FREUtils.log( TAG, "handleSignInResult()" );
        if (GooglePlusExtension.context != null)
        {
            GooglePlusExtension.context.controller().handleSignInResult( result );
        }
        // The activity closes even when the extension context is gone and the result is dropped.
        finish();
    }

    /* A fragment to display an error dialog */
    public static class ErrorDialogFragment extends DialogFragment
    {

        /**
         * Public no-argument constructor so the framework can recreate the fragment; the error
         * code travels in the arguments instead.
         */
        public ErrorDialogFragment()
        {
        }

        @Override
        public Dialog onCreateDialog( Bundle savedInstanceState )
        {
            // Get the error code and retrieve the appropriate dialog
            int errorCode = this.getArguments().getInt( DIALOG_ERROR );
            // Play services builds its own dialog for the code. A resolution started from it
            // reports under RC_RESOLVE_ERROR to onActivityResult.
            return GoogleApiAvailability.getInstance().getErrorDialog(
                    this.getActivity(), errorCode, RC_RESOLVE_ERROR );
        }

        /**
         * Any dismissal, whether by button or cancel, reports completion, which lets the
         * controller try connecting again and closes the activity.
         */
        @Override
        public void onDismiss( DialogInterface dialog )
        {
            ((GooglePlusActivity) getActivity()).onResolutionCompleted();
        }
    }
}
