package com.garrevex.restclient.handyman;

public class ApiException extends Exception {

}
