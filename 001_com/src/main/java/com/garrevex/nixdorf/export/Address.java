package com.garrevex.nixdorf.export;

public class Address {

}
