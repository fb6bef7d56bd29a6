package com.garrevex.restclient.invoker;

public class ApiException extends Exception {

}
