package com.garrevex.vat;

public class TaxUtilEnvelope {

}
