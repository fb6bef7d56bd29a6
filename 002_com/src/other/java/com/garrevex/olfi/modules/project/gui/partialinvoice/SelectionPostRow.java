/*
 * Wraps one reskontro entry as a selectable table row. The constructor copies the bean properties
 * of the entry's reskontro object into this row and keeps the entry itself. The table shows the
 * copied values, while selection is read from and written to the shared PartialInvoiceModel, keyed
 * by that original entry.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.olfi.modules.project.util.LopendeProsjektUtil;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

public class SelectionPostRow extends reskontroposterObject implements SelectableRow {

    private boolean selected = false;
    private final PartialInvoiceModel model;
    private final LopendeProsjektUtil.ReskontroInformation orginalLine;
    private String avdelinger;

    /**
     * Either argument may be null. With a null line nothing is copied, and with a null model
     * selection starts false and is never sent to a model.
     */
    public SelectionPostRow(final PartialInvoiceModel model, LopendeProsjektUtil.ReskontroInformation line) {
        try {
            if (line != null) {
                BeanUtils.copyProperties(this, line.getReskontroObject());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.orginalLine = line;
        this.model = model;
        if (model != null) {
            selected = model.isPostSelected(line);
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (model != null) {
            if (selected) {
                model.selectPost(orginalLine);
            } else {
                model.unselectPost(orginalLine);
            }
        }
    }
    
    /**
     * Delegates to the original entry, so it requires a row built with a non-null line.
     */
    public BigDecimal getProjectPaymentAmount(){
        return orginalLine.getProjectPaymentAmount();
    }

    public LopendeProsjektUtil.ReskontroInformation getOrginalLine() {
        return orginalLine;
    }

    /**
     * Joins the distinct non-blank avdeling values of the entry's accounting details, each
     * followed by ";". For example "10", "null", " " and "10" give "10;". With several values the
     * order follows the HashSet and is unspecified, and empty details give "".
     */
    public String getAvdelinger() {
        avdelinger = "";

        Set<String> avd = new HashSet<String>();
        for (kontoposterObject kp : orginalLine.getAccountingDetails()) {
            String tmpAvd = kp.getAvdeling() == null ? null : kp.getAvdeling().trim();
            if (tmpAvd != null && !tmpAvd.isEmpty() && !"null".equalsIgnoreCase(tmpAvd)) {
                avd.add((kp.getAvdeling()));
            }
        }
        for (String string : avd) {
            avdelinger += string + ";";
        }
        return avdelinger;

    }

}
