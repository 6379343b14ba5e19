/*
 * Names of the status event types the Facebook side dispatches. FacebookTest matches the dialog
 * outcomes and the graph-request error by these exact strings, so renaming one breaks them.
 */
package com.elsarix.extension.facebookapi.events;

/**
 * Event type names sent to the runtime.
 */
public class FacebookAPIEvent {

	public static final String DIALOG_COMPLETED = "facebookapi:dialog:completed";
	public static final String DIALOG_CANCELLED = "facebookapi:dialog:cancelled";
	public static final String DIALOG_ERROR = "facebookapi:dialog:error";

	public static final String GRAPH_REQUEST_COMPLETED = "facebookapi:graphrequest:completed";
	public static final String GRAPH_REQUEST_ERROR = "facebookapi:graphrequest:error";

	public static final String APP_LINK_DATA = "facebookapi:applinkdata";
}
