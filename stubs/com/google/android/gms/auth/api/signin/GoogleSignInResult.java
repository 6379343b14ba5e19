/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult implements Result
{
	private final Status              _status;
	private final GoogleSignInAccount _account;


	public GoogleSignInResult( Status status, GoogleSignInAccount account )
	{
		_status = status;
		_account = account;
	}

	public boolean isSuccess()
	{
		// Checks the account here; Play services checks the status.
		return _account != null;
	}

	public GoogleSignInAccount getSignInAccount()
	{
		return _account;
	}

	@Override
	public Status getStatus()
	{
		return _status;
	}
}
