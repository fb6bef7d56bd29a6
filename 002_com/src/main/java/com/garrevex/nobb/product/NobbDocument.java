package com.garrevex.nobb.product;

public class NobbDocument {

}
