package com.garrevex.restclient.handyman;

public class ApiClient {

}
