package com.garrevex.olfi.modules.lager;

import java.math.BigDecimal;

/**
 * Holds the old and new unit cost from a FIFO cost calculation. Only gammelKost is read by
 * vareBevegelse.
 */
public class vareKost
{
    private BigDecimal gammelKost;
    private BigDecimal nyKost;
    
    /**
     * @param gammelKost The gammelKost to set.
     */
    public void setGammelKost(BigDecimal gammelKost) {
        this.gammelKost = gammelKost;
    }
    /**
     * @param nyKost The nyKost to set.
     */
    public void setNyKost(BigDecimal nyKost) {
        this.nyKost = nyKost;
    }
    
    /**
     * @return Returns the gammelKost.
     */
    public BigDecimal getGammelKost() {
        return gammelKost;
    }
    
    /**
     * @return Returns the nyKost.
     */
    public BigDecimal getNyKost() {
        return nyKost;
    }
}
