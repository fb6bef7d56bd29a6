/*
 * Wraps a single Credential. getCredential returns null when none was filled.
 */
package com.garrevex.restclient.hosting.models;

public class CredentialResponse {
    private Credential credential;

    public Credential getCredential() {
        return credential;
    }

}
