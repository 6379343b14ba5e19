/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/** A failed connection: its error code, and the PendingIntent that resolves it, if any. */
public class ConnectionResult implements Parcelable
{
	private final int           _errorCode;
	private final PendingIntent _resolution;


	public ConnectionResult( int errorCode, PendingIntent resolution )
	{
		_errorCode = errorCode;
		_resolution = resolution;
	}

	public int getErrorCode()
	{
		return _errorCode;
	}

	public boolean hasResolution()
	{
		return _resolution != null;
	}

	public void startResolutionForResult( Activity activity, int requestCode ) throws IntentSender.SendIntentException
	{
		// With no resolution this throws NullPointerException; Play services returns without doing
		// anything.
		activity.startIntentSenderForResult( _resolution.getIntentSender(), requestCode, null, 0, 0, 0 );
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeInt( _errorCode );
		PendingIntent.writePendingIntentOrNullToParcel( _resolution, dest );
	}

	public static final Creator<ConnectionResult> CREATOR = new Creator<ConnectionResult>()
	{
		@Override
		public ConnectionResult createFromParcel( Parcel in )
		{
			return new ConnectionResult( in.readInt(), PendingIntent.readPendingIntentOrNullFromParcel( in ) );
		}

		@Override
		public ConnectionResult[] newArray( int size )
		{
			return new ConnectionResult[size];
		}
	};
}
