/*
 * Starts an asynchronous Graph API request for the calling runtime and reports its outcome later
 * as an event. The call reads the path, parameter keys and values, HTTP method and callback id
 * from its arguments. It returns true once the request is queued, false when there is no current
 * access token, and null if anything throws. The completion handler turns the response into either
 * GRAPH_REQUEST_COMPLETED with JSON text or GRAPH_REQUEST_ERROR with a message.
 */
package com.elsarix.extension.facebookapi.functions;

import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.elsarix.extension.facebookapi.util.FREUtils;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

public class FacebookAPIGraphRequestFunction implements FREFunction {

	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIGraphRequestFunction.class.getSimpleName();

	@Override
	public FREObject call( FREContext context, FREObject[] passedArgs ) {
		
		FREObject result = null;
		
		try {
			
			FacebookAPIContext _ctx = (FacebookAPIContext)FacebookAPIExtension.context;
			
			String apiPath = FREUtils.FREObjectToString(passedArgs[0]);
			// Keys and values arrive as two parallel arrays, which FREUtils combines into one
			// Bundle.
			Bundle params = FREUtils.FREKeyValueArraysToBundle((FREArray)passedArgs[1], (FREArray)passedArgs[2]);
			String httpMethod = FREUtils.FREObjectToString(passedArgs[3]);
			
			// The completion handler reports with this request's own callback id.
			final String callback = FREUtils.FREObjectToString(passedArgs[4]);
			
			Log.d(TAG, "Sending graph request: " + apiPath);
			// Without a token the error event is sent with no callback id, so it cannot be matched
			// to this request's callback.
			if (AccessToken.getCurrentAccessToken() == null) {
				_ctx.dispatchEvent(FacebookAPIEvent.GRAPH_REQUEST_ERROR, null, "No session is open. Login first to perform graph requests.", null);
				return FREObject.newObject(false);
			}
			
			Log.i(TAG, "Sending graph request with access token: " + AccessToken.getCurrentAccessToken());
		    GraphRequest req = GraphRequest.newGraphPathRequest(
				AccessToken.getCurrentAccessToken(),
				apiPath,
				new GraphRequest.Callback() {
				    @Override
				    public void onCompleted( GraphResponse response ) {
				    	
				    	Log.i(TAG, "OnCompleted response for graph request!");
				    	if (response.getJSONObject() != null) {
				    		Log.i(TAG, response.getJSONObject().toString());
				    	} else if (response.getError() != null) {
				    		Log.i(TAG, response.getError().getErrorMessage().toString());
				    	}
				    	
				    	FacebookAPIContext _ctx = (FacebookAPIContext)FacebookAPIExtension.context;
				    	
				    	String data = null;
				    	String error = null;
				    	
				    	// A JSON object takes precedence over a JSON array; if neither is present
				    	// and there is no error, data and error both stay null and a completed
				    	// event with null data is sent.
				    	if (response.getJSONObject() != null) {
				    		data = response.getJSONObject().toString();
				    	} else if (response.getJSONArray() != null) {
				    		data = response.getJSONArray().toString();
				    	} else if (response.getError() != null) {
				    		// A request that never reached Facebook has no result, only a message.
				    		error = response.getError().getRequestResult() != null
				    				? response.getError().getRequestResult().toString() : response.getError().getErrorMessage();
				    	} 
				    	
						// The event carries this request's callback id, or null when none was
						// given.
						if (callback != null) {
							if (error != null) {
								_ctx.dispatchEvent(FacebookAPIEvent.GRAPH_REQUEST_ERROR, null, error, callback);
							} else {
								_ctx.dispatchEvent(FacebookAPIEvent.GRAPH_REQUEST_COMPLETED, data, null, callback);
							}
						} else {
							if (error != null) {
								_ctx.dispatchEvent(FacebookAPIEvent.GRAPH_REQUEST_ERROR, null, error, null);
							} else {
								_ctx.dispatchEvent(FacebookAPIEvent.GRAPH_REQUEST_COMPLETED, data, null, null);
							}
						}
				    } 
				});
		    req.setParameters(params);
		    // valueOf needs the exact enum name, such as GET, POST or DELETE; any other text
		    // throws, and the catch below turns that into a null return after the request was
		    // built but never sent.
		    req.setHttpMethod(HttpMethod.valueOf(httpMethod));
		    req.executeAsync();
		    
		    result = FREObject.newObject(true);
			
		} catch( Exception e ) {
			e.printStackTrace();
			return null;
		}
		
		return result;
	}

}
