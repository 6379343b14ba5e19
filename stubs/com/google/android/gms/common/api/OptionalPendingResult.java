/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.common.api;

public class OptionalPendingResult<R extends Result> extends PendingResult<R>
{
	public OptionalPendingResult( R result )
	{
		super( result );
	}

	public boolean isDone()
	{
		// Always true here, unlike Play services.
		return true;
	}

	public R get()
	{
		return _result;
	}
}
