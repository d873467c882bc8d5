package com.torvalin.cvs_communication.net.models.login;

import com.google.gson.annotations.Expose;

/**
 * Gson envelope for a login call. It carries the alias, request type, auth token, numeric method
 * id, a saveRequest flag and the LoginParameters block.
 */
public class LoginRequest {
    @Expose
    public String alias;
    @Expose
    public String requestType;
    @Expose
    public String authToken;
    @Expose
    public int methodId;
    @Expose
    public boolean saveRequest;
    @Expose
    public LoginParameters parameters;
}
