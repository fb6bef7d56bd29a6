/*
 * Stand-in for pris.schemas.nobb._6.PrisType from an outside library, which no registry serves.
 */
package pris.schemas.nobb._6;

public class PrisType {
}
