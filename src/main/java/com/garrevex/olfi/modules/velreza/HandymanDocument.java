package com.garrevex.olfi.modules.velreza;

/**
 * A document of a Handyman order.
 */
public class HandymanDocument {
}
