/*
 * Declares an empty public class with no fields or methods.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.models;

public class model {
}
