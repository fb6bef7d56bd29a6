/*
 * Stand-in for pris.schemas.nobb._6.PrisType, a data type generated from NOBB's (the Norwegian
 * building-products register's) schemas, which no registry serves. The prices of a product.
 */
package pris.schemas.nobb._6;

import java.util.ArrayList;
import java.util.List;

public class PrisType {
    private List<PrisDatoType> nOBBPris;

    /** The live list (never null). */
    public List<PrisDatoType> getNOBBPris() {
        if (nOBBPris == null) {
            nOBBPris = new ArrayList<>();
        }
        return nOBBPris;
    }
}
