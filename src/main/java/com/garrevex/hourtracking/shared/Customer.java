/*
 * Customer record type; it adds nothing to the id and name it inherits.
 */
package com.garrevex.hourtracking.shared;

public class Customer extends IDName {
}
