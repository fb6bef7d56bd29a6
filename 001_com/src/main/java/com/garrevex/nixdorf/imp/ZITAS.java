package com.garrevex.nixdorf.imp;

public class ZITAS {

}
