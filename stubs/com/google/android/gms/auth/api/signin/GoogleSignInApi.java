/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Keeps the signed-in account: the sign-in screen's result sets it, silent sign-in reads it, and
 * sign-out or revoking access clears it.
 */
public class GoogleSignInApi
{
	/** The sign-in screen's action; its intent carries the requested GoogleSignInOptions. */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	public static final String EXTRA_OPTIONS  = "signInOptions";
	/** Where the sign-in screen's result intent carries the GoogleSignInAccount. */
	public static final String EXTRA_ACCOUNT  = "signInAccount";

	private GoogleSignInAccount _account = null;


	public Intent getSignInIntent( GoogleApiClient client )
	{
		return new Intent( ACTION_SIGN_IN ).putExtra( EXTRA_OPTIONS, client.getApiOptions( Auth.GOOGLE_SIGN_IN_API ) );
	}

	/** Fails with a status when the screen returned no account, as when it was cancelled. */
	public GoogleSignInResult getSignInResultFromIntent( Intent data )
	{
		GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra( EXTRA_ACCOUNT );
		if ( account == null )
		{
			return new GoogleSignInResult( new Status( 12501, "Sign-in cancelled" ), null );
		}
		_account = account;
		return new GoogleSignInResult( new Status( 0, null ), account );
	}

	public OptionalPendingResult<GoogleSignInResult> silentSignIn( GoogleApiClient client )
	{
		return new OptionalPendingResult<GoogleSignInResult>( _account == null
				? new GoogleSignInResult( new Status( 4, "Sign-in required" ), null )
				: new GoogleSignInResult( new Status( 0, null ), _account ) );
	}

	public PendingResult<Status> signOut( GoogleApiClient client )
	{
		_account = null;
		return new PendingResult<Status>( new Status( 0, null ) );
	}

	public PendingResult<Status> revokeAccess( GoogleApiClient client )
	{
		// Same as signOut here, where Play services also revokes the app's granted access.
		return signOut( client );
	}

	/** The signed-in account, or null. */
	public GoogleSignInAccount signedInAccount()
	{
		return _account;
	}
}
