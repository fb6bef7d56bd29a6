/*
 * Enumerates four OAuth flow kinds; each constant's name() returns its spelling exactly as
 * written.
 */
package com.garrevex.client.auth;

public enum OAuthFlow {
    accessCode, implicit, password, application
}
