/*
 * Top level of an error response body; data holds the next level down.
 */
package com.torvalin.cvs_communication.net;

public class ErrorResponse {

    public DataErrorResponse data;

}
