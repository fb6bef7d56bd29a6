/*
 * Stand-in for deltager.schemas.nobb._6.DeltagerListe, a data type generated from NOBB's (the
 * Norwegian building-products register's) schemas, which no registry serves. A list of
 * participants (suppliers and others) in the register.
 */
package deltager.schemas.nobb._6;

import java.util.ArrayList;
import java.util.List;

public class DeltagerListe {
    private List<DeltagerType> deltager;

    /** The live list (never null). */
    public List<DeltagerType> getDeltager() {
        if (deltager == null) {
            deltager = new ArrayList<>();
        }
        return deltager;
    }
}
