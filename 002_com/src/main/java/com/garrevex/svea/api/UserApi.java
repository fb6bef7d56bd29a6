package com.garrevex.svea.api;

public class UserApi {

}
