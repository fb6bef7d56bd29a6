/*
 * Stand-in for deltager.schemas.nobb._6.DeltagerType from an outside library, which no registry serves.
 */
package deltager.schemas.nobb._6;

public class DeltagerType {
}
