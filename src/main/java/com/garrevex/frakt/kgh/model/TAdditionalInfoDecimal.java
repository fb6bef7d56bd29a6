/*
 * An empty class: it has no fields, methods or behaviour.
 */
package com.garrevex.frakt.kgh.model;

public class TAdditionalInfoDecimal {

}
