/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

/** Connecting here always succeeds at once and calls onConnected. */
public class GoogleApiClient
{
	public static final int SIGN_IN_MODE_OPTIONAL = 2;

	public interface ConnectionCallbacks
	{
		void onConnected( Bundle connectionHint );

		void onConnectionSuspended( int cause );
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed( ConnectionResult result );
	}

	private final Map<Api<?>, Object> _apiOptions = new HashMap<Api<?>, Object>();
	private ConnectionCallbacks       _callbacks;
	private boolean                   _connected  = false;


	public static final class Builder
	{
		private final GoogleApiClient _client = new GoogleApiClient();

		public Builder( Context context )
		{
		}

		public <O> Builder addApi( Api<O> api, O options )
		{
			_client._apiOptions.put( api, options );
			return this;
		}

		public Builder addApi( Api<?> api )
		{
			_client._apiOptions.put( api, null );
			return this;
		}

		public Builder addConnectionCallbacks( ConnectionCallbacks callbacks )
		{
			_client._callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener( OnConnectionFailedListener listener )
		{
			// The listener is dropped and never called; Play services calls it when connecting
			// fails.
			return this;
		}

		public GoogleApiClient build()
		{
			return _client;
		}
	}


	public void connect()
	{
		_connected = true;
		if ( _callbacks != null )
		{
			_callbacks.onConnected( null );
		}
	}

	public void connect( int signInMode )
	{
		connect();
	}

	public void disconnect()
	{
		_connected = false;
	}

	public boolean isConnected()
	{
		return _connected;
	}

	public boolean isConnecting()
	{
		return false;
	}

	/** The options the client was built with for the given API. */
	@SuppressWarnings( "unchecked" )
	public <O> O getApiOptions( Api<O> api )
	{
		return (O) _apiOptions.get( api );
	}
}
