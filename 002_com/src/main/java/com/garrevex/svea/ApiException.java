package com.garrevex.svea;

public class ApiException extends Exception {

}
