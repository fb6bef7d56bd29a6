package com.garrevex.client.util;

public class HeaderHandler {
    public static final String outputFolder;
    public static final String session;

}
