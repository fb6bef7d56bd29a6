package com.garrevex.restclient.test;

public class ApiException extends Exception {

}
