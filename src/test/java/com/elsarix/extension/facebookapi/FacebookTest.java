/*
 * Drives the Facebook extension through Host as the runtime would, and checks both the SDK's state
 * and the status events that come back: graph requests with and without a token, and the three
 * dialog kinds answered through Robolectric's activity results. @Before starts each test logged
 * out with a fresh Host. The helpers dialog, facebookDialog and answer must run in that order,
 * because each one consumes what the one before it started.
 */
package com.elsarix.extension.facebookapi;

import static org.junit.Assert.*;
import static com.elsarix.extension.Host.strings;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.extension.Host;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith( RobolectricTestRunner.class )
public class FacebookTest
{
	private Host host;

	@Before
	public void initialise() throws Exception
	{
		Application application = RuntimeEnvironment.getApplication();
		// The ads identifier action is made unbindable and INTERNET is granted on the application
		// before the SDK starts, as the example does.
		shadowOf( application ).declareActionUnbindable( "com.google.android.gms.ads.identifier.service.START" );
		shadowOf( application ).grantPermissions( Manifest.permission.INTERNET );
		host = new Host( new FacebookAPIExtension() );
		assertTrue( host.call( "initialise", FREObject.newObject( "123" ) ).getAsBool() );
		// Clears any token left from another test; only the token test sets one.
		AccessToken.setCurrentAccessToken( null );
	}

	/**
	 * Every request asks for path "me" with the one parameter fields=id; only the method and the
	 * callback vary.
	 */
	private FREObject graphRequest( String method, String callback ) throws Exception
	{
		return host.call( "graphRequest", FREObject.newObject( "me" ), strings( "fields" ), strings( "id" ),
				FREObject.newObject( method ), FREObject.newObject( callback ) );
	}

	@Test
	public void initialiseStartsTheSdkThatGivesItsVersion() throws Exception
	{
		assertTrue( FacebookSdk.isInitialized() );
		assertEquals( "000000000000000", FacebookSdk.getApplicationId() );
		assertEquals( "4.20.0", host.call( "getSDKVersion" ).getAsString() );
	}

	@Test
	public void graphRequestWithoutATokenFailsAtOnce() throws Exception
	{
		// With no token the call returns false and the error event is already there, so no looper
		// idle is needed. Its data and callback are both null, so this error carries no callback
		// back.
		assertFalse( graphRequest( "GET", "cb" ).getAsBool() );
		JSONObject event = new JSONObject( host.event( "facebookapi:graphrequest:error" ) );
		assertTrue( event.isNull( "data" ) );
		assertTrue( event.isNull( "callback" ) );
		assertEquals( "No session is open. Login first to perform graph requests.", event.getString( "error" ) );
	}

	@Test
	public void graphRequestWithATokenReportsItsResponse() throws Exception
	{
		AccessToken.setCurrentAccessToken( new AccessToken( "token", FacebookSdk.getApplicationId(), "u1",
				null, null, null, null, null ) );
		// An unsupported method gets null rather than false. It must also send no event: the loop
		// below would either fail on a null callback or add "cb0" to the set.
		assertNull( graphRequest( "FETCH", "cb0" ) );
		// Two requests at once: each answer keeps its own callback.
		assertTrue( graphRequest( "GET", "cb1" ).getAsBool() );
		assertTrue( graphRequest( "GET", "cb2" ).getAsBool() );
		Set<String> callbacks = new HashSet<String>();
		// Polls at most 3000 times at 10 ms, about 30 seconds, until both callbacks have been
		// seen. Each pass idles the main looper so that answers posted there are delivered.
		for ( int i = 0; i < 3000 && callbacks.size() < 2; i++ )
		{
			Thread.sleep( 10 );
			shadowOf( Looper.getMainLooper() ).idle();
			// The set is rebuilt from the whole event list on every pass, so an event of any other
			// type fails the assertion below as soon as it arrives.
			callbacks.clear();
			// toArray copies the synchronized list in one step, so the request threads can keep
			// appending while this loop reads.
			for ( String[] event : host.events.toArray( new String[0][] ) )
			{
				// Facebook can't be reached from here, so the SDK's own error comes back.
				assertEquals( "facebookapi:graphrequest:error", event[0] );
				JSONObject payload = new JSONObject( event[1] );
				assertFalse( payload.getString( "error" ).isEmpty() );
				callbacks.add( payload.getString( "callback" ) );
			}
		}
		// Comparing sets proves that cb1 and cb2 came back and nothing else did, though not how
		// many times each.
		assertEquals( new HashSet<String>( Arrays.asList( "cb1", "cb2" ) ), callbacks );
	}

	/** Calls the dialog function and opens the FacebookAPIDialogActivity that it starts. */
	private Activity dialog( String method, FREArray keys, FREArray values ) throws Exception
	{
		assertTrue( host.call( "dialog", FREObject.newObject( method ), keys, values,
				FREObject.newObject( "fbDialogType:native" ), FREObject.newObject( "c1" ) ).getAsBool() );
		Intent intent = shadowOf( host.activity ).getNextStartedActivity();
		shadowOf( host.activity ).getNextStartedActivityForResult();
		// setup takes the activity through create, start and resume, and during these it starts
		// the Facebook dialog that facebookDialog reads next.
		return Robolectric.buildActivity( FacebookAPIDialogActivity.class, intent ).setup().get();
	}

	/** The Facebook dialog that the activity started: its action and parameters. */
	private static Intent facebookDialog( Activity activity, Bundle params )
	{
		// Facebook's dialog is started for a result, and its action and parameters travel in the
		// METHOD_ARGS bundle. Both are copied into the caller's bundle so tests can check them
		// together.
		Intent intent = shadowOf( activity ).getNextStartedActivityForResult().intent;
		Bundle args = intent.getBundleExtra( "com.facebook.platform.protocol.METHOD_ARGS" );
		params.putAll( args.getBundle( "params" ) );
		params.putString( "action", args.getString( "action" ) );
		return intent;
	}

	/** Answers the Facebook dialog as Facebook would, with results or an error. */
	private static void answer( Activity activity, Intent dialog, int resultCode, Bundle results, FacebookException error )
	{
		// The result intent carries either the results bundle or the error, and receiveResult
		// delivers it to the dialog activity as its activity result.
		shadowOf( activity ).receiveResult( dialog, resultCode, NativeProtocol.createProtocolResultIntent( dialog, results, error ) );
	}

	@Test
	public void dialogOpensALinkShareAndReportsThePost() throws Exception
	{
		Activity activity = dialog( "feed", strings( "link", "friends" ), strings( "http://x", "a,b" ) );
		Bundle params = new Bundle();
		Intent intent = facebookDialog( activity, params );
		assertEquals( "feed", params.getString( "action" ) );
		assertEquals( "http://x", params.getString( "link" ) );

		Bundle results = new Bundle();
		results.putString( "postId", "p1" );
		answer( activity, intent, Activity.RESULT_OK, results, null );
		JSONObject event = new JSONObject( host.event( "facebookapi:dialog:completed" ) );
		// The event's data is itself a JSON string, so it is parsed a second time.
		assertEquals( "p1", new JSONObject( event.getString( "data" ) ).getString( "postId" ) );
		assertEquals( "c1", event.getString( "callback" ) );
		assertTrue( activity.isFinishing() );
	}

	@Test
	public void appInvitesAreNotSupportedHere() throws Exception
	{
		// App invites fail inside the dialog activity, so no Facebook dialog is read or answered.
		// The error still carries callback c1.
		dialog( "appinvites", strings( "appLinkUrl" ), strings( "http://x" ) );
		JSONObject event = new JSONObject( host.event( "facebookapi:dialog:error" ) );
		assertEquals( "AppInviteDialog is not supported", event.getString( "error" ) );
		assertEquals( "c1", event.getString( "callback" ) );
	}

	@Test
	public void gameRequestsTakeTheirActionTypeAndReportTheOutcome() throws Exception
	{
		// "gamerequests" becomes the "apprequests" action, and the action type "ActionTypeAskFor"
		// arrives as "askfor".
		Activity activity = dialog( "gamerequests", strings( "message", "action_type", "object_id" ),
				strings( "Help", "ActionTypeAskFor", "o1" ) );
		Bundle params = new Bundle();
		Intent intent = facebookDialog( activity, params );
		assertEquals( "apprequests", params.getString( "action" ) );
		assertEquals( "askfor", params.getString( "action_type" ) );
		Bundle results = new Bundle();
		results.putString( "request", "r1" );
		results.putString( "to[0]", "a" );
		results.putString( "to[1]", "b" );
		answer( activity, intent, Activity.RESULT_OK, results, null );
		JSONObject data = new JSONObject( new JSONObject( host.event( "facebookapi:dialog:completed" ) ).getString( "data" ) );
		assertEquals( "r1", data.getString( "requestId" ) );
		// The recipients to[0] and to[1] are joined with a comma after each one, giving "a,b,"
		// with a trailing comma.
		assertEquals( "a,b,", data.getString( "recipientIds" ) );
		assertTrue( activity.isFinishing() );

		// An action type it doesn't know is left out.
		activity = dialog( "gamerequests", strings( "message", "action_type" ), strings( "Help", "Other" ) );
		params = new Bundle();
		intent = facebookDialog( activity, params );
		assertFalse( params.containsKey( "action_type" ) );
		// RESULT_CANCELED with no results gives the cancelled event with the error "User
		// cancelled".
		answer( activity, intent, Activity.RESULT_CANCELED, null, null );
		assertEquals( "User cancelled", new JSONObject( host.event( "facebookapi:dialog:cancelled" ) ).getString( "error" ) );

		activity = dialog( "gamerequests", strings( "message" ), strings( "Help" ) );
		intent = facebookDialog( activity, new Bundle() );
		// An error in the result intent becomes an error event carrying the exception's message.
		answer( activity, intent, Activity.RESULT_OK, null, new FacebookException( "boom" ) );
		assertEquals( "boom", new JSONObject( host.event( "facebookapi:dialog:error" ) ).getString( "error" ) );
	}
}
