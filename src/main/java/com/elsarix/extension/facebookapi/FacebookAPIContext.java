package com.elsarix.extension.facebookapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIDialogFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIGetSDKVersionFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIGraphRequestFunction;
import com.elsarix.extension.facebookapi.functions.FacebookAPIInitialiseFunction;
import com.facebook.FacebookSdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Native side of the extension for one AIR context: exposes the functions below and sends results
 * to ActionScript as status events.
 */
public class FacebookAPIContext extends FREContext {

	/**
	 * Gives the log tag "com.elsarix.FacebookAPI::FacebookAPIContext".
	 */
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIContext.class.getSimpleName();

	@Override
	public void dispose() {
	}

	/**
	 * Each call builds a new map holding new function objects.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		// Keys are the names ActionScript passes to call.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("initialise", new FacebookAPIInitialiseFunction());
		functions.put("getSDKVersion", new FacebookAPIGetSDKVersionFunction());
		functions.put("graphRequest", new FacebookAPIGraphRequestFunction());
		functions.put("dialog", new FacebookAPIDialogFunction());
		return functions;
	}

	/**
	 * Called once the Facebook SDK is initialised.
	 */
	public void initialise() {
		Log.d(TAG, "Facebook SDK " + FacebookSdk.getSdkVersion() + " initialised: " + FacebookSdk.isInitialized());
	}

	/**
	 * The data is passed through unchanged as the event level; the other overload wraps it in JSON
	 * instead.
	 */
	public void dispatchEvent( String type, String data ) {
		dispatchStatusEventAsync(type, data);
	}

	/**
	 * Sends one JSON object, { "data", "error", "callback" }, with null for what is missing; data
	 * is passed on as a string.
	 */
	public void dispatchEvent( String type, String data, String error, String callback ) {
		// JSONObject.wrap turns a null String into JSONObject.NULL, so all three keys are always
		// present, holding null where a value is missing.
		try {
			JSONObject event = new JSONObject();
			event.put("data", JSONObject.wrap(data));
			event.put("error", JSONObject.wrap(error));
			event.put("callback", JSONObject.wrap(callback));
			dispatchStatusEventAsync(type, event.toString());
		} catch( Exception e ) {
			// Failures are only logged, and ActionScript gets no event for this call.
			Log.e(TAG, "Can't send " + type, e);
		}
	}
}
