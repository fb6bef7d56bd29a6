package com.garrevex.restclient.msmail;

public class ApiException extends Exception {

}
