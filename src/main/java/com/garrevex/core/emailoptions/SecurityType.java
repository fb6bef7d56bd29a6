package com.garrevex.core.emailoptions;

/**
 * Lists three connection security choices: TLS, SSL or none.
 */
public enum SecurityType {

    TLS, SSL, NONE,
}
