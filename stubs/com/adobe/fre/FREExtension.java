/*
 * Stand-in for the Adobe AIR runtime's Java API (no registry serves it): the members that the
 * extensions call, plus what a host needs to drive a context.
 */
package com.adobe.fre;

/** An extension's start: the runtime creates it and asks it for contexts. */
public interface FREExtension
{
	void initialize();

	FREContext createContext( String contextType );

	void dispose();
}
