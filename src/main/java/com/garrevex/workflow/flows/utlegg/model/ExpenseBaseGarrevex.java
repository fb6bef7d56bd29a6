/*
 * Wraps an expense record from the expense REST client and exposes it under the local accounting
 * field names. The constructor copies the source's bean properties. It then resolves the
 * employee's user id to a local seller key through FakturawebSyncIdCacher and loads that
 * selgerObject. The seller getters read that object and fall back to "NA". Each dimension getter
 * scans getDimensions for one fixed type id and returns that id as text, or "0" if none matches.
 */
package com.garrevex.workflow.flows.utlegg.model;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.search.ContactSearcher;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.restclient.expense.models.DimensionValue;
import com.garrevex.restclient.expense.models.ExpenseBase;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class ExpenseBaseGarrevex extends ExpenseBase {

    /**
     * Gives one wrapper per source record, in the same order.
     */
    public static List<com.garrevex.workflow.flows.utlegg.model.ExpenseBaseGarrevex> create(List<ExpenseBase> src) {
        List<com.garrevex.workflow.flows.utlegg.model.ExpenseBaseGarrevex> result = new ArrayList<>(src.size());
        for (ExpenseBase expense : src) {
            result.add(new com.garrevex.workflow.flows.utlegg.model.ExpenseBaseGarrevex(expense));
        }
        return result;
    }

    public ExpenseBaseGarrevex() {
    }

    /**
     * Copy failures are only logged, so construction goes on to the seller lookup even with partly
     * copied properties.
     */
    public ExpenseBaseGarrevex(ExpenseBase exp) {
        try {
            BeanUtils.copyProperties(this, exp);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ContactSearcher.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(ContactSearcher.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The sync cache maps the external user id, under the "selger" table, to the local seller
        // primary key used to load selger.
        String selgerid= FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("selger",exp.getEmployee().getUserId());
        selger=EntityService.get(selgerObject.class, selgerid);
        // Only a true source flag is written here, so a false one keeps whatever the copy
        // produced.
        if (exp.isHasAttachments()) {
            setHasAttachments(Boolean.TRUE);
        }
        

    }

    private String selgerid;
    private String selgerNavn;
    private String selgerEpost;

    private String leverandorid;
    private String leverandorNavn;

    private String valutakode;

    private String avdelingid;
    private String prosjektnr;
    private String avsnittid;
    private String aktivitetid;
    private String dim1id;
    private String dim2id;

    private selgerObject selger;
    private leverandorObject leverandor;

    /**
     * This and the next two getters return "NA" when no seller object was loaded.
     */
    public String getSelgerid() {
        if (selger!=null){
            return this.selger.getSelgerid();
        }
        return "NA";
    }

    public void setSelgerid(String selgerid) {
        this.selgerid = selgerid;
    }

    public String getSelgerNavn() {
        if (selger!=null){
            return this.selger.getNavn(); 
        }
        return "NA";
    }

    public void setSelgerNavn(String selgerNavn) {
        this.selgerNavn = selgerNavn;
    }

    public String getSelgerEpost() {
        if (selger!=null){
            return this.selger.getEmail(); 
        }
        return "NA";
    }

    public void setSelgerEpost(String selgerEpost) {
        this.selgerEpost = selgerEpost;
    }

    public String getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(String leverandorid) {
        this.leverandorid = leverandorid;
    }

    public String getLeverandorNavn() {
        return leverandorNavn;
    }

    public void setLeverandorNavn(String leverandorNavn) {
        this.leverandorNavn = leverandorNavn;
    }

    /**
     * Derived from the inherited currency rather than from the value passed to setValutakode.
     */
    public String getValutakode() {
        return getCurrency().getCurrencyCode();
    }

    public void setValutakode(String valutakode) {
        this.valutakode = valutakode;
    }

    /**
     * The first dimension with type id 1 wins. Example: with dimensions typeId 2 id 15 and typeId
     * 1 id 3, getAvdelingid gives "3" and getProsjektnr gives "15".
     */
    public String getAvdelingid() {
        List<DimensionValue> dim = this.getDimensions();
        for (DimensionValue dimensionValue : dim) {
            if (dimensionValue.getTypeId() == 1) {
                return dimensionValue.getId().toString();
            }
        }
        return "0";
    }

    /**
     * Project number is dimension type id 2.
     */
    public String getProsjektnr() {
        List<DimensionValue> dim = this.getDimensions();
        for (DimensionValue dimensionValue : dim) {
            if (dimensionValue.getTypeId() == 2) {
                return dimensionValue.getId().toString();
            }
        }
        return "0";

    }

    /**
     * Section is dimension type id 6.
     */
    public String getAvsnittid() {
        List<DimensionValue> dim = this.getDimensions();
        for (DimensionValue dimensionValue : dim) {
            if (dimensionValue.getTypeId() == 6) {
                return dimensionValue.getId().toString();
            }
        }
        return "0";

    }

    /**
     * Activity is dimension type id 7.
     */
    public String getAktivitetid() {
        List<DimensionValue> dim = this.getDimensions();
        for (DimensionValue dimensionValue : dim) {
            if (dimensionValue.getTypeId() == 7) {
                return dimensionValue.getId().toString();
            }
        }
        return "0";
    }

    /**
     * Dimension 1 is type id 3.
     */
    public String getDim1id() {
        List<DimensionValue> dim = this.getDimensions();
        for (DimensionValue dimensionValue : dim) {
            if (dimensionValue.getTypeId() == 3) {
                return dimensionValue.getId().toString();
            }
        }
        return "0";
    }

    /**
     * Dimension 2 is type id 4; with no such dimension the result is "0", as in the other
     * dimension getters.
     */
    public String getDim2id() {
        List<DimensionValue> dim = this.getDimensions();
        for (DimensionValue dimensionValue : dim) {
            if (dimensionValue.getTypeId() == 4) {
                return dimensionValue.getId().toString();
            }
        }
        return "0";
    }

}
