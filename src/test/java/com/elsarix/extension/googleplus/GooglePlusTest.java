/*
 * Drives the Google+ extension through a Host under Robolectric, calling its functions by name and
 * checking the status events it dispatches and the activities it starts. Each test resets sign-in
 * and builds a fresh Host, then calls setup before anything that needs it, since signIn and
 * signInSilently return false until setup has run. Sign-in and share go through
 * GooglePlusActivity: a helper opens the activity that the last call started, finds the screen it
 * started for a result, answers that screen and checks that the activity finishes. Connection
 * failures are fed straight to the context's controller to exercise the resolution activity and
 * the error dialog.
 */
package com.elsarix.extension.googleplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREObject;
import com.elsarix.extension.Host;
import com.elsarix.extension.googleplus.activities.GooglePlusActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusShare;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.util.Arrays;

/**
 * Robolectric supplies the Activity, PackageManager, PendingIntent and Dialog used below and lets
 * the tests inspect them through their shadows.
 */
@RunWith( RobolectricTestRunner.class )
public class GooglePlusTest
{
	/**
	 * The account that every successful sign-in here returns; its id 42, email, names, photo URL
	 * and ID token reappear in the success event, the getters and getPerson.
	 */
	private static final GoogleSignInAccount ACCOUNT = new GoogleSignInAccount( "42", "ann@example.com", "Ann Lee",
			"Ann", "Lee", "http://example.com/ann.png", "token", null );

	private Host host;

	@Before
	public void licensed()
	{
		// Clears any account left signed in by an earlier test; silentSignInUsesTheSignedInAccount
		// expects to start with none.
		Auth.GoogleSignInApi.signOut( null );
		host = new Host( new GooglePlusExtension() );
		((GooglePlusContext) host.context).v = true;
	}

	/**
	 * Builds the options object that setup reads (Android client ID, whether to ask for an ID
	 * token and a server auth code, and the scopes as one array) and returns setup's boolean;
	 * setupConnectsAndItsOptionsReachTheSignInScreen shows each property reaching
	 * GoogleSignInOptions.
	 */
	private boolean setup( String clientID, boolean idToken, boolean serverAuthCode, String... scopes ) throws Exception
	{
		FREObject options = FREObject.newObject( "Object", null );
		options.setProperty( "clientID_Android", FREObject.newObject( clientID ) );
		options.setProperty( "requestIdToken", FREObject.newObject( idToken ) );
		options.setProperty( "requestServerAuthCode", FREObject.newObject( serverAuthCode ) );
		options.setProperty( "scopes", Host.strings( scopes ) );
		return host.call( "setup", options ).getAsBool();
	}

	/** Opens the GooglePlusActivity that the last call started. */
	private GooglePlusActivity openedActivity()
	{
		// Takes the oldest launch the host activity recorded, so each call consumes one launch,
		// and the assertion fails if that launch was not for GooglePlusActivity.
		Intent intent = shadowOf( host.activity ).getNextStartedActivity();
		assertEquals( GooglePlusActivity.class.getName(), intent.getComponent().getClassName() );
		// setup() takes the new activity through create, start and resume, after which it has
		// started its own screen for a result.
		return Robolectric.buildActivity( GooglePlusActivity.class, intent ).setup().get();
	}

	/** Calls signIn and answers the sign-in screen with this account, or with none. */
	private GoogleSignInOptions signIn( GoogleSignInAccount account ) throws Exception
	{
		assertTrue( host.call( "signIn" ).getAsBool() );
		GooglePlusActivity activity = openedActivity();
		IntentForResult screen = shadowOf( activity ).getNextStartedActivityForResult();
		// Answering with RESULT_OK and an EXTRA_ACCOUNT extra plays the user picking that account;
		// a null account makes the sign-in fail, as signInFailureSendsFailedAndError checks.
		shadowOf( activity ).receiveResult( screen.intent, Activity.RESULT_OK,
				new Intent().putExtra( GoogleSignInApi.EXTRA_ACCOUNT, account ) );
		assertTrue( activity.isFinishing() );
		// The options built at setup travel in the screen's intent, so returning them lets a test
		// check what setup asked for.
		return (GoogleSignInOptions) screen.intent.getSerializableExtra( GoogleSignInApi.EXTRA_OPTIONS );
	}

	@Test
	public void versionAndImplementation() throws Exception
	{
		assertEquals( "2.1", host.call( "version" ).getAsString() );
		assertEquals( "Android", host.call( "implementation" ).getAsString() );
	}

	@Test
	public void googlePlusAppInstalledOnlyWhenItsPackageIs() throws Exception
	{
		// Installing a PackageInfo that carries only the package name is enough to flip the
		// result, so the check goes by that name.
		assertFalse( host.call( "isGooglePlusAppInstalled" ).getAsBool() );
		PackageInfo plus = new PackageInfo();
		plus.packageName = "com.google.android.apps.plus";
		shadowOf( host.activity.getPackageManager() ).installPackage( plus );
		assertTrue( host.call( "isGooglePlusAppInstalled" ).getAsBool() );
	}

	@Test
	public void setupConnectsAndItsOptionsReachTheSignInScreen() throws Exception
	{
		assertTrue( host.call( "isSupported" ).getAsBool() );
		assertTrue( setup( "client", true, true, "profile", "games" ) );
		// Setup completes with an empty JSON object as its event.
		assertEquals( "{}", host.event( "googleplus:setup:complete" ) );
		GoogleSignInOptions options = signIn( ACCOUNT );
		// With client ID client and both flags on, the options ask for email, name client for both
		// the ID token and the server auth code, and keep the scopes in their given order.
		assertTrue( options.email );
		assertEquals( "client", options.idTokenClientId );
		assertEquals( "client", options.serverAuthCodeClientId );
		assertEquals( Arrays.asList( "profile", "games" ), options.scopes );

		// An empty client ID asks for neither an ID token nor a server auth code.
		assertTrue( setup( "", true, true ) );
		// A second setup replaces the options that the next sign-in uses.
		options = signIn( ACCOUNT );
		assertNull( options.idTokenClientId );
		assertNull( options.serverAuthCodeClientId );
	}

	@Test
	public void failedConnectionOpensOneResolutionAtATime() throws Exception
	{
		setup( "", false, false );
		GooglePlusContext ctx = (GooglePlusContext) host.context;
		// The action fix lets the test recognise the resolution's launch on the host activity.
		PendingIntent fix = PendingIntent.getActivity( host.activity, 0, new Intent( "fix" ), PendingIntent.FLAG_IMMUTABLE );

		// A failure that carries a resolution opens GooglePlusActivity, which sends that
		// PendingIntent with request code 1001.
		ctx.controller().onConnectionFailed( new ConnectionResult( 4, fix ) );
		GooglePlusActivity activity = openedActivity();
		assertEquals( 1001, shadowOf( activity ).getLastIntentSenderRequest().requestCode );
		assertEquals( "fix", shadowOf( host.activity ).getNextStartedActivity().getAction() );
		// While that resolution is open, a second failure starts nothing, so only one resolution
		// runs at a time.
		ctx.controller().onConnectionFailed( new ConnectionResult( 4, fix ) );
		assertNull( shadowOf( host.activity ).getNextStartedActivity() );
		// Answering request 1001 ends the resolution and finishes the activity.
		shadowOf( activity ).callOnActivityResult( 1001, Activity.RESULT_OK, null );
		assertTrue( activity.isFinishing() );

		// A resolution the user cancels ends too, and the next failure opens a new one.
		ctx.controller().onConnectionFailed( new ConnectionResult( 4, fix ) );
		activity = openedActivity();
		// Consumes the fix launch so that the next openedActivity call meets the
		// GooglePlusActivity launch first.
		shadowOf( host.activity ).getNextStartedActivity();
		shadowOf( activity ).callOnActivityResult( 1001, Activity.RESULT_CANCELED, null );
		assertTrue( activity.isFinishing() );

		// Without a resolution the error dialog shows, and dismissing it ends the resolution.
		ctx.controller().onConnectionFailed( new ConnectionResult( 9, null ) );
		activity = openedActivity();
		// A dialog's dismiss listener runs from a posted message, so the main looper is idled
		// before checking that the activity finishes.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf( activity.getMainLooper() ).idle();
		assertTrue( activity.isFinishing() );
		// A new failure after the dismissal opens GooglePlusActivity again, which shows the
		// previous resolution was cleared.
		ctx.controller().onConnectionFailed( new ConnectionResult( 9, null ) );
		assertNotNull( shadowOf( host.activity ).getNextStartedActivity() );
	}

	@Test
	public void signInGivesTheAccountAndPerson() throws Exception
	{
		setup( "client", true, false );
		signIn( ACCOUNT );
		JSONObject event = new JSONObject( host.event( "googleplus:signin:success" ) );
		assertEquals( "42", event.getString( "userID" ) );
		// Only an ID token was requested, so authentication holds idToken and leaves out
		// serverAuthToken.
		assertEquals( "token", event.getJSONObject( "authentication" ).getString( "idToken" ) );
		assertFalse( event.getJSONObject( "authentication" ).has( "serverAuthToken" ) );
		assertEquals( "Ann Lee", event.getJSONObject( "profile" ).getString( "name" ) );
		assertEquals( "ann@example.com", event.getJSONObject( "profile" ).getString( "email" ) );

		// The same account stays available through the getters until sign-out; getPerson maps
		// display, family and given names and the photo URL onto the person's properties.
		assertTrue( host.call( "isSignedIn" ).getAsBool() );
		assertEquals( "ann@example.com", host.call( "getUserEmail" ).getAsString() );
		assertEquals( "42", host.call( "getUserId" ).getAsString() );
		FREObject person = host.call( "getPerson" );
		assertEquals( "42", person.getProperty( "id" ).getAsString() );
		assertEquals( "Ann Lee", person.getProperty( "displayName" ).getAsString() );
		assertEquals( "Lee", person.getProperty( "familyName" ).getAsString() );
		assertEquals( "Ann", person.getProperty( "givenName" ).getAsString() );
		assertEquals( "http://example.com/ann.png", person.getProperty( "imageUrl" ).getAsString() );
	}

	@Test
	public void signInScreenIsNotOpenedAgainWhenTheActivityIsRecreated() throws Exception
	{
		setup( "", false, false );
		assertTrue( host.call( "signIn" ).getAsBool() );
		// An ActivityController is kept so that the same activity can be recreated below.
		ActivityController<GooglePlusActivity> activity = Robolectric.buildActivity( GooglePlusActivity.class,
				shadowOf( host.activity ).getNextStartedActivity() ).setup();
		IntentForResult screen = shadowOf( activity.get() ).getNextStartedActivityForResult();
		// Clearing the started list first means a null after recreate shows that the recreated
		// activity did not open the screen again.
		shadowOf( activity.get() ).clearNextStartedActivities();
		activity.recreate();
		assertNull( shadowOf( activity.get() ).getNextStartedActivityForResult() );
		// The answer to the first screen's intent still reaches the recreated activity and
		// completes the sign-in.
		shadowOf( activity.get() ).receiveResult( screen.intent, Activity.RESULT_OK,
				new Intent().putExtra( GoogleSignInApi.EXTRA_ACCOUNT, ACCOUNT ) );
		assertTrue( host.call( "isSignedIn" ).getAsBool() );
		assertTrue( activity.get().isFinishing() );
	}

	@Test
	public void activityWithoutTheExtensionCloses() throws Exception
	{
		setup( "", false, false );
		assertTrue( host.call( "signIn" ).getAsBool() );
		// Clearing the static context before the activity is built leaves it no extension to
		// report to, and it finishes on creation.
		GooglePlusExtension.context = null;
		assertTrue( openedActivity().isFinishing() );
	}

	@Test
	public void signInFailureSendsFailedAndError() throws Exception
	{
		setup( "", false, false );
		signIn( null );
		assertNull( host.event( "googleplus:signin:success" ) );
		// A null account sends no success, a failed event with errorCode 12501, and the same JSON
		// again as googleplus:error.
		JSONObject failed = new JSONObject( host.event( "googleplus:signin:failed" ) );
		assertEquals( 12501, failed.getInt( "errorCode" ) );
		assertEquals( failed.toString(), host.event( "googleplus:error" ) );
		assertFalse( host.call( "isSignedIn" ).getAsBool() );
	}

	@Test
	public void signInRefusedBeforeSetupOrWithoutTheActivity() throws Exception
	{
		assertFalse( host.call( "signIn" ).getAsBool() );
		assertFalse( host.call( "signInSilently" ).getAsBool() );
		setup( "", false, false );
		// With GooglePlusActivity gone from the package manager, signIn returns false and starts
		// nothing, even after setup.
		shadowOf( host.activity.getPackageManager() ).removeActivity(
				new ComponentName( host.activity, GooglePlusActivity.class ) );
		assertFalse( host.call( "signIn" ).getAsBool() );
		assertNull( shadowOf( host.activity ).getNextStartedActivity() );
	}

	@Test
	public void silentSignInUsesTheSignedInAccount() throws Exception
	{
		setup( "", false, false );
		assertTrue( host.call( "signInSilently" ).getAsBool() );
		// With no account signed in, the silent sign-in still returns true but reports failure
		// through its event, here errorCode 4.
		assertEquals( 4, new JSONObject( host.event( "googleplus:signin:failed" ) ).getInt( "errorCode" ) );

		signIn( ACCOUNT );
		// Drops earlier events so that the success checked next comes from the silent sign-in and
		// not from signIn.
		host.events.clear();
		assertTrue( host.call( "signInSilently" ).getAsBool() );
		assertEquals( "42", new JSONObject( host.event( "googleplus:signin:success" ) ).getString( "userID" ) );
	}

	@Test
	public void signOutAndDisconnectClearTheState() throws Exception
	{
		setup( "", false, false );
		signIn( ACCOUNT );
		assertTrue( host.call( "signOut" ).getAsBool() );
		assertEquals( "{}", host.event( "googleplus:signout:success" ) );
		assertFalse( host.call( "isSignedIn" ).getAsBool() );
		// After signOut the getters give empty strings and getPerson gives null rather than the
		// old account.
		assertEquals( "", host.call( "getUserEmail" ).getAsString() );
		assertEquals( "", host.call( "getUserId" ).getAsString() );
		assertNull( host.call( "getPerson" ) );

		signIn( ACCOUNT );
		// disconnect is also checked from a signed-in state and clears the same state as signOut.
		assertTrue( host.call( "disconnect" ).getAsBool() );
		assertEquals( "{}", host.event( "googleplus:disconnect:success" ) );
		assertFalse( host.call( "isSignedIn" ).getAsBool() );
		assertEquals( "", host.call( "getUserEmail" ).getAsString() );
	}

	/**
	 * A null text or url becomes an FREObject that holds null, while a null image leaves the image
	 * property itself null.
	 */
	private FREObject post( String text, String url, FREBitmapData image ) throws Exception
	{
		FREObject post = FREObject.newObject( "Object", null );
		post.setProperty( "text", FREObject.newObject( text ) );
		post.setProperty( "url", FREObject.newObject( url ) );
		post.setProperty( "image", image );
		return post;
	}

	/** Shares the post and returns the share screen's intent, answered with resultCode. */
	private Intent share( FREObject post, int resultCode ) throws Exception
	{
		// share returns true once it starts GooglePlusActivity, which opens the share screen for a
		// result; the screen's intent is returned so a test can check its type and extras.
		assertTrue( host.call( "share", post ).getAsBool() );
		GooglePlusActivity activity = openedActivity();
		IntentForResult screen = shadowOf( activity ).getNextStartedActivityForResult();
		shadowOf( activity ).receiveResult( screen.intent, resultCode, null );
		assertTrue( activity.isFinishing() );
		return screen.intent;
	}

	@Test
	public void shareSavesTheImageAsJpegAndJoinsTextAndUrl() throws Exception
	{
		setup( "", false, false );
		// Sharing before sign-in returns false.
		assertFalse( host.call( "share", post( "Hi", "http://u", null ) ).getAsBool() );
		signIn( ACCOUNT );
		// The fill bytes are alpha, red, green, blue, so 0xFF, 0xFF, 0, 0 make every pixel opaque
		// red, 0xFFFF0000.
		FREBitmapData image = FREBitmapData.newBitmapData( 4, 3, true, new Byte[]{ -1, -1, 0, 0 } );

		Intent intent = share( post( "Hi", "http://u", image ), Activity.RESULT_OK );
		// Share outcomes carry an empty string, not an empty JSON object.
		assertEquals( "", host.event( "googleplus:share:success" ) );
		assertEquals( "image/jpeg", intent.getType() );
		// With an image, text and URL are joined with a blank line between them.
		assertEquals( "Hi\n\nhttp://u", intent.getStringExtra( Intent.EXTRA_TEXT ) );
		Uri stream = intent.getParcelableExtra( Intent.EXTRA_STREAM );
		// The stream is a file URI, and the JPEG sits in the external cache directory.
		File jpeg = new File( URI.create( stream.toString() ) );
		assertEquals( host.activity.getExternalCacheDir(), jpeg.getParentFile() );
		Bitmap saved = BitmapFactory.decodeFile( jpeg.getPath() );
		assertEquals( 4, saved.getWidth() );
		// JPEG is lossy, so the red pixel is checked within a margin rather than exactly.
		int pixel = saved.getPixel( 1, 1 );
		assertTrue( Color.red( pixel ) > 240 && Color.green( pixel ) < 16 && Color.blue( pixel ) < 16 );
	}

	@Test
	public void shareWithoutTextOrImageAndItsOtherOutcomes() throws Exception
	{
		setup( "", false, false );
		signIn( ACCOUNT );
		FREBitmapData image = FREBitmapData.newBitmapData( 2, 2, true, new Byte[]{ -1, 0, 0, -1 } );
		Intent intent = share( post( null, "http://u", image ), Activity.RESULT_CANCELED );
		// With no text the URL alone becomes the text, and a cancelled screen sends
		// googleplus:share:cancelled.
		assertEquals( "http://u", intent.getStringExtra( Intent.EXTRA_TEXT ) );
		assertEquals( "", host.event( "googleplus:share:cancelled" ) );

		intent = share( post( "Hi", "http://u", null ), Activity.RESULT_FIRST_USER );
		// Without an image the type is text/plain, the text stays as given, and the URL goes on
		// its own as EXTRA_CONTENT_URL; RESULT_FIRST_USER counts as a failure.
		assertEquals( "text/plain", intent.getType() );
		assertEquals( "Hi", intent.getStringExtra( Intent.EXTRA_TEXT ) );
		assertEquals( Uri.parse( "http://u" ), intent.getParcelableExtra( PlusShare.EXTRA_CONTENT_URL ) );
		assertEquals( "", host.event( "googleplus:share:failed" ) );

		// With no app to share through, the share fails and the activity closes.
		host.events.clear();
		// Once Robolectric checks activities, starting an intent that nothing resolves throws;
		// share still returns true, and the activity reports failure and finishes.
		shadowOf( RuntimeEnvironment.getApplication() ).checkActivities( true );
		assertTrue( host.call( "share", post( "Hi", null, null ) ).getAsBool() );
		assertTrue( openedActivity().isFinishing() );
		assertEquals( "", host.event( "googleplus:share:failed" ) );
	}
}
