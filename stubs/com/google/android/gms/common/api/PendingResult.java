/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.common.api;

/** A result that is already there: a callback set on it is called at once. */
public class PendingResult<R extends Result>
{
	protected final R _result;


	public PendingResult( R result )
	{
		_result = result;
	}

	public void setResultCallback( ResultCallback<? super R> callback )
	{
		callback.onResult( _result );
	}
}
