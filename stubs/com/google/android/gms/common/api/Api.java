/*
 * Stand-in for Google Play services' sign-in and Google+ client (a sign-in service; not rebuilt):
 * only the members the extension calls, enough for its code to run.
 */
package com.google.android.gms.common.api;

/** Names an API a client is built with; O is the type of its options. */
public final class Api<O>
{
}
