package com.garrevex.altinn2;

public class SoapDebugger {
    public static final String attachDebugger;

}
