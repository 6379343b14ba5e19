/*
 * Contract for dispatching an event type with a text message.
 */
package com.elsarix.extension.webp.util;

public interface IEventDispatcher 
{
	public void dispatchEvent( String eventType, String message );

}
