/*
 * Exposes a Svea case detail model's amounts as BigDecimal and its date strings as Date, under
 * local field names. Each getter except getTotal recomputes its value from the inherited model on
 * every call, so what a setter stores is not what that getter returns. getTotal sums claim and
 * remaining interest and writes the sum into total before returning it.
 */
package com.garrevex.svea.model;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SveaCase extends CaseDetailsModel{

    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal krav = BigDecimal.ZERO;
    private BigDecimal remKrav = BigDecimal.ZERO;
    private BigDecimal remFees = BigDecimal.ZERO;
    private BigDecimal restInterest = BigDecimal.ZERO;
    private BigDecimal restTot = BigDecimal.ZERO;
    
    /**
     * Initialised to the creation time. The getters below parse the inherited strings instead of
     * returning these fields.
     */
    private Date casereg_dato =new Date();
    private Date endretstatus_dato =new Date();
    
    /**
     * Both date getters parse with this pattern, so each result is local midnight of the parsed
     * day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public BigDecimal getTotal() {
        // Total is claim plus remaining interest, recomputed on every call, so an earlier setTotal
        // value is overwritten.
        BigDecimal claim = new BigDecimal(getClaim());
        BigDecimal remainingIntrest = new BigDecimal(getRemainingInterest());
        setTotal(claim.add(remainingIntrest));
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getKrav() {
        return new BigDecimal(getClaim());
    }

    public void setKrav(BigDecimal krav) {
        this.krav = krav;
    }

    public BigDecimal getRemKrav() {
        return new BigDecimal(getRemainingClaim());
    }

    public void setRemKrav(BigDecimal remKrav) {
        this.remKrav = remKrav;
    }

    public BigDecimal getRemFees() {
        return new BigDecimal(getRemainingFees());
    }

    public void setRemFees(BigDecimal remFees) {
        this.remFees = remFees;
    }

    public BigDecimal getRestInterest() {
        return new BigDecimal(getRemainingInterest());
    }

    public void setRestInterest(BigDecimal restInterest) {
        this.restInterest = restInterest;
    }

    public BigDecimal getRestTot() {
        return new BigDecimal(getRemainingTotal());
    }

    public void setRestTot(BigDecimal restTot) {
        this.restTot = restTot;
    }

    public Date getCasereg_dato() {
        try {
            // Only the first ten characters, the year-month-day part, are parsed, and any time
            // part is dropped. A parse failure is logged and the current time is returned.
            return sdf.parse(getRegistrationDate().substring(0,10));
        } catch (ParseException ex) {
            Logger.getLogger(SveaCase.class.getName()).log(Level.SEVERE, null, ex);
        }
        return new Date();
    }

    public void setCasereg_dato(Date casereg_dato) {
        this.casereg_dato = casereg_dato;
    }

    public Date getEndretstatus_dato() {
        try {
            // Same rule as the registration date: day part only, and the current time if parsing
            // fails.
            return sdf.parse(getLastStatusChangeDate().substring(0,10));
        } catch (ParseException ex) {
            Logger.getLogger(SveaCase.class.getName()).log(Level.SEVERE, null, ex);
        }
        return new Date();
    }

    public void setEndretstatus_dato(Date endretstatus_dato) {
        this.endretstatus_dato = endretstatus_dato;
    }
    

    public static void main(String[] args) {
        String x= "2019-08-08T10:42:01.4330000";
        // Shows the ten-character cut the date getters apply to a timestamp with a time part.
        System.out.println(x.substring(0,10));
    }
    
}
