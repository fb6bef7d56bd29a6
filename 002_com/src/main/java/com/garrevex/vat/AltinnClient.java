package com.garrevex.vat;

public class AltinnClient {

}
