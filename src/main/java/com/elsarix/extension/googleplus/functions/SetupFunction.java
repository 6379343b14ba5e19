/*
 * Reads the options object passed as the first argument into a GooglePlusOptions, then passes it
 * to the controller's setup. The boolean that setup returns goes back to the runtime.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.controller.GooglePlusOptions;
import com.elsarix.extension.googleplus.util.FREUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SetupFunction implements FREFunction {

	public static String TAG = SetupFunction.class.getSimpleName();
	
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;
		
		try
		{
			GooglePlusContext ctx = (GooglePlusContext) context;
			
			boolean success = false;
			
			if (ctx.v)
			{
				GooglePlusOptions options = new  GooglePlusOptions();
				// args[0] must provide clientID_Android, requestIdToken, requestServerAuthCode and
				// scopes. If an argument or property cannot be read or converted, the handler
				// reports it and null is returned.
				options.clientID =			args[0].getProperty( "clientID_Android" ).getAsString(); 
				options.requestIdToken = 	args[0].getProperty( "requestIdToken" ).getAsBool();
				options.requestServerAuthCode = args[0].getProperty( "requestServerAuthCode" ).getAsBool();
				// The scopes FREArray becomes a String[] and is copied into an ArrayList, so the
				// list is not the fixed-size view that Arrays.asList returns.
				options.scopes = new ArrayList<String>(Arrays.asList(FREUtils.GetObjectAsArrayOfStrings((FREArray) args[0].getProperty( "scopes" ))));
			
				success = ctx.controller().setup( options );
			}
						
			result = FREObject.newObject( success );
			
		}	
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		
		
		return result;
	}




}
