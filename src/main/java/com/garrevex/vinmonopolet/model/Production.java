package com.garrevex.vinmonopolet.model;

/**
 * How a product is produced.
 */
public class Production {


}
