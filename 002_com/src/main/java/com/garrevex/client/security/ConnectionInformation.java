package com.garrevex.client.security;

public class ConnectionInformation {

}
