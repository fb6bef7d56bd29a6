/*
 * Declares an empty class with only the default constructor and no fields.
 */
package com.garrevex.olfi.modules.imports.byggtorget.model;

public class Kontokode {
}
