/*
 * Holds one payment batch as BatchData fills it: batch number and date, entry counts, total and
 * remaining sums, and the flag that marks it as deletable. The setters only assign fields and fire
 * no property change events. fireChange is the public way to raise such an event for a property.
 * Every instance returns the same class-wide key and table strings.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.math.BigDecimal;
import java.util.Date;

public class BatchObject extends Model implements ObjectDataKey, Cloneable {
    /**
     * These names match the bean properties behind the getters, for example "antallOppdrag" for
     * getAntallOppdrag, which is what a PresentationModel binds by.
     */
    public final static String PROPERTYNAME_oppdragsnr = "oppdragsnr";
    public final static String PROPERTYNAME_oppdragsdato = "oppdragsdato";
    public final static String PROPERTYNAME_totalsum = "totalsum";
    public final static String PROPERTYNAME_gjenstaaendesum = "gjenstaaendesum";
    public final static String PROPERTYNAME_antalloppdrag = "antallOppdrag";
    public final static String PROPERTYNAME_opprantalloppdrag = "opprantallOppdrag";
    public final static String PROPERTYNAME_dbkey = "dbkey";
    public final static String PROPERTYNAME_kanslettes = "kanslettes";

    private static String table = "rembatch";
    /**
     * getKey returns this fixed string for every instance; it is not read from a row.
     */
    private static String key = "Ikkedenneheller";

    private String dbkey;
    private Date oppdragsdato;
    private int oppdragsnr;
    private BigDecimal totalsum;
    private BigDecimal gjenstaaendesum;
    /**
     * BatchData sets antallOppdrag to the count of entries between STATUS_FORSLAG and
     * STATUS_HISTORIKK, and only batches where it is above 0 are listed.
     */
    private int antallOppdrag;
    /**
     * BatchData sets opprantallOppdrag to the count of all entries above STATUS_FORSLAG.
     */
    private int opprantallOppdrag;
    /**
     * Starts false until BatchData has checked the statuses.
     */
    private boolean kanslettes;

    public BatchObject copy() {
        try {
            // Object.clone makes a shallow copy, so the copy and the original share the same Date
            // object for oppdragsdato.
            return (BatchObject) clone();
        } catch (final CloneNotSupportedException cnse) {
            return null;
        }
    }

    @Override
    public void fireChange(final String field, final Object value1,
            final Object value2) {
        // Public wrapper so code outside the class can raise a change event, since the setters
        // here raise none.
        firePropertyChange(field, value1, value2);
    }

    public String getKey() {
        return BatchObject.key;
    }

    public String getTable() {
        return BatchObject.table;
    }

    public void setDbkey(final String dbkey) {
        this.dbkey = dbkey;
    }

    public String getDbkey() {
        return this.dbkey;
    }

    public boolean isKanslettes() {
        return kanslettes;
    }

    public void setKanslettes(final boolean kanslettes) {
        this.kanslettes = kanslettes;
    }

    public int getAntallOppdrag() {
        return antallOppdrag;
    }

    public void setAntallOppdrag(final int antallOppdrag) {
        this.antallOppdrag = antallOppdrag;
    }

    public int getOpprantallOppdrag() {
        return opprantallOppdrag;
    }

    public void setOpprantallOppdrag(final int opprantallOppdrag) {
        this.opprantallOppdrag = opprantallOppdrag;
    }


    public Date getOppdragsdato() {
        return oppdragsdato;
    }

    public void setOppdragsdato(final Date oppdragsdato) {
        this.oppdragsdato = oppdragsdato;
    }

    public int getOppdragsnr() {
        return oppdragsnr;
    }

    public void setOppdragsnr(final int oppdragsnr) {
        this.oppdragsnr = oppdragsnr;
    }

    public BigDecimal getTotalsum() {
        return totalsum;
    }

    public void setTotalsum(final BigDecimal totalsum) {
        this.totalsum = totalsum;
    }

    public BigDecimal getGjenstaaendesum() {
        return gjenstaaendesum;
    }

    public void setGjenstaaendesum(final BigDecimal gjenstaaendesum) {
        this.gjenstaaendesum = gjenstaaendesum;
    }
}
