/*
 * Loads an order head with its lines and works out the totals and rounding used when the order is
 * updated. setHodeid must be called first, because it fills hode and linjer and calc reads both.
 * calc then writes the totals, belopeks on the head, the rounded amount and the rounding
 * difference. Lines for the firm's on-account item are taken out of linjer in memory and summed
 * into akontobelop, and refreshLinjer reloads them from the database.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrdreOppdateringObject {
    public ModelList linjer;

    public hodeObject getHode() {
        return hode;
    }

    public void setHode(hodeObject hode) {
        this.hode = hode;
    }

    public BigDecimal getAvrundetbelop() {
        return avrundetbelop;
    }

    public void setAvrundetbelop(BigDecimal avrundetbelop) {
        this.avrundetbelop = avrundetbelop;
    }

    public ModelList getLinjer() {
        return linjer;
    }

    public List<linjeObject> getLinjeList() {
        List<linjeObject> ls = new ArrayList<>();
        for (Object l : linjer.getLinjer()) {
            ls.add((linjeObject) l);
        }
        return ls;
    }

    public void setLinjer(ModelList linjer) {
        this.linjer = linjer;
    }
    /**
     * Filled by setHodeid; calc reads it and sets belopeks on it.
     */
    public hodeObject hode;

    public DBService d;
    public DBService l;

    public int hodeid = 0;

    public BigDecimal getAkontobelop() {
        return akontobelop;
    }

    public void setAkontobelop(BigDecimal akontobelop) {
        this.akontobelop = akontobelop;
    }
    private BigDecimal totalinkMva = BigDecimal.ZERO;
    private BigDecimal totalMva = BigDecimal.ZERO;
    private BigDecimal oresavrunding = BigDecimal.ZERO;
    private BigDecimal avrundetbelop = BigDecimal.ZERO;

    private BigDecimal akontobelop = BigDecimal.ZERO;

    /**
     * Set by calc when an on-account line is found and never cleared there. Being public, it can
     * also be set from outside, and when true it stops the type 901 override at the end of calc.
     */
    public boolean krounding = false;

    public OrdreOppdateringObject() {
        d = new DBService(hodeObject.class);
        l = new DBService(linjeObject.class);
    }

    /**
     * Throws when no head is found for the key, and the lines are loaded only after the head is
     * found. Payment method 5 or 6 marks the head as a cash invoice.
     */
    public void setHodeid(int hodeid) throws Exception {
        this.hodeid = hodeid;
        d.hente(ModelObject.DATA_EQUAL, hodeid + "");
        hode = (hodeObject) d.getModel();
        if (hode.getDbkey() == null) {
            throw new Exception("Finner ikke object");
        }

        l.clearWhere();
        l.addWhere("HODEID", hodeid + "", "=");
        linjer = l.getAll(false, 0);

        if ((hode.getBetalingsmateid() == 5) || (hode.getBetalingsmateid() == 6)) {
            hode.setKontantfaktura(true);
        }
    }

    public void refreshLinjer() {
        l.clearWhere();
        l.addWhere("HODEID", hodeid + "", "=");
        linjer = l.getAll(false, 0);
    }

    public BigDecimal getTotalinkMva() {
        return totalinkMva;
    }

    public BigDecimal getTotalMva() {
        return totalMva;
    }

    public BigDecimal getAvrundetBelop() {
        return avrundetbelop;
    }

    public BigDecimal getOresavrunding() {
        return oresavrunding;
    }

    public void calc() {
        boolean akonto = false;
        String akontovareid = Workbench.getFirma().getAkontovareid();
        // Runs only when the firm has an on-account item id; lines with that id, matched ignoring
        // case, are collected.
        if ((akontovareid != null) && (akontovareid.length() != 0)) {
            List<linjeObject> akontolinjer = new ArrayList();
            List<linjeObject> lx = getLinjeList();
            for (linjeObject ly : lx) {

                if ((ly.getVareid() != null) && (ly.getVareid().length() != 0)) {

                    if (ly.getVareid().equalsIgnoreCase(akontovareid)) {
                        akontolinjer.add(ly);
                        akonto = true;
                        krounding = true;
                    }
                }
            }
            // Removing these lines from linjer leaves them out of the totals below. akontobelop is
            // not reset first, so it adds to any value it already holds.
            if (akontolinjer.size() != 0) {
                for (linjeObject lu : akontolinjer) {
                    akontobelop = akontobelop.add(lu.getBelop());
                    linjer.getLinjer().remove(lu);
                }
            }
        }

        this.totalinkMva = BigDecimal.ZERO;
        this.totalMva = BigDecimal.ZERO;

        BigDecimal kassebelop = this.hode.getFakturabelop();

        for (int i = 0; i < this.linjer.getLinjer().size(); i++) {
            linjeObject linje = (linjeObject) this.linjer.getLinjer().get(i);

            // Each line's amount with VAT is rounded to 4 decimals before summing, while VAT
            // amounts are summed as they are and only the sum is rounded to 2.
            this.totalinkMva = this.totalinkMva.add(linje.getBelopinkmva().setScale(4, BigDecimal.ROUND_HALF_UP));
            this.totalMva = this.totalMva.add(linje.getBelopmva());
        }

        this.totalMva = this.totalMva.setScale(2, BigDecimal.ROUND_HALF_UP);

        this.hode.setBelopeks(this.totalinkMva.subtract(this.totalMva));

        boolean rounding = true;

        if ((this.hode.getKilde() != null) && (this.hode.getKilde().equalsIgnoreCase("FW"))) {
            rounding = true;
        }

        try {
            // No rounding is done for order type 901, when the firm has rounding off, or when
            // vfaktor differs from 1 (compareTo ignores scale, so 1.00 counts as 1); in that case
            // oresavrunding keeps its earlier value.
            if ((!rounding) || (this.hode.getOrdretypeid() == 901)
                    || (!Workbench.getFirma().getAvrunding())
                    || (this.hode.getVfaktor().compareTo(new BigDecimal("1")) != 0)) {
                this.avrundetbelop = this.totalinkMva;
            } else {
                this.avrundetbelop = OrdreUtils.round(this.totalinkMva);
                // The difference is taken from the total at 2 decimals, not at 4.
                this.oresavrunding = this.totalinkMva.setScale(2, BigDecimal.ROUND_HALF_UP).subtract(this.avrundetbelop);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For type 901 without on-account lines, the amount becomes the head's invoice amount read
        // at the start of calc; e.g. a total of 100.4567 and an invoice amount of 100.00 give
        // oresavrunding 0.46.
        if ((this.hode.getOrdretypeid() == 901) && (!akonto) && (!krounding)) {
            this.avrundetbelop = kassebelop;
            this.oresavrunding = this.totalinkMva.setScale(2, BigDecimal.ROUND_HALF_UP).subtract(this.avrundetbelop);
        }
    }
}
