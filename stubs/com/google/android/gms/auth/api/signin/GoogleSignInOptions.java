/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.io.Serializable;
import java.util.ArrayList;

/** What sign-in asks for; it travels to the sign-in screen in its intent. */
public class GoogleSignInOptions implements Serializable
{
	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

	public boolean                 email;
	public String                  idTokenClientId;
	public String                  serverAuthCodeClientId;
	public final ArrayList<String> scopes = new ArrayList<String>();


	public static final class Builder
	{
		private final GoogleSignInOptions _options = new GoogleSignInOptions();

		public Builder( GoogleSignInOptions base )
		{
			_options.email = base.email;
			_options.idTokenClientId = base.idTokenClientId;
			_options.serverAuthCodeClientId = base.serverAuthCodeClientId;
			_options.scopes.addAll( base.scopes );
		}

		public Builder requestEmail()
		{
			_options.email = true;
			return this;
		}

		public Builder requestIdToken( String serverClientId )
		{
			_options.idTokenClientId = serverClientId;
			return this;
		}

		public Builder requestServerAuthCode( String serverClientId )
		{
			_options.serverAuthCodeClientId = serverClientId;
			return this;
		}

		public Builder requestScopes( Scope scope )
		{
			_options.scopes.add( scope.getScopeUri() );
			return this;
		}

		public GoogleSignInOptions build()
		{
			// Returns the builder's own object, so later builder calls change it; Play services
			// builds a new one.
			return _options;
		}
	}
}
