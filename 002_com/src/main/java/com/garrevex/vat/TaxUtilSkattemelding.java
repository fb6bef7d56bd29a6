package com.garrevex.vat;

public class TaxUtilSkattemelding {

}
