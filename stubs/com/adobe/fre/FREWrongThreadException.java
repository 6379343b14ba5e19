/*
 * Stand-in for the Adobe AIR runtime's Java API (no registry serves it): the members that the
 * extensions call, plus what a host needs to drive a context.
 */
package com.adobe.fre;

/** Raised when a runtime object is used off the runtime's thread. */
public class FREWrongThreadException extends Exception
{
}
