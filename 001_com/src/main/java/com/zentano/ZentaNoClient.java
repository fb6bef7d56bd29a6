package com.zentano;

public class ZentaNoClient {

}
