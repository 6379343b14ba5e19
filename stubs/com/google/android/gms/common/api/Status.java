/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.common.api;

/** A call's outcome: code 0 is success. */
public final class Status implements Result
{
	private final int    _statusCode;
	private final String _statusMessage;


	public Status( int statusCode, String statusMessage )
	{
		_statusCode = statusCode;
		_statusMessage = statusMessage;
	}

	public int getStatusCode()
	{
		return _statusCode;
	}

	public String getStatusMessage()
	{
		return _statusMessage;
	}

	@Override
	public Status getStatus()
	{
		return this;
	}
}
