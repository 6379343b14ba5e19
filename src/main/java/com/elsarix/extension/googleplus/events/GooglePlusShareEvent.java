/*
 * Names the event codes for share success, failure and cancellation, and builds the payload sent
 * with share errors.
 */
package com.elsarix.extension.googleplus.events;

import org.json.JSONObject;

public class GooglePlusShareEvent 
{
	
	public static final String SHARE_SUCCESS = 		"googleplus:share:success";
	public static final String SHARE_FAILED = 		"googleplus:share:failed";
	public static final String SHARE_CANCELLED = 	"googleplus:share:cancelled";
	
	

	/**
	 * Format the error into a string
	 */
	public static String formatErrorForEvent()
	{
		// Takes no arguments, so the payload always carries code 0 and an empty description.
		String s = "";
		try 
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put( "code", 		0 );
			jsonObj.put( "description", "" );
			s = jsonObj.toString();
		}
		catch (Exception e) {}
		
		return s;
	}
	
	
	
}
