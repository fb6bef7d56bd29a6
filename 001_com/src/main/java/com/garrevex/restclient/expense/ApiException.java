package com.garrevex.restclient.expense;

public class ApiException extends Exception {

}
