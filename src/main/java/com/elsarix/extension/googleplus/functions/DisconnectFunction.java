/*
 * Native function that asks the controller to disconnect the account and hands the boolean outcome
 * back to the runtime.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.util.FREUtils;

public class DisconnectFunction implements FREFunction 
{

	public static final String TAG = DisconnectFunction.class.getSimpleName(); 
	

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREUtils.log( TAG, "call()" );
		FREObject result = null;		
		try
		{
			GooglePlusContext ctx = (GooglePlusContext) context;
			
			// Stays false when ctx.v is false; the controller is then not called.
			boolean success = false;
			
			if (ctx.v)
			{
				success = ctx.controller().disconnect();
			}
						
			result = FREObject.newObject( success );
		}	
		catch (Exception e)
		{
			// On failure the exception goes to the context's handler, and null is returned instead
			// of a boolean.
			FREUtils.handleException( context, e );
		}
		
		return result;
	}

	
}
