package com.garrevex.vinmonopolet.model;

/**
 * When a product was last changed.
 */
public class LastChanged {


}
