/*
 * Part of the stand-in for the data types generated from NOBB's (the Norwegian building-products
 * register's) schemas, which no registry serves: the kind of a product text, as its name in the schema (value()).
 * The generated type's own name is not known to the project, which only calls value().
 */
package common.schemas.nobb._6;

public class VareTekstKode {
    /** Set when the answer is read (by Gson). */
    private String value;

    public String value() {
        return value;
    }
}
