/*
 * Wraps one fixed-price row together with its merchandise, copying the row's bean properties in
 * and adding a status plus a derived margin, coverage and VAT-inclusive price. Setting margin,
 * coverage or the VAT price fires a property-change event under the matching public name constant,
 * while setting status fires none. The service class computes and sets all four values, using the
 * merchandise for cost price and VAT percent.
 */
package com.garrevex.olfi.modules.varer.fastpris.time.data;

import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.varerObject;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * A fixed price agreement for a merchandise, extended with a status,
 * the margin, the coverage and the price including VAT.
 */
public class TimedPriceAgreement extends fastprisObject {

    /**
     * Event names passed to firePropertyChange by the setters below, so listeners can filter on
     * them.
     */
    public static final String PROPERTYNAME_amountWithVAT = "amountWithVAT";
    public static final String PROPERTYNAME_margin = "margin";
    public static final String PROPERTYNAME_coverage = "coverage";

    private TimedPriceAgreementStatus status;
    private BigDecimal margin;
    private BigDecimal coverage;
    private BigDecimal amountWithVAT;


    /**
     * Kept so the service can read the cost price and VAT percent when deriving margin, coverage
     * and the VAT price.
     */
    private final varerObject masterMerchandise;


    public TimedPriceAgreement(varerObject masterMerchandise, fastprisObject agreement) {
        this.masterMerchandise = masterMerchandise;
        try {
            // Copies the row's readable bean properties onto this object. If the copy throws, the
            // error is printed and logged, and construction still finishes with only the
            // properties copied so far.
            BeanUtils.copyProperties(this, agreement);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(TimedPriceAgreement.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public TimedPriceAgreementStatus getStatus() {
        return status;
    }

    public void setStatus(TimedPriceAgreementStatus status) {
        this.status = status;
    }

    public BigDecimal getCoverage() {
        return coverage;
    }

    public void setCoverage(BigDecimal coverage) {
        // The old value is captured before assignment so listeners receive both the old and the
        // new coverage.
        BigDecimal OldValue = this.coverage;
        this.coverage = coverage;
        firePropertyChange(PROPERTYNAME_coverage, OldValue, coverage);
    }


    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        BigDecimal OldValue = this.margin;
        this.margin = margin;
        firePropertyChange(PROPERTYNAME_margin, OldValue, margin);
    }


    public BigDecimal getAmountWithVAT() {
        return amountWithVAT;
    }

    public varerObject masterMerchandise() {
        return masterMerchandise;
    }

    public void setAmountWithVAT(BigDecimal amountWithVAT) {
        BigDecimal OldValue = this.amountWithVAT;
        this.amountWithVAT = amountWithVAT;
        firePropertyChange(PROPERTYNAME_amountWithVAT, OldValue, amountWithVAT);
    }
}
