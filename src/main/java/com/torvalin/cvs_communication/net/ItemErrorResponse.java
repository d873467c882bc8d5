package com.torvalin.cvs_communication.net;

/**
 * Innermost level of the error body, holding its four text fields.
 */
public class ItemErrorResponse {

    public String denydesc;
    public String result;
    public String description;
    public String displayText;



}
