package com.garrevex.nobbcache.client;

public class NobbCacheService {

}
