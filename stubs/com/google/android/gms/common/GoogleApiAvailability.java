/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GoogleApiAvailability
{
	private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();


	public static GoogleApiAvailability getInstance()
	{
		return INSTANCE;
	}

	/** A plain dialog that names the error. */
	public Dialog getErrorDialog( Activity activity, int errorCode, int requestCode )
	{
		// Never null here, unlike Play services.
		return new AlertDialog.Builder( activity )
				.setMessage( "Google Play services error " + errorCode )
				.create();
	}
}
