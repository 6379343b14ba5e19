/*
 * Asks the controller whether a user is signed in and returns the answer as an ActionScript
 * boolean.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.util.FREUtils;

public class IsSignedInFunction implements FREFunction 
{

	public static String TAG = IsSignedInFunction.class.getSimpleName();
	
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;		
		try
		{
			GooglePlusContext ctx = (GooglePlusContext) context;
			
			// Stays false when ctx.v is false; the controller is then not consulted.
			boolean success = false;
			
			if (ctx.v)
			{
				success = ctx.controller().isSignedIn();
			}
						
			result = FREObject.newObject( success );
		}	
		catch (Exception e)
		{
			// Errors go to the context's handler, and null is returned.
			FREUtils.handleException( context, e );
		}
		return result;
	}

	
	
}
