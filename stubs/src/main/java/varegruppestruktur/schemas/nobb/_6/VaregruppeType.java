/*
 * Stand-in for varegruppestruktur.schemas.nobb._6.VaregruppeType from an outside library, which no registry serves.
 */
package varegruppestruktur.schemas.nobb._6;

public class VaregruppeType {
}
