/*
 * Stand-in for varegruppestruktur.schemas.nobb._6.HovedgruppeType from an outside library, which no registry serves.
 */
package varegruppestruktur.schemas.nobb._6;

public class HovedgruppeType {
}
