/*
 * Wraps one ledger entry for a partial invoice as a selectable row, copying the entry's reskontro
 * object and keeping the ReskontroInformation it came from. When created with a model, it fixes
 * the unmarked payment amount, picks a markup factor and pushes the marked-up amount into the
 * original entry and the model. Ticking the row recomputes that amount before selecting or
 * unselecting the entry in the model. The payment amounts the row shows are read from the original
 * entry, not from the copied fields.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.util.LopendeProsjektUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

public class SelectionPostRow extends reskontroposterObject implements SelectableRow {

    private boolean selected = false;
    private final PartialInvoiceModel model;
    /**
     * The entry whose project payment amount, markup factor and original amount this row rewrites.
     */
    private final LopendeProsjektUtil.ReskontroInformation orginalLine;
    private String avdelinger;
    private BigDecimal paaslagFaktor;
    private BigDecimal projectPaymentAmountWithPaaslag;
    /**
     * The amount before markup, which every markup calculation uses as its base.
     */
    private BigDecimal projectPaymentAmountOrginal;

    public SelectionPostRow(PartialInvoiceModel model, LopendeProsjektUtil.ReskontroInformation line) {
        try {
            // A null line, as for a prototype row, skips the copy.
            if (line != null) {
                BeanUtils.copyProperties(this, line.getReskontroObject());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        orginalLine = line;
        this.model = model;
        if (model != null) {
            selected = model.isPostSelected(line);
        }
        if (model != null) {

            // Uses the entry's stored original amount if there is one, else its current amount.
            // This must be set before setPaaslagFaktor multiplies it.
            setProjectPaymentAmountOrginal(orginalLine.getProjectPaymentAmountOrginal() != null
                    ? orginalLine.getProjectPaymentAmountOrginal() : orginalLine.getProjectPaymentAmount());

            // The project's own markup wins over the default one unless it is missing or zero
            if (model.getProject().getStandard_paaslag() != null && model.getProject().getStandard_paaslag().compareTo(BigDecimal.ZERO) != 0) {
                paaslagFaktor = model.getProject().getStandard_paaslag();
            } else {
                paaslagFaktor = ProjectOptionsPage.getStdPaaslag();
            }
            // Applies the factor at once, so the entry's amount and the model's post are updated
            // on creation: 1000 with a factor of 1.15 becomes 1150.
            setPaaslagFaktor(paaslagFaktor);

            System.out.println("prosj belop  " + getProjectPaymentAmount() + " * " + getPaaslagFaktor() + " = " + getProjectPaymentAmount().multiply(getPaaslagFaktor()));

            final ValueHolder paaslagVH = new ValueHolder(paaslagFaktor);
            paaslagVH.addPropertyChangeListener(new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    if ("paaslagFaktor".equals(evt.getPropertyName())) {
                    }
                    System.out.println("event : " + evt.getPropertyName());
                }
            });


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

            // The marked-up amount is recomputed from the unmarked base each time, so repeated
            // ticking does not compound the markup.
            orginalLine.setProjectPaaslagFaktor(paaslagFaktor);
            orginalLine.setProjectPaymentAmount(getProjectPaymentAmountOrginal().multiply(paaslagFaktor));
            orginalLine.setProjectPaymentAmountOrginal(getProjectPaymentAmountOrginal());

            if (selected) {
                model.selectPost(orginalLine);
            } else {
                model.unselectPost(orginalLine);
            }
        }
    }

    public BigDecimal getProjectPaymentAmount() {
        return orginalLine.getProjectPaymentAmount();
    }

    public LopendeProsjektUtil.ReskontroInformation getOrginalLine() {
        return orginalLine;
    }

    /**
     * Joins the distinct departments of the entry's accounting details, each followed by a
     * semicolon, skipping null, blank and "null" values. Departments 10, 20 and 10 give 10;20; in
     * set order. The untrimmed value is stored, so values that differ only by spaces appear twice.
     */
    public String getAvdelinger() {

        avdelinger = "";

        Set<String> avd = new HashSet<String>();

        for (kontoposterObject kp : orginalLine.getAccountingDetails()) {
            String tmpAvd = kp.getAvdeling() == null ? null : kp.getAvdeling().trim();
            if (tmpAvd == null || tmpAvd.isEmpty() || "null".equalsIgnoreCase(tmpAvd)) {
            } else {
                avd.add(kp.getAvdeling());
            }
        }

        for (String string : avd) {
            avdelinger += string + ";";
        }

        return avdelinger;
    }

    public BigDecimal getPaaslagFaktor() {
        return paaslagFaktor;
    }

    /**
     * Needs a model, since it ends with updatePost. The entry's amount becomes base times factor,
     * so 200 at 1.25 gives 250.
     */
    public void setPaaslagFaktor(BigDecimal paaslagFaktor) {
        System.out.println("Kjører her...setPaaslagFaktor : " + paaslagFaktor);
        this.paaslagFaktor = paaslagFaktor;
        this.orginalLine.setProjectPaaslagFaktor(paaslagFaktor);
        orginalLine.setProjectPaymentAmount(getProjectPaymentAmountOrginal().multiply(paaslagFaktor));
        orginalLine.setProjectPaymentAmountOrginal(getProjectPaymentAmountOrginal());
        model.updatePost(orginalLine);
    }

    public BigDecimal getProjectPaymentAmountOrginal() {
        return projectPaymentAmountOrginal;
    }

    public void setProjectPaymentAmountOrginal(BigDecimal projectPaymentAmountOrginal) {
        this.projectPaymentAmountOrginal = projectPaymentAmountOrginal;
    }

    /**
     * Returns the same value as getProjectPaymentAmount, because setPaaslagFaktor and setSelected
     * store the marked-up amount there.
     */
    public BigDecimal getProjectPaymentAmountWithPaaslag() {
        return orginalLine.getProjectPaymentAmount();
    }
}
