/*
 * Stand-in for enhet.schemas.nobb._6.EnhetsRegisterType from an outside library, which no registry serves.
 */
package enhet.schemas.nobb._6;

public class EnhetsRegisterType {
}
