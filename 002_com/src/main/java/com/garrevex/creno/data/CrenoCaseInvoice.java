package com.garrevex.creno.data;

public class CrenoCaseInvoice {

}
