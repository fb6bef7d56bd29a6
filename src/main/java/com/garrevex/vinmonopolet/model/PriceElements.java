package com.garrevex.vinmonopolet.model;

/**
 * The price elements of a product.
 */
public class PriceElements {


}
