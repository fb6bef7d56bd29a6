/*
 * Stand-in for deltager.schemas.nobb._6.AdresseDataType from an outside library, which no registry serves.
 */
package deltager.schemas.nobb._6;

public class AdresseDataType {
}
