/*
 * Holds a linjeObject together with a BigDecimal quantity and a list of varefifoObject entries,
 * and exposes them only through getters and setters.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AnltallLinjeObject {

    private linjeObject linje;
    /**
     * The ZERO default is always replaced by the constructor, which stores whatever it is given,
     * including null.
     */
    private BigDecimal antall = BigDecimal.ZERO;
    /**
     * The list starts empty. getVarefifolist returns this same list, so callers who add to it
     * change this object, and the setter replaces the reference.
     */
    private List<varefifoObject> varefifolist = new ArrayList<varefifoObject>();

    public List<varefifoObject> getVarefifolist() {
        return varefifolist;
    }

    public void setVarefifolist(List<varefifoObject> varefifolist) {
        this.varefifolist = varefifolist;
    }

    public AnltallLinjeObject(linjeObject linje, BigDecimal antall) {
        this.linje = linje;
        this.antall = antall;
    }

    public BigDecimal getAntall() {
        return antall;
    }

    public void setAntall(BigDecimal antall) {
        this.antall = antall;
    }

    public linjeObject getLinje() {
        return linje;
    }

    public void setLinje(linjeObject linje) {
        this.linje = linje;
    }
}
