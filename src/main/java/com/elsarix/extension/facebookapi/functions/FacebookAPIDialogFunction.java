package com.elsarix.extension.facebookapi.functions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIDialogActivity;
import com.elsarix.extension.facebookapi.FacebookAPIExtension;
import com.elsarix.extension.facebookapi.util.FREUtils;

/**
 * Args: 0 dialog method ("appinvites", "gamerequests", or anything else for a link share), 1 and
 * 2 parallel key and value arrays for the parameters, 3 dialog type, 4 callback id. Starts
 * FacebookAPIDialogActivity, which sends the outcome as a dialog event; returns true once it is
 * started and null on any exception.
 */
public class FacebookAPIDialogFunction implements FREFunction {

	public static final String TAG = FacebookAPIExtension.ID + "::" + FacebookAPIDialogFunction.class.getSimpleName();

	@Override
	public FREObject call( FREContext context, FREObject[] passedArgs ) {

		FREObject result = null;
		try {
			// A null argument gives a null method, which is still logged and put in the intent.
			String method = FREUtils.FREObjectToString(passedArgs[0]);
			Log.d(TAG, "Opening dialog: " + method);

			Activity activity = context.getActivity();
			// Each extra's key is the activity's extrasId plus a suffix, for example extrasId +
			// ".method".
			String extrasId = FacebookAPIDialogActivity.extrasId;
			Intent intent = new Intent(activity, FacebookAPIDialogActivity.class);
			intent.putExtra(extrasId + ".method", method);
			// The casts fail if args 1 or 2 aren't Arrays. The exception is caught, nothing is
			// started, and the call returns null.
			intent.putExtra(extrasId + ".params", FREUtils.FREKeyValueArraysToBundle((FREArray)passedArgs[1], (FREArray)passedArgs[2]));
			intent.putExtra(extrasId + ".dialogMethod", FREUtils.FREObjectToString(passedArgs[3]));
			intent.putExtra(extrasId + ".callback", FREUtils.FREObjectToString(passedArgs[4]));
			// A true result only means the activity was started. The dialog's outcome arrives
			// later as an event carrying the callback id.
			activity.startActivity(intent);

			result = FREObject.newObject(true);
		} catch( Exception e ) {
			e.printStackTrace();
		}
		return result;
	}
}
