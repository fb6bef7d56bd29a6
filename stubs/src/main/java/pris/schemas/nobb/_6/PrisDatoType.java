/*
 * Stand-in for pris.schemas.nobb._6.PrisDatoType from an outside library, which no registry serves.
 */
package pris.schemas.nobb._6;

public class PrisDatoType {
}
