package com.garrevex.netsocr.ws;

public class GetUrl {

}
