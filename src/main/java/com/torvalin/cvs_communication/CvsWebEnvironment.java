/*
 * Describes a server environment as HTTP and WebSocket schemes plus an optional subdomain and a
 * domain, and builds its base and socket URLs from them. The four presets and every environment
 * made through create go into one shared static set, which the two lookups scan by subdomain or by
 * alias. Equality and hashing ignore the alias, so the set holds at most one environment per
 * address.
 */
package com.torvalin.cvs_communication;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Custom subdomain, domain configuration
 */
public class CvsWebEnvironment {
    public static final CvsWebEnvironment ALPHA = new CvsWebEnvironment("https", "ws", "mobilealpha", "service.example", "mobilealpha");
    public static final CvsWebEnvironment BETA = new CvsWebEnvironment("https", "wss", "mobilebeta", "service.example", "mobilebeta");
    public static final CvsWebEnvironment TEST = new CvsWebEnvironment("https", "wss", "mobiletest", "service.example", "mobiletest");
    public static final CvsWebEnvironment PRODUCTION = new CvsWebEnvironment("https", "wss", "mobileweb", "service.example", "mobileweb");

    /**
     * Public and mutable. The static block fills it after the four constants exist, because static
     * initializers run in textual order. HashSet iteration order is unspecified, so when two
     * entries match a lookup, either may be returned.
     */
    public static final Set<CvsWebEnvironment> registeredEnvironments = new HashSet<>();

    static {
        registeredEnvironments.add(ALPHA);
        registeredEnvironments.add(BETA);
        registeredEnvironments.add(TEST);
        registeredEnvironments.add(PRODUCTION);
    }

    private final String httpProtocol;
    private final String socketProtocol;
    private final String domain;
    private final String subdomain;

    // Identifies the environment independently of its subdomain
    private final String alias;

    /**
     * The parameter order puts subdomain before domain, unlike the field order.
     */
    private CvsWebEnvironment(String httpProtocol, String socketProtocol, String subdomain, String domain, String alias) {
        this.httpProtocol = httpProtocol;
        this.socketProtocol = socketProtocol;
        this.domain = domain;
        this.subdomain = subdomain;
        this.alias = alias;
    }

    /**
     * Only subdomain may be null, and getHostName then leaves it out. If an environment with the
     * same schemes, subdomain and domain is already registered, add keeps the existing one, and
     * the returned instance, whose alias may differ, is not what the lookups find.
     */
    public static CvsWebEnvironment create(String httpProtocol, String socketProtocol, String subdomain, String domain, String alias) {
        if (ObjectUtils.anyNull(httpProtocol, socketProtocol, domain, alias)) {
            throw new IllegalArgumentException("all parameters except subdomain are required!");
        }
        CvsWebEnvironment newEnvironment = new CvsWebEnvironment(httpProtocol, socketProtocol, subdomain, domain, alias);
        registeredEnvironments.add(newEnvironment);
        return newEnvironment;
    }

    public String getHttpProtocol() {
        return httpProtocol != null ? httpProtocol : "";
    }

    public String getSocketProtocol() {
        return socketProtocol == null ? "" : socketProtocol;
    }

    public String getDomain() {
        return domain == null ? "" : domain;
    }

    public String getSubdomain() {
        return subdomain == null ? "" : subdomain;
    }

    public String getAlias() {
        return alias;
    }

    public String getUrl() {
        return httpProtocol + "://" + getHostName();
    }

    public String getSocketUrl() {
        return socketProtocol + "://" + getHostName() + "/WebSocketServer.ashx";
    }

    @Deprecated
    public static CvsWebEnvironment getEnvironmentForSubdomain(String subdomain) {
        for (CvsWebEnvironment environment : registeredEnvironments) {
            if (!TextUtils.isEmpty(environment.getSubdomain()) && environment.getSubdomain().equalsIgnoreCase(subdomain)) {
                return environment;
            }
        }
        return null;
    }

    /**
     * Keyed on alias, so an environment can be found even when its subdomain is empty. Returns
     * null when no alias matches.
     */
    public static CvsWebEnvironment getEnvironmentByAlias(String alias) {
        for (CvsWebEnvironment environment : registeredEnvironments) {
            if (!TextUtils.isEmpty(environment.getAlias()) && environment.getAlias().equalsIgnoreCase(alias)) {
                return environment;
            }
        }
        return null;
    }

    /**
     * The dot is added only with a subdomain, so the host never starts with a dot.
     */
    private String getHostName() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(subdomain)) {
            sb.append(subdomain);
            sb.append('.');
        }
        sb.append(domain);
        return sb.toString();
    }

    /**
     * Alias is left out here and in hashCode, keeping the two consistent: environments that differ
     * only in alias are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CvsWebEnvironment)) return false;
        CvsWebEnvironment environment = (CvsWebEnvironment) o;
        return Objects.equals(httpProtocol, environment.httpProtocol) &&
                Objects.equals(socketProtocol, environment.socketProtocol) &&
                Objects.equals(subdomain, environment.subdomain) &&
                Objects.equals(domain, environment.domain);
    }

    @Override
    public int hashCode() {
        return Objects.hash(httpProtocol, socketProtocol, subdomain, domain);
    }
}
