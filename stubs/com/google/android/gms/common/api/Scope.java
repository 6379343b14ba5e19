/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.common.api;

public final class Scope
{
	private final String _scopeUri;


	public Scope( String scopeUri )
	{
		_scopeUri = scopeUri;
	}

	public String getScopeUri()
	{
		return _scopeUri;
	}
}
