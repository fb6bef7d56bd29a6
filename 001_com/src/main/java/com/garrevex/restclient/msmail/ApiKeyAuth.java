package com.garrevex.restclient.msmail;

public class ApiKeyAuth {

}
