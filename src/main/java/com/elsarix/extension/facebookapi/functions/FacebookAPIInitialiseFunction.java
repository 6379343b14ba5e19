/*
 * Initialises the Facebook SDK with the application context, then initialises the shared extension
 * context and asks Facebook for deferred app link data. The call returns true once these steps
 * have started; if any of them throws, it logs and returns null. Deferred link data arrives later
 * through a handler that dispatches an APP_LINK_DATA event.
 */
package com.elsarix.extension.facebookapi.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.events.FacebookAPIEvent;
import com.elsarix.extension.facebookapi.util.FREUtils;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;

public class FacebookAPIInitialiseFunction implements FREFunction
{
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIInitialiseFunction.class.getSimpleName();
	
	@Override
	public FREObject call( FREContext context, FREObject[] passedArgs )
	{
		Log.d(TAG, "Called initialise");

		FREObject result = null;
		try
		{
			//	ARGS:
			//	0:	string		appId
			
	    	String appId = FREUtils.FREObjectToString(passedArgs[0]);
	    	
	    	Log.d(TAG,"Initialising Facebook with app ID: " + appId);
	    	// The passed app ID is only logged; the SDK is initialised from the application
	    	// context alone.
	    	FacebookSdk.sdkInitialize(FacebookAPIExtension.context.getActivity().getApplicationContext());
	    	
	    	FacebookAPIContext ctx = (FacebookAPIContext)FacebookAPIExtension.context;
			ctx.initialise();
			
			// Look for deferred applinks and such.
			AppLinkData.fetchDeferredAppLinkData(
				FacebookAPIExtension.context.getActivity().getApplicationContext(),
				new AppLinkData.CompletionHandler() {
				    @Override
				    public void onDeferredAppLinkDataFetched( AppLinkData appLinkData ) {
				        //process applink data
				    	if (appLinkData != null) {
				    		Log.d(TAG, "Found deferred app link data: " + appLinkData.getTargetUri());
				    		String eventData = "{ \"url\": \"" + appLinkData.getTargetUri() + "\" }";
				    		FacebookAPIContext ctx = (FacebookAPIContext)FacebookAPIExtension.context;
				    		ctx.dispatchEvent(FacebookAPIEvent.APP_LINK_DATA, eventData);
				    	}
				    }
			} );
						
	    	result = FREObject.newObject(true);

		}
		catch( Exception e )
		{
			Log.d(TAG, "ERROR in initialise method");
		}
		
		return result;
	}
}
