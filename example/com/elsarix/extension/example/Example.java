/*
 * Runs the three extensions in turn in one test, first googleplus, then webp, then facebookapi,
 * and reaches each only through start and then call by function name. It prints results and
 * asserts nothing. Every context shares the one activity field. The facebookapi part prepares the
 * application's shadow before its context starts. It ends by opening the dialog activity by hand,
 * because Robolectric records started activities instead of launching them.
 */
package com.elsarix.extension.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.elsarix.extension.R;
import com.elsarix.extension.facebookapi.FacebookAPIDialogActivity;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.googleplus.GooglePlusExtension;
import com.elsarix.extension.webp.WebPExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the AIR runtime's part, under Robolectric as the Android host: starts each extension,
 * calls its functions by name as ActionScript would, and prints every call, result and event.
 * Inputs (system properties): developerKey, webpFile, graphPath.
 */
@RunWith( RobolectricTestRunner.class )
public class Example
{
	/**
	 * Robolectric's setup takes the activity through create, start and resume before any context
	 * is given it.
	 */
	private final Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();

	/**
	 * Each status event prints with the extension's name in front, so output from the three
	 * extensions can be told apart.
	 */
	private FREContext start( FREExtension extension, final String name )
	{
		extension.initialize();
		FREContext context = extension.createContext( null );
		context.setActivity( activity );
		context.setStatusEventListener( ( code, level ) -> System.out.println( "  event " + name + ": " + code + " " + level ) );
		return context;
	}

	private static FREObject call( FREContext context, String function, FREObject... args )
	{
		// A name the context doesn't register makes get return null, and the call then throws
		// NullPointerException, which ends the test.
		FREObject result = context.getFunctions().get( function ).call( context, args );
		System.out.println( function + " -> " + result );
		return result;
	}

	private static FREArray strings( String... values ) throws Exception
	{
		// With no values this gives an empty array, which is used below for scopes and for the
		// graph parameters.
		FREArray array = FREArray.newArray( values.length );
		for ( int i = 0; i < values.length; i++ )
			array.setObjectAt( i, FREObject.newObject( values[i] ) );
		return array;
	}

	@Test
	public void run() throws Exception
	{
		FREObject key = FREObject.newObject( System.getProperty( "developerKey", "" ) );
		FREObject webpFile = FREObject.newObject( System.getProperty( "webpFile", "" ) );

		System.out.println( "== googleplus" );
		FREContext googlePlus = start( new GooglePlusExtension(), "googleplus" );
		// vV2 refuses every key, so the functions after it run with the licensed features off.
		call( googlePlus, "vV2", key );
		for ( String function : new String[]{ "isSupported", "version", "implementation", "isGooglePlusAppInstalled" } )
			call( googlePlus, function );
		FREObject options = FREObject.newObject( "Object", null );
		options.setProperty( "clientID_Android", FREObject.newObject( "" ) );
		options.setProperty( "requestIdToken", FREObject.newObject( false ) );
		options.setProperty( "requestServerAuthCode", FREObject.newObject( false ) );
		options.setProperty( "scopes", strings() );
		call( googlePlus, "setup", options );
		call( googlePlus, "isSignedIn" );

		System.out.println( "== webp" );
		FREContext webp = start( new WebPExtension(), "webp" );
		call( webp, "vV2", key );
		for ( String function : new String[]{ "isSupported", "version", "implementation", "decoderVersion" } )
			call( webp, function );
		call( webp, "loadWebP", webpFile );
		// With the key refused, loader_create answers -1, as LicenceTest checks, so the loader
		// calls below get that id.
		FREObject id = call( webp, "loader_create" );
		call( webp, "loader_load", id, webpFile );
		call( webp, "loader_getData", id, FREByteArray.newByteArray() );
		call( webp, "loader_dispose", id );

		System.out.println( "== facebookapi" );
		// Robolectric then fails any bind to this action, and INTERNET is granted before the SDK
		// starts.
		shadowOf( activity.getApplication() ).declareActionUnbindable( "com.google.android.gms.ads.identifier.service.START" );
		shadowOf( activity.getApplication() ).grantPermissions( Manifest.permission.INTERNET );
		FREContext facebook = start( new FacebookAPIExtension(), "facebookapi" );
		call( facebook, "initialise", FREObject.newObject( activity.getString( R.string.facebook_app_id ) ) );
		call( facebook, "getSDKVersion" );
		call( facebook, "graphRequest", FREObject.newObject( System.getProperty( "graphPath", "me" ) ), strings(), strings(),
				FREObject.newObject( "GET" ), FREObject.newObject( "graph-1" ) );
		// "feed" is neither "appinvites" nor "gamerequests", so the dialog is a link share of the
		// one link parameter.
		call( facebook, "dialog", FREObject.newObject( "feed" ), strings( "link" ), strings( "https://example.com/" ),
				FREObject.newObject( "fbDialogType:native" ), FREObject.newObject( "dialog-1" ) );
		// Android opens the activity that the dialog function started; it opens Facebook's dialog.
		Intent started = shadowOf( activity ).getNextStartedActivity();
		// Building the activity from the recorded intent and running setup makes it start
		// Facebook's dialog; the next line prints that intent, or null if none was started.
		Activity dialog = Robolectric.buildActivity( FacebookAPIDialogActivity.class, started ).setup().get();
		System.out.println( "  it opened " + shadowOf( dialog ).getNextStartedActivity() );
		// Runs any work queued on the main looper, so events posted there print before the test
		// ends.
		shadowOf( Looper.getMainLooper() ).idle();
	}
}
