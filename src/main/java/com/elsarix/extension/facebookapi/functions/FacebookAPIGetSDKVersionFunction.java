/*
 * Returns the Facebook SDK version string to the calling runtime as an FREObject.
 */
package com.elsarix.extension.facebookapi.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.facebook.FacebookSdk;

public class FacebookAPIGetSDKVersionFunction implements FREFunction {
	
	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIGetSDKVersionFunction.class.getSimpleName();

	@Override
	public FREObject call( FREContext context, FREObject[] passedArgs ) {
		
		FREObject result = null;
		String version = null;
		try {

			Log.i(TAG, "Getting sdk version...");
			// If reading the version throws, the exception message is returned in its place, so
			// the caller gets a string either way unless that message is null.
			version = FacebookSdk.getSdkVersion();
			Log.i(TAG, "Version: " + FacebookSdk.getSdkVersion());

		} catch( Exception e ) {
			e.printStackTrace();
			version = e.getMessage();
		}
		
		try {
	    	// If creating the object throws FREWrongThreadException, the exception is ignored and
	    	// null is returned.
	    	result = FREObject.newObject(version);

	    } catch ( FREWrongThreadException e ) {

	    }
		
		return result;
	}

}
