package com.garrevex.restclient.vat.invoker.auth;

public class Authentication {

}
