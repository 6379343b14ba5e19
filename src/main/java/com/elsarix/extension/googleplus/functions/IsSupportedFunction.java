/*
 * Returns the controller's isSupported answer as an ActionScript boolean, or false when ctx.v is
 * false.
 */
package com.elsarix.extension.googleplus.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.googleplus.GooglePlusContext;
import com.elsarix.extension.googleplus.util.FREUtils;

public class IsSupportedFunction implements FREFunction 
{


	public static String TAG = IsSupportedFunction.class.getSimpleName();
	
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;
		try 
		{
			GooglePlusContext ctx = (GooglePlusContext) context;
			
			boolean isSupported = false;
			
			// When ctx.v is false the controller is not called and false is returned.
			if (ctx.v)
			{
				isSupported = ctx.controller().isSupported();
			}
					
			result = FREObject.newObject( isSupported );
			
		} 
		catch (FREWrongThreadException e) 
		{
			FREUtils.handleException( context, e );
		}
		
		return result;
	}
	
	
}
