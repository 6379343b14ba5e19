package com.elsarix.extension.facebookapi.util;

import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;

/**
 * Conversions of the functions' ActionScript arguments.
 */
public class FREUtils {

	/**
	 * The String value of the object, or null for a null object.
	 */
	public static String FREObjectToString( FREObject object ) throws Exception {
		return object == null ? null : object.getAsString();
	}

	/**
	 * A Bundle of Strings: each key of the keys array with the value at the same index.
	 */
	public static Bundle FREKeyValueArraysToBundle( FREArray keys, FREArray values ) throws Exception {
		Bundle bundle = new Bundle();
		// Values are matched to keys by index, so values needs at least as many entries as keys. A
		// repeated key keeps the last value given for it.
		for (long i = 0; i < keys.getLength(); i++) {
			bundle.putString(FREObjectToString(keys.getObjectAt(i)), FREObjectToString(values.getObjectAt(i)));
		}
		return bundle;
	}
}
