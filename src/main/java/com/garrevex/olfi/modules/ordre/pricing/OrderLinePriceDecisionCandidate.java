package com.garrevex.olfi.modules.ordre.pricing;

import java.math.BigDecimal;

/**
 * Observasjon fra en konkret pris- eller rabattkilde som ble vurdert av ordreprising.
 *
 * <p>Klassen brukes for å vise hvilke kandidater som ble undersøkt og hvilke verdier de
 * kom med.</p>
 */
public class OrderLinePriceDecisionCandidate {

    /**
     * Fields are final and set only in the constructor, so a candidate is never changed after it
     * is built; any of them may be null, and the dialog then shows "0" for the price values.
     */
    private final String source;
    private final String details;
    private final BigDecimal basePrice;
    private final BigDecimal factor;
    private final BigDecimal fixedPrice;
    private final BigDecimal lineDiscount;
    private final BigDecimal effectivePrice;

    /**
     * Oppretter en kandidat med kilde, detaljer og prisverdier.
     */
    public OrderLinePriceDecisionCandidate(String source, String details, BigDecimal basePrice, BigDecimal factor,
            BigDecimal fixedPrice, BigDecimal lineDiscount, BigDecimal effectivePrice) {
        // Values are stored as passed, without checks, so a caller may leave fields it did not
        // find as null.
        this.source = source;
        this.details = details;
        this.basePrice = basePrice;
        this.factor = factor;
        this.fixedPrice = fixedPrice;
        this.lineDiscount = lineDiscount;
        this.effectivePrice = effectivePrice;
    }

    /** @return kodenavn for kilden som kandidaten kom fra. */
    public String getSource() { return source; }

    /** @return tekstlig forklaring av hva som ble funnet i kilden. */
    public String getDetails() { return details; }

    /** @return grunnlagspris brukt i kandidatberegningen. */
    public BigDecimal getBasePrice() { return basePrice; }

    /** @return prosentfaktor brukt i kandidatberegningen. */
    public BigDecimal getFactor() { return factor; }

    /** @return fastpris som ble avdekket for kandidaten. */
    public BigDecimal getFixedPrice() { return fixedPrice; }

    /** @return linjerabatt som kandidaten eventuelt bærer videre. */
    public BigDecimal getLineDiscount() { return lineDiscount; }

    /** @return effektiv pris kandidaten kommer til etter beregning. */
    public BigDecimal getEffectivePrice() { return effectivePrice; }
}
