package com.garrevex.nobbcache.client;

public class IOUtils {

}
