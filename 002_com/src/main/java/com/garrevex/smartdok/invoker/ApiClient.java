package com.garrevex.smartdok.invoker;

public class ApiClient {

}
