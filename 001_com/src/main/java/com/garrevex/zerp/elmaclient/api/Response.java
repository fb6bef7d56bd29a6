package com.garrevex.zerp.elmaclient.api;

public class Response {

}
