package com.garrevex.restclient.TidsBanken;

public class DefaultApi {

}
