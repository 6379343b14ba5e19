package com.elsarix.extension.facebookapi;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's start: the runtime creates it and asks it for the Facebook context, which the
 * functions and FacebookAPIDialogActivity reach through the static context.
 */
public class FacebookAPIExtension implements FREExtension {

	public static final String ID = "com.elsarix.FacebookAPI";

	/**
	 * Null before createContext and again after dispose.
	 */
	public static FREContext context = null;

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext( String extId ) {
		// Each call replaces the shared static context.
		context = new FacebookAPIContext();
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}
}
