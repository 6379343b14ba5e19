/*
 * Holds the event code string dispatched for general extension errors.
 */
package com.elsarix.extension.googleplus.events;

public class ExtensionEvent 
{


	public static String ERROR = 			"extension:error";

	
	
	
}
