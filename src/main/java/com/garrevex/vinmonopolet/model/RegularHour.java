package com.garrevex.vinmonopolet.model;

/**
 * The regular opening hours of a store.
 */
public class RegularHour {


}
