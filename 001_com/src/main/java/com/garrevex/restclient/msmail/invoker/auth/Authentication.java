package com.garrevex.restclient.msmail.invoker.auth;

public class Authentication {

}
