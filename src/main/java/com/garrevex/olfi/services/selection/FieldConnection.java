/*
 * How a condition joins the conditions before it: AND or OR.
 */
package com.garrevex.olfi.services.selection;

public enum FieldConnection {
    AND,OR;
}
