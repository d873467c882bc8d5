/*
 * Checks how CvsWebEnvironment builds its HTTP and socket URLs from protocol, subdomain and
 * domain, that create registers an environment that getEnvironmentByAlias can find, and that
 * create rejects a missing domain.
 */
package com.torvalin.cvs_communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CvsWebEnvironmentTest {

    @Test
    public void urlsJoinProtocolSubdomainAndDomain() {
        assertEquals("https://mobiletest.service.example", CvsWebEnvironment.TEST.getUrl());
        // The socket URL uses the socket protocol and the same host, then adds the fixed
        // /WebSocketServer.ashx path.
        assertEquals("wss://mobiletest.service.example/WebSocketServer.ashx", CvsWebEnvironment.TEST.getSocketUrl());

        // no subdomain: the host is the domain alone, which may carry a port
        CvsWebEnvironment local = CvsWebEnvironment.create("http", "ws", null, "127.0.0.1:8080", "urltest");
        assertEquals("http://127.0.0.1:8080", local.getUrl());
        assertEquals("ws://127.0.0.1:8080/WebSocketServer.ashx", local.getSocketUrl());
    }

    @Test
    public void aliasFindsOnlyRegisteredEnvironmentsIgnoringCase() {
        CvsWebEnvironment local = CvsWebEnvironment.create("http", "ws", "", "localhost:9", "Local-Alias");
        // The alias was registered as Local-Alias and is still found when looked up in lower case.
        assertSame(local, CvsWebEnvironment.getEnvironmentByAlias("local-alias"));
        assertSame(CvsWebEnvironment.BETA, CvsWebEnvironment.getEnvironmentByAlias("MOBILEBETA"));
        assertNull(CvsWebEnvironment.getEnvironmentByAlias("nowhere"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void createRequiresADomain() {
        CvsWebEnvironment.create("http", "ws", "sub", null, "nodomain");
    }
}
