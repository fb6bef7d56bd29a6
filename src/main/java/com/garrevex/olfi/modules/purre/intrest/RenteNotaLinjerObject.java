/*
 * Holds a note's lines together with their interest total, which the factory sets to the sum of
 * the lines' belop.
 */
package com.garrevex.olfi.modules.purre.intrest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RenteNotaLinjerObject
{

    /**
     * Not recomputed from linjer; it stays as whatever the caller sets.
     */
    private BigDecimal sumRenter = BigDecimal.ZERO;

    List<RenteNotaLinje> linjer = new ArrayList<RenteNotaLinje>();

    public BigDecimal getSumRenter()
    {
        return sumRenter;
    }

    public void setSumRenter(BigDecimal sumRenter)
    {
        this.sumRenter = sumRenter;
    }

    public List<RenteNotaLinje> getLinjer()
    {
        return linjer;
    }

    public void setLinjer(List<RenteNotaLinje> linjer)
    {
        this.linjer = linjer;
    }

}
