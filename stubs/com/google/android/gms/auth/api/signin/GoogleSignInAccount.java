/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/** The account that the sign-in screen returns. */
public class GoogleSignInAccount implements Serializable
{
	private final String _id, _email, _displayName, _givenName, _familyName, _photoUrl, _idToken, _serverAuthCode;


	public GoogleSignInAccount( String id, String email, String displayName, String givenName, String familyName,
	                            String photoUrl, String idToken, String serverAuthCode )
	{
		_id = id;
		_email = email;
		_displayName = displayName;
		_givenName = givenName;
		_familyName = familyName;
		_photoUrl = photoUrl;
		_idToken = idToken;
		_serverAuthCode = serverAuthCode;
	}

	public String getId() { return _id; }

	public String getEmail() { return _email; }

	public String getDisplayName() { return _displayName; }

	public String getGivenName() { return _givenName; }

	public String getFamilyName() { return _familyName; }

	/**
	 * Returns a String here, where Play services returns a Uri.
	 */
	public String getPhotoUrl() { return _photoUrl; }

	public String getIdToken() { return _idToken; }

	public String getServerAuthCode() { return _serverAuthCode; }
}
