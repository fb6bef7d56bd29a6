package com.garrevex.vinmonopolet.model;

/**
 * The ingredients of a product.
 */
public class Ingredients {


}
