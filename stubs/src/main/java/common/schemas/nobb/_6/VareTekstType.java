/*
 * Stand-in for common.schemas.nobb._6.VareTekstType from an outside library, which no registry serves.
 */
package common.schemas.nobb._6;

public class VareTekstType {
}
