/*
 * Empty class with no fields or methods.
 */
package com.garrevex.olfi.modules.regnskap.resultat;

public class ResultatObject {
}
