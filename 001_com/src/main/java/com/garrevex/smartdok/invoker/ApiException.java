package com.garrevex.smartdok.invoker;

public class ApiException extends Exception {

}
