/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.plus.model.people;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** A person made from a signed-in account; what an account doesn't hold is null or 0. */
public class Person
{
	private final GoogleSignInAccount _account;


	public Person( GoogleSignInAccount account )
	{
		_account = account;
	}

	public static class Name
	{
		private final String _givenName, _familyName;

		Name( String givenName, String familyName )
		{
			_givenName = givenName;
			_familyName = familyName;
		}

		public String getGivenName() { return _givenName; }

		public String getFamilyName() { return _familyName; }
	}

	public static class Image
	{
		private final String _url;

		Image( String url )
		{
			_url = url;
		}

		public String getUrl() { return _url; }
	}

	public String getId() { return _account.getId(); }

	public String getDisplayName() { return _account.getDisplayName(); }

	public String getNickname() { return null; }

	public String getAboutMe() { return null; }

	public String getBirthday() { return null; }

	public String getBraggingRights() { return null; }

	public int getCircledByCount() { return 0; }

	public String getCurrentLocation() { return null; }

	public int getGender() { return 0; }

	public String getLanguage() { return null; }

	public int getPlusOneCount() { return 0; }

	public int getRelationshipStatus() { return 0; }

	public String getTagline() { return null; }

	public String getUrl() { return null; }

	public Name getName() { return new Name( _account.getGivenName(), _account.getFamilyName() ); }

	public Image getImage() { return new Image( _account.getPhotoUrl() ); }
}
