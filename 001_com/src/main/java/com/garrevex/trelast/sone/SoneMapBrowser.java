package com.garrevex.trelast.sone;

public class SoneMapBrowser {

}
