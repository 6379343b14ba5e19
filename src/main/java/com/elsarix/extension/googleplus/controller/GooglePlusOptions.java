/*
 * Plain settings holder that setup reads to build sign-in options; the defaults ask for an ID
 * token but no server auth code and no extra scopes.
 */
package com.elsarix.extension.googleplus.controller;

import java.util.ArrayList;

public class GooglePlusOptions
{
    public String clientID             = "";
    public boolean requestIdToken      = true;
    public boolean requestServerAuthCode = false;
    public ArrayList<String> scopes = new ArrayList<>();

}
