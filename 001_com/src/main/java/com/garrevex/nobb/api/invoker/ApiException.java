package com.garrevex.nobb.api.invoker;

public class ApiException extends Exception {

}
