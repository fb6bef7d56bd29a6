/*
 * Shows one project's invoicing figures in a form layout, with two read-only amount fields for the
 * held balance and the amount left to invoice, each fed by a value holder. The constructor builds
 * the order tables and sets the balance first. It then computes the remainder from that balance
 * and places the fields into the layout. For running-price and A_NOTA contracts it also hides the
 * info part.
 */
package com.garrevex.olfi.modules.project.gui.subforms.invoice;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class InvoiceFormController {

    private final InvoiceFormLayout layout = new InvoiceFormLayout();
    private final prosjektObject project;
    private final ProjectOrderTable projectOrder;
    private final ProjectOrderTable additionalOrder;
    /**
     * Holds the negated value returned by ProjectUtil.getInnestaaende, so its sign is the reverse
     * of that source.
     */
    private final ValueHolder balanceHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder remainingHolder = new ValueHolder(BigDecimal.ZERO);
    private final JTextField balance = CustomComponentFactory.createBigDecimalField(balanceHolder);
    private final JTextField remaining = CustomComponentFactory.createBigDecimalField(remainingHolder);

    public InvoiceFormController(prosjektObject project) {
        this.project = project;
        this.projectOrder = new ProjectOrderTable(project, false);
        this.additionalOrder = new ProjectOrderTable(project, true);

        BigDecimal innestaaende = ProjectUtil.getInnestaaende(project.getProsjektid());
        balanceHolder.setValue(innestaaende.negate());
        // Needs balanceHolder to be set already, because getInvoicedAmount reads it. Example:
        // project amount 1000, project order rows summing 600 and getInnestaaende returning 50
        // give a balance of -50, an invoiced amount of 550 and a remaining amount of 450.
        BigDecimal gjenstaaende = project.getProsjektbelop().subtract(getInvoicedAmount());
        remainingHolder.setValue(gjenstaaende);

        // Replace all fields with the correct component
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        balance.setEditable(false);
        remaining.setEditable(false);

        ContractType contractType = ContractType.getContractType(project);

        if (contractType == ContractType.RUNNING_PRICE_COSTPRICE_BASED
                || contractType == ContractType.RUNNING_PRICE_SALESPRICE_BASED
                || contractType == ContractType.A_NOTA) {
            // Hide the info box
            GroupUtil.getComponentByName(layout, "infoPart").setVisible(false);

        }
    }

    public JComponent getLayout() {
        return this.layout;
    }

    /**
     * Get the total amount that is invoiced on this project, excluding orders
     */
    BigDecimal getInvoicedAmountExOrder() {
        // Sums belopeks over the rows of the normal project order table only; an empty table gives
        // zero.
        BigDecimal amount = BigDecimal.ZERO;
        for (stathodeObject h : projectOrder.getRows()) {
            amount = amount.add(h.getBelopeks());
        }
        return amount;
    }

    /**
     * Adds the balance to the row sum; the cast holds because the constructor only ever puts a
     * BigDecimal into the holder.
     */
    BigDecimal getInvoicedAmount() {
        return getInvoicedAmountExOrder().add((BigDecimal) this.balanceHolder.getValue());
    }
}
