/*
 * Middle level of an error body, holding the item with the error fields.
 */
package com.torvalin.cvs_communication.net;

public class DataErrorResponse {

    public ItemErrorResponse item;

}
