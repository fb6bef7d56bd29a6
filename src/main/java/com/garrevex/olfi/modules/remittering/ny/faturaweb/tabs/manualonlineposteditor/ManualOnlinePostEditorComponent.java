/*
 * Swing panel for editing the payable amount and payment date held in an OnlinePaymentRow's nested
 * web record. Two ValueHolders back the amount field and the date combo box built by
 * CustomComponentFactory, and the constructor places those fields into the view. setModel copies
 * the record's values into the holders, and saveToModel writes the holder values back into the
 * same record, so setModel must run before saveToModel.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.manualonlineposteditor;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.xml.datatype.DatatypeConfigurationException;

public class ManualOnlinePostEditorComponent extends JPanel {

    private final ManualOnlinePostEditorView editor = new ManualOnlinePostEditorView();
    /**
     * These start at zero and the current time, and they show until setModel replaces them.
     */
    private final ValueHolder paymentAmountHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder paymentDateHolder = new ValueHolder(new Date());

    private OnlinePaymentRow model;

    private final JComponent paymentAmount = CustomComponentFactory.createBigDecimalField(paymentAmountHolder);
    private final JComponent paymentDate = CustomComponentFactory.createDateComboBox(paymentDateHolder);

    public ManualOnlinePostEditorComponent() {
        super(new BorderLayout());
        // Swaps the view's placeholder components for the fields of this class with matching names
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(editor, this);
        this.add(editor);
    }

    public ManualOnlinePostEditorComponent(OnlinePaymentRow model) {
        this();
        setModel(model);
    }

    public void setModel(OnlinePaymentRow model) {
        this.model = model;
        // Going through Double.toString gives the short decimal form, so 0.1 becomes BigDecimal
        // 0.1 rather than the long binary expansion that new BigDecimal(0.1) would give.
        this.paymentAmountHolder.setValue(new BigDecimal(Double.toString(model.getWebRecord().getWebRecord().getPayableAmount())));
        this.paymentDateHolder.setValue(model.getWebRecord().getWebRecord().getPaymentDate().toGregorianCalendar().getTime());
    }

    public void saveToModel() {
        try {
            this.model.getWebRecord().getWebRecord().setPayableAmount(((BigDecimal)this.paymentAmountHolder.getValue()).doubleValue());
            this.model.getWebRecord().getWebRecord().setPaymentDate(XmlUtils.getXMLGregorianCalendarFromDate((Date)this.paymentDateHolder.getValue()));
        } catch (DatatypeConfigurationException ex) {
            // The checked exception is wrapped so callers need not declare it; the amount has
            // already been written to the record by the time the date conversion throws.
            throw new RuntimeException(ex);
        }
    }

    public OnlinePaymentRow getModel() {
        return model;
    }
}
