/*
 * Stand-in for the Adobe AIR runtime's Java API (no registry serves it): the members that the
 * extensions call, plus what a host needs to drive a context.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

/** One extension context; the host hands it its Activity and listens to its status events. */
public abstract class FREContext
{
	/** Receives the status events that a context dispatches. */
	public interface StatusEventListener
	{
		void onStatusEvent( String code, String level );
	}

	private Activity            _activity;
	private StatusEventListener _listener;


	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();


	public Activity getActivity()
	{
		return _activity;
	}

	/** Host side: the Activity of the application that loaded the extension. */
	public void setActivity( Activity activity )
	{
		_activity = activity;
	}

	/** Host side: where status events go. */
	public void setStatusEventListener( StatusEventListener listener )
	{
		_listener = listener;
	}

	/** Hands the event to the host's listener, from whichever thread dispatches it. */
	public void dispatchStatusEventAsync( String code, String level )
	{
		// Delivered at once here; AIR queues it for later dispatch.
		if ( _listener != null )
		{
			_listener.onStatusEvent( code, level );
		}
	}
}
