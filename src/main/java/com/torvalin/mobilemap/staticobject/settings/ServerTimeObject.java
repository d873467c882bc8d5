/*
 * Holds a server time both as a Date and as a string.
 */
package com.torvalin.mobilemap.staticobject.settings;

import java.util.Date;

public class ServerTimeObject {
    public Date dateTime;
    public String currentDateTime;

}
