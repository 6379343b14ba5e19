package com.elsarix.extension.webp.controller;

import com.elsarix.extension.webp.util.IEventDispatcher;

import org.json.JSONObject;

/**
 * Decodes one file in the background and reports the outcome as an event carrying its id.
 */
public class WebPLoader
{
    public static final String  COMPLETE    = "webp:loader:complete";
    public static final String  ERROR       = "webp:loader:error";

    /** The decoded image, set before the complete event is dispatched. */
    public volatile ImageData   data        = null;

    private final int               _id;
    private final IEventDispatcher  _dispatcher;


    public WebPLoader( int id, IEventDispatcher dispatcher )
    {
        _id = id;
        _dispatcher = dispatcher;
    }


    /**
     * Starts decoding the file at path and returns true. Completion dispatches COMPLETE with id,
     * width and height; a file that can't be decoded dispatches ERROR with id and error.
     */
    public boolean load( final String path )
    {
        // Starts a new thread on each call, and the true returned only says that decoding was
        // started.
        new Thread( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    ImageData decoded = ImageData.decodeFile( path );
                    // A complete payload looks like {"id":3,"width":64,"height":32}.
                    JSONObject event = new JSONObject().put( "id", _id );
                    if ( decoded == null )
                    {
                        _dispatcher.dispatchEvent( ERROR, event.put( "error", "Can't decode " + path ).toString() );
                    }
                    else
                    {
                        // data is set before COMPLETE is sent, so a listener that reads it when
                        // the event arrives finds the image.
                        data = decoded;
                        _dispatcher.dispatchEvent( COMPLETE,
                                event.put( "width", decoded.width ).put( "height", decoded.height ).toString() );
                    }
                }
                catch ( Exception e )
                {
                    // Any exception, including one thrown while building the JSON, gives an ERROR
                    // payload holding only the id.
                    _dispatcher.dispatchEvent( ERROR, "{\"id\":" + _id + "}" );
                }
            }
        } ).start();
        return true;
    }

}
