package com.garrevex.restclient.cms.invoker.auth;

public class Authentication {

}
