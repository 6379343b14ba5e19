/*
 * Starts an interactive sign-in through the controller and returns its boolean result to the
 * runtime.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.util.FREUtils;

public class SignInFunction implements FREFunction 
{

	public static String TAG = SignInFunction.class.getSimpleName();
	

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;		
		try
		{
			GooglePlusContext ctx = (GooglePlusContext) context;
			
			// Stays false when ctx.v is false; the controller is then not called.
			boolean success = false;
			
			if (ctx.v)
			{
				success = ctx.controller().signIn();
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
