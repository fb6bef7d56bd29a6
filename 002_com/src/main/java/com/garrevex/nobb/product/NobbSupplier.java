package com.garrevex.nobb.product;

public class NobbSupplier {

}
