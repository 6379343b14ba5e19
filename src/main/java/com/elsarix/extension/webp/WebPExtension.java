package com.elsarix.extension.webp;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's start: the runtime creates it and asks it for the WebP context.
 */
public class WebPExtension implements FREExtension
{
    /**
     * Also used as the log tag by webp FREUtils.handleException.
     */
    public static String        ID          = "com.elsarix.WebP";

    /**
     * Null before createContext and again after dispose.
     */
    public static WebPContext   context     = null;


    @Override
    public void initialize()
    {
    }


    @Override
    public FREContext createContext( String extId )
    {
        // Each call replaces the shared static context.
        context = new WebPContext();
        return context;
    }


    @Override
    public void dispose()
    {
        context = null;
    }

}
