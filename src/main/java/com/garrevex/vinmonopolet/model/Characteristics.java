package com.garrevex.vinmonopolet.model;

/**
 * The characteristics of a product.
 */
public class Characteristics {


}
