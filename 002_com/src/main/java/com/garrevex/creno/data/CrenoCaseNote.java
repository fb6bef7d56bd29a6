package com.garrevex.creno.data;

public class CrenoCaseNote {

}
