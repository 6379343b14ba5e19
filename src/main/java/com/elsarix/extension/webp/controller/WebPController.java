package com.elsarix.extension.webp.controller;

import android.app.Activity;

import com.elsarix.extension.webp.util.IEventDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the context's loaders by id.
 */
public class WebPController
{
    private final IEventDispatcher          _dispatcher;
    private final Map<Integer, WebPLoader>  _loaders    = new HashMap<Integer, WebPLoader>();
    /**
     * Ids start at 0 and are never reused, even after disposeLoader.
     */
    private int                             _nextId     = 0;


    public WebPController( Activity activity, IEventDispatcher dispatcher )
    {
        _dispatcher = dispatcher;
    }


    public void dispose()
    {
        // Only drops the loaders. Decode threads already running keep going and still dispatch
        // their events.
        _loaders.clear();
    }


    /** Creates a loader and returns its new id. */
    public int createLoader()
    {
        int id = _nextId++;
        _loaders.put( id, new WebPLoader( id, _dispatcher ) );
        return id;
    }


    /** The loader with this id, or null when there is none. */
    public WebPLoader getLoader( int id )
    {
        return _loaders.get( id );
    }


    public void disposeLoader( int id )
    {
        // Removing an id that isn't present does nothing.
        _loaders.remove( id );
    }

}
