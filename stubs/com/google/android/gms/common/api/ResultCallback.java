/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result>
{
	void onResult( R result );
}
