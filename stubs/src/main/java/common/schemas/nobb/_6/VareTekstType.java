/*
 * Stand-in for common.schemas.nobb._6.VareTekstType, a data type generated from NOBB's (the
 * Norwegian building-products register's) schemas, which no registry serves. A text of a product
 * and what kind of text it is.
 */
package common.schemas.nobb._6;

public class VareTekstType {
    private String tekst;
    private VareTekstKode type;

    public String getTekst() {
        return tekst;
    }

    public VareTekstKode getType() {
        return type;
    }
}
