package com.garrevex.creno.data;

public class CrenoCaseRemittance extends Exception {

}
