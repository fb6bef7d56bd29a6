package com.garrevex.smartdok;

public class SmartdokAPIClient {

}
