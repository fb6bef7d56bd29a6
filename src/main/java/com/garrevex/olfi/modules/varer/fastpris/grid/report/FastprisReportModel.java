/*
 * Turns an item (varerObject) into a report row. The constructor copies the item's bean properties
 * onto itself, stores one supplier row and five fixed prices, and looks up the item's merchandise
 * group and up to two ancestor groups. Several getters, including overrides of item getters, read
 * from the stored supplier row instead of the item, so purchase, freight and currency values come
 * from that row. The group lookups fill vgr2 and vgr1, which the two extra group-label getters
 * read. FastprisReportUtil creates one instance per item and shows fastPris1 to fastPris5 as table
 * columns.
 */
package com.garrevex.olfi.modules.varer.fastpris.grid.report;

import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class FastprisReportModel extends varerObject {

    public FastprisReportModel() {
    }

    /**
     * Order matters here: properties are copied first so that getVaregruppeid below returns the
     * item's group id. A failed copy is only logged, and construction carries on with whatever was
     * copied.
     */
    public FastprisReportModel(varerObject vare, varelevObject defaultVarelevObject, BigDecimal fastPris1, BigDecimal fastPris2, BigDecimal fastPris3, BigDecimal fastPris4, BigDecimal fastPris5) {
        try {
            PropertyUtils.copyProperties(this, vare);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            Logger.getLogger(FastprisReportModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.defaultVarelevObject = defaultVarelevObject;
        this.fastPris1 = fastPris1;
        this.fastPris2 = fastPris2;
        this.fastPris3 = fastPris3;
        this.fastPris4 = fastPris4;
        this.fastPris5 = fastPris5;

        // Walks up at most two levels of parents, and a parent id of "0" ends the walk. Example:
        // group C with parent B whose parent is A gives vgr2 = B and vgr1 = A. A top-level C gives
        // vgr2 = vgr1 = C, and C under a top-level B gives vgr2 = vgr1 = B.
        varegruppeObject vgr = EntityService.get(varegruppeObject.class, getVaregruppeid());

        // If the item's group is not found, vgr1 and vgr2 stay null.
        if (vgr != null) {

            if (!"0".equals(vgr.getParentid())) {
                vgr2 = EntityService.get(varegruppeObject.class, vgr.getParentid());
            }

            if (vgr2 != null) {
                if (vgr2.getParentid() != null && !"0".equals(vgr2.getParentid())) {
                    vgr1 = EntityService.get(varegruppeObject.class, vgr2.getParentid());
                }
            }

            if (vgr2 == null) {
                vgr2 = vgr;
            }

            if (vgr1 == null) {
                vgr1 = vgr2;
            }
        }
    }

    /**
     * Source for the supplier-related getters below. It is public and can also be replaced through
     * setDefaultVarelevObject.
     */
    public varelevObject defaultVarelevObject;
    private BigDecimal fastPris1;
    private BigDecimal fastPris2;
    private BigDecimal fastPris3;
    private BigDecimal fastPris4;
    private BigDecimal fastPris5;
    private varegruppeObject vgr1;
    private varegruppeObject vgr2;

    /**
     * Each getter from here down to getFraktkost reads the supplier row, so defaultVarelevObject
     * must be set before they are called. The ones marked as overrides replace the values the
     * copied item properties would otherwise report.
     */
    public String getValutanavn() {
        return defaultVarelevObject.getValutanavn();
    }

    public BigDecimal getKost() {
        return defaultVarelevObject.getKost();
    }

    public BigDecimal getInnkjopsprissystemvaluta() {
        return defaultVarelevObject.getInnkjopsprissystemvaluta();
    }

    public BigDecimal getTollbelop() {
        return defaultVarelevObject.getTollbelop();
    }

    public BigDecimal getFraktbelop() {
        return defaultVarelevObject.getFraktbelop();
    }

    public BigDecimal getInntakskost() {
        return defaultVarelevObject.getInntakskost();
    }

    @Override
    public String getLeverandorvarenr() {
        return defaultVarelevObject.getLeverandorvarenr();
    }
    
    @Override
    public String getLeverandorvarenavn() {
        return defaultVarelevObject.getLeverandorvarenavn();
    }
    

    public BigDecimal getAnatllienhet() {
        return defaultVarelevObject.getAnatllienhet();
    }

    public BigDecimal getAntallipakning() {
        return defaultVarelevObject.getAntallipakning();
    }

    @Override
    public BigDecimal getInnkjopspris() {
        return defaultVarelevObject.getInnkjopspris();
    }

    public Date getPrisdato() {
        return defaultVarelevObject.getPrisdato();
    }

    public int getBestillingsdager() {
        return defaultVarelevObject.getBestillingsdager();
    }

    @Override
    public String getValutaid() {
        return defaultVarelevObject.getValutaid();
    }

    public BigDecimal getTollkost() {
        return defaultVarelevObject.getTollkost();
    }

    @Override
    public BigDecimal getFraktkost() {
        return defaultVarelevObject.getFraktkost();
    }

    public varelevObject getDefaultVarelevObject() {
        return defaultVarelevObject;
    }

    public void setDefaultVarelevObject(varelevObject defaultVarelevObject) {
        this.defaultVarelevObject = defaultVarelevObject;
    }

    public BigDecimal getFastPris1() {
        return fastPris1;
    }

    public void setFastPris1(BigDecimal fastPris1) {
        this.fastPris1 = fastPris1;
    }

    public BigDecimal getFastPris2() {
        return fastPris2;
    }

    public void setFastPris2(BigDecimal fastPris2) {
        this.fastPris2 = fastPris2;
    }

    public BigDecimal getFastPris3() {
        return fastPris3;
    }

    public void setFastPris3(BigDecimal fastPris3) {
        this.fastPris3 = fastPris3;
    }

    public BigDecimal getFastPris4() {
        return fastPris4;
    }

    public void setFastPris4(BigDecimal fastPris4) {
        this.fastPris4 = fastPris4;
    }

    public BigDecimal getFastPris5() {
        return fastPris5;
    }

    public void setFastPris5(BigDecimal fastPris5) {
        this.fastPris5 = fastPris5;
    }

    /**
     * Used as the row grouping column of the report table. For example, group id 12 named Tools
     * gives "12 - Tools".
     */
    public String getMerchandiseGroupIdAndName() {
        return getVaregruppeid() + " - " + getVaregruppenavn();
    }
    
    /**
     * Labels the vgr1 level, which is the grandparent group or the nearest existing level through
     * the constructor's fallback, in the same "id - name" form.
     */
    public String getMerchandiseGroupIdAndName1() {
        return vgr1.getVaregruppeid() + " - " + vgr1.getNavn();
    }
    
    public String getMerchandiseGroupIdAndName2() {
        return vgr2.getVaregruppeid() + " - " + vgr2.getNavn();
    }
}
