package com.garrevex.restclient.vat.invoker.auth;

/**
 * A credential of the vat API.
 */
public interface Authentication {

}
