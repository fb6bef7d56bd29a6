/*
 * Stand-in for pris.schemas.nobb._6.PrisDatoType, a data type generated from NOBB's (the Norwegian
 * building-products register's) schemas, which no registry serves. A price from a date; the
 * project reads nothing from it yet.
 */
package pris.schemas.nobb._6;

public class PrisDatoType {
}
