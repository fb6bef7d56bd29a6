package com.garrevex.vinmonopolet.model;

/**
 * Where a product comes from.
 */
public class Origin {


}
