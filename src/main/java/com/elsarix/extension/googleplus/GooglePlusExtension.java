/*
 * Entry point the AIR runtime uses to create this extension's context, keeping the newest one in
 * static fields shared with FREUtils.
 */
package com.elsarix.extension.googleplus;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.elsarix.extension.googleplus.util.FREUtils;

public class GooglePlusExtension implements FREExtension
{
	public static String	ID		= "com.elsarix.GooglePlus";

	public static GooglePlusContext	context	= null;


	@Override
	public void initialize()
	{
	}


	@Override
	public FREContext createContext( String extId )
	{
		context = new GooglePlusContext();

		FREUtils.ID = GooglePlusExtension.ID;
		// Copies the context just created, so each createContext call replaces FREUtils' reference
		// too.
		FREUtils.context = GooglePlusExtension.context;

		return context;
	}


	@Override
	public void dispose()
	{
		context = null;
	}

}
