/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.plus;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus
{
	public static final Api<Void> API = new Api<Void>();

	public static final People PeopleApi = new People();


	public static final class People
	{
		/** The signed-in account's person, or null when nobody is signed in. */
		public Person getCurrentPerson( GoogleApiClient client )
		{
			// Ignores the client, unlike Play services.
			GoogleSignInAccount account = Auth.GoogleSignInApi.signedInAccount();
			return account == null ? null : new Person( account );
		}
	}
}
