/*
 * Stand-in for deltager.schemas.nobb._6.DeltagerListe from an outside library, which no registry serves.
 */
package deltager.schemas.nobb._6;

public class DeltagerListe {
}
