/*
 * Stand-in for enhet.schemas.nobb._6.EnhetsRegisterType, a data type generated from NOBB's (the
 * Norwegian building-products register's) schemas, which no registry serves. A unit of measure in
 * the register.
 */
package enhet.schemas.nobb._6;

public class EnhetsRegisterType {
    private String enhet;
    private String beskrivelse;

    public String getEnhet() {
        return enhet;
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }
}
