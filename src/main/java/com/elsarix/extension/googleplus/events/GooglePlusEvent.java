/*
 * Defines the event code strings for setup, sign-in, sign-out, disconnect and error results, and
 * builds the JSON text that travels with them. Each formatter fills a JSONObject and returns its
 * text. If building the JSON throws, the formatter swallows the exception and returns an empty
 * string instead.
 */
package com.elsarix.extension.googleplus.events;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.plus.model.people.Person;

import org.json.JSONObject;

public class GooglePlusEvent 
{
	

	public static final String SETUP_COMPLETE = "googleplus:setup:complete";
	

	public static final String SIGN_IN_SUCCESS = 		"googleplus:signin:success";
	public static final String SIGN_IN_FAILED = 		"googleplus:signin:failed";
	
	public static final String SIGN_OUT_SUCCESS = 		"googleplus:signout:success";
	
	public static final String DISCONNECT_SUCCESS = 	"googleplus:disconnect:success";
	public static final String DISCONNECT_FAILED = 		"googleplus:disconnect:failed";
	
	public static final String ERROR = 					"googleplus:error";
	
	
	/**
	 * A null person keeps the placeholders, giving
	 * {"id":"-1","displayName":"unknown","nickName":"unknown"}. A getter that returns null drops
	 * its key, because JSONObject.put with a null value removes the name.
	 */
	public static String formatPerson( Person p )
	{
		String id = 			"-1";
		String displayName = 	"unknown";
		String nickName = 		"unknown";
		
		if ( p != null )
		{
			id = 			p.getId();
			displayName = 	p.getDisplayName();
			nickName = 		p.getNickname();
		}
		
		String s = "";
		try 
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put( "id", 			id );
			jsonObj.put( "displayName", displayName );
			jsonObj.put( "nickName", 	nickName );			
			s = jsonObj.toString();
		}
		catch (Exception e) {}
		
		return s;
	}

	
	
	/**
	 * There has been a successful sign in so generate the event
	 */
	public static String formatForEvent( GoogleSignInAccount account )
	{
		// Builds {"userID":…,"authentication":{…},"profile":{…}}. Absent token or profile values
		// are skipped, so either nested object may be empty. A null account throws inside the try
		// and gives an empty string.
		String s = "";
		try 
		{			
			JSONObject event = new JSONObject();			
			event.put( "userID", 			account.getId() );
			
			JSONObject authentication = new JSONObject();			
			if (account.getIdToken() != null)
				authentication.put( "idToken", 			account.getIdToken() );
			// The server auth code is published under the key serverAuthToken.
			if (account.getServerAuthCode() != null)
				authentication.put( "serverAuthToken", 	account.getServerAuthCode() );
			
			JSONObject profile = new JSONObject();
			if (account.getDisplayName() != null)
				profile.put( "name", 					account.getDisplayName() );
			if (account.getEmail() != null)
				profile.put( "email", 					account.getEmail() );
			
			event.put( "authentication",				authentication );
			event.put( "profile", 						profile );
			
			s = event.toString();
		}
		catch (Exception e) {}
		
		return s;
	}
	
	
	/**
	 * There was an error in the process
	 */
	public static String formatErrorForEvent( String error, int errorCode )
	{
		// For example, ("timeout", 7) gives {"error":"timeout","errorCode":7}. A null error drops
		// the error key.
		String s = "";
		try 
		{
			JSONObject event = new JSONObject();			
			event.put( "error", 		error );
			event.put( "errorCode", 	errorCode );
			s = event.toString();
		}
		catch (Exception e) {}
		
		return s;
	}
	
	
}
