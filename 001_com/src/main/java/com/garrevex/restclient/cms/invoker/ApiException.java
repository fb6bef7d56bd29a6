package com.garrevex.restclient.cms.invoker;

public class ApiException extends Exception {

}
