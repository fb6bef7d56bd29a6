package com.garrevex.svea;

public class SveaClient {

}
