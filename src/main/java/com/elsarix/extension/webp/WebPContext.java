/*
 * Acts as the native-extension context through which the AIR runtime finds the callable functions
 * and receives status events. getFunctions builds a new map on each call, linking the names the
 * ActionScript side calls to new function objects. A single WebPController is created on first use
 * by controller(), with the host activity and this context as its event dispatcher, and dispose()
 * releases it. Events the controller raises through IEventDispatcher reach ActionScript as
 * asynchronous status events.
 */
package com.elsarix.extension.webp;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.webp.controller.WebPController;
import com.elsarix.extension.webp.functions.VDKFunction;
import com.elsarix.extension.webp.functions.WebPDecoderVersionFunction;
import com.elsarix.extension.webp.functions.WebPImplementationFunction;
import com.elsarix.extension.webp.functions.WebPIsSupportedFunction;
import com.elsarix.extension.webp.functions.WebPLoadFunction;
import com.elsarix.extension.webp.functions.WebPParseFunction;
import com.elsarix.extension.webp.functions.WebPVersionFunction;
import com.elsarix.extension.webp.functions.loader.CreateFunction;
import com.elsarix.extension.webp.functions.loader.DisposeFunction;
import com.elsarix.extension.webp.functions.loader.GetDataFunction;
import com.elsarix.extension.webp.functions.loader.LoadFunction;
import com.elsarix.extension.webp.util.IEventDispatcher;

import java.util.HashMap;
import java.util.Map;

public class WebPContext
    extends FREContext
    implements IEventDispatcher
{

    ///
    ///     EXTENSION
    ///
    public static String              VERSION                 = "2.0"             ;
    public static String              IMPLEMENTATION          = "Android"         ;
    



    ///
    ///     MEMBERS
    ///
    public boolean                  v                       = false             ;

    /**
     * Holds the controller; it stays null until controller() first runs, and becomes null again
     * after dispose().
     */
    private WebPController  _controller                     = null              ;
    
    
    
    
    @Override
    public void dispose()
    {        
        if (_controller != null)
        {
            _controller.dispose();
            // Clearing the field after disposing makes a later controller() call build a new
            // controller rather than hand back the disposed one.
            _controller = null;
        }

    }
    @Override
    public Map<String, FREFunction> getFunctions()
    {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        
        // Each key is the name the ActionScript side uses to call a function, so renaming a key
        // breaks the call that uses the old name.
        functionMap.put("isSupported",                      new WebPIsSupportedFunction()           );
        functionMap.put("version",                          new WebPVersionFunction()               );
        functionMap.put("implementation",                   new WebPImplementationFunction()        );
        functionMap.put("vV2",                              new VDKFunction()                       );
        functionMap.put("decoderVersion",                   new WebPDecoderVersionFunction()        );
        functionMap.put("loadWebP",                         new WebPLoadFunction()                  );       
        functionMap.put("parse",                            new WebPParseFunction()                 );
        functionMap.put("loader_create",                    new CreateFunction()                    );
        functionMap.put("loader_load",                      new LoadFunction()                      );
        functionMap.put("loader_dispose",                   new DisposeFunction()                   );
        functionMap.put("loader_getData",                   new GetDataFunction()                   );

        return functionMap;
    }
    
    
    
    ///
    ///     CONTROLLER
    ///
    public WebPController controller()
    {
        if (_controller == null)
        {
            // Passing this as the dispatcher lets the controller report back through dispatchEvent
            // below.
            _controller = new WebPController( getActivity(), this );
        }
        return _controller;
    }
    
    
    
    
    ///
    ///     EVENTS
    ///
    @Override
    public void dispatchEvent(String code, String data)
    {
        // The runtime delivers this later as a status event, with code as the event code and data
        // in its level field.
        dispatchStatusEventAsync( code, data );
    }
    
    
    
}
