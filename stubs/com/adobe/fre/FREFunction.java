/*
 * Stand-in for the Adobe AIR runtime's Java API (no registry serves it): the members that the
 * extensions call, plus what a host needs to drive a context.
 */
package com.adobe.fre;

/** A native function that ActionScript calls by name. */
public interface FREFunction
{
	FREObject call( FREContext context, FREObject[] args );
}
