/*
 * Builds a fixed Swing form for order settings: five labelled inputs in a two-column grid, then
 * sixteen checkboxes stacked one per row. Each input and checkbox gets a component name equal to
 * its field name, while the labels only get visible text. All work happens in the constructor
 * through initComponents, so the panel is complete as soon as it exists and holds no state beyond
 * its children. GroupLayout places every child, and its horizontal and vertical groups must both
 * list each one.
 */
package com.garrevex.options.pages.controller.orders;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the order settings page; its named components are replaced by the
 * OrderVisualController's fields of the same name.
 */
public class OrderVisualView extends JPanel {
    /**
     * Labels and inputs come in pairs; each pair becomes one row of the upper grid, with the label
     * in the left column and the input in the right.
     */
    private JLabel decimalCountLabel;
    /**
     * A plain panel rather than an input, yet it is named and stretched like the text fields and
     * combo boxes beside it.
     */
    private JPanel decimalCount;
    private JLabel decimalCountExampleLabel;
    private JTextField decimalCountExample;
    private JLabel restOrderOrderTypeLabel;
    /**
     * Created with the no-argument JComboBox constructor, so it starts with an empty model and no
     * items; none of the three combo boxes is filled here.
     */
    private JComboBox restOrderOrderType;
    private JLabel handymanOrderTypeLabel;
    private JComboBox handymanOrderType;
    private JLabel varerUtAvLagerFraOrdretypeLabel;
    private JComboBox varerUtAvLagerFraOrdretype;
    /**
     * The checkboxes get a name but no text here, and each takes a full row below the grid.
     */
    private JCheckBox lockDuedateInManual;
    private JCheckBox overrideSalesPerson;
    private JCheckBox simpleDeliveryInformation;
    private JCheckBox allowClosedVATPeriode;
    private JCheckBox defaultHeadDiscountFromOrderedBy;
    private JCheckBox defaultLineDiscountFromOrderedBy;
    private JCheckBox alertAboutSeriesNumber;
    private JCheckBox manuallyDelegateSeriesNumber;
    private JCheckBox ordersWithVatDefault;
    private JCheckBox avtalegiroOnlyOnSubscriptions;
    private JCheckBox propsOnOrderActive;
    private JCheckBox trackLineDeliveryDates;
    private JCheckBox lockCurrencyAmountOnOrderLines;
    private JCheckBox getStorageidFromCustomer;
    private JCheckBox usingFreightZone;
    private JCheckBox showCustomerNoteInOrderReg;

    public OrderVisualView() {
        // Construction and layout both run here, so callers get a fully laid-out panel straight
        // from new.
        initComponents();
    }

    /**
     * Creates every component first, then names them, then builds the layout. The layout steps
     * read the fields, so they must run after the assignments, or GroupLayout would receive null
     * components and reject them.
     */
    private void initComponents() {
        decimalCountLabel = new JLabel();
        decimalCount = new JPanel();
        decimalCountExampleLabel = new JLabel();
        decimalCountExample = new JTextField();
        restOrderOrderTypeLabel = new JLabel();
        restOrderOrderType = new JComboBox();
        handymanOrderTypeLabel = new JLabel();
        handymanOrderType = new JComboBox();
        varerUtAvLagerFraOrdretypeLabel = new JLabel();
        varerUtAvLagerFraOrdretype = new JComboBox();
        lockDuedateInManual = new JCheckBox();
        overrideSalesPerson = new JCheckBox();
        simpleDeliveryInformation = new JCheckBox();
        allowClosedVATPeriode = new JCheckBox();
        defaultHeadDiscountFromOrderedBy = new JCheckBox();
        defaultLineDiscountFromOrderedBy = new JCheckBox();
        alertAboutSeriesNumber = new JCheckBox();
        manuallyDelegateSeriesNumber = new JCheckBox();
        ordersWithVatDefault = new JCheckBox();
        avtalegiroOnlyOnSubscriptions = new JCheckBox();
        propsOnOrderActive = new JCheckBox();
        trackLineDeliveryDates = new JCheckBox();
        lockCurrencyAmountOnOrderLines = new JCheckBox();
        getStorageidFromCustomer = new JCheckBox();
        usingFreightZone = new JCheckBox();
        showCustomerNoteInOrderReg = new JCheckBox();

        // Labels get visible text and no name, and inputs get a name and no text. Each name string
        // is spelled exactly as its field, which is what matching by name depends on.
        decimalCountLabel.setText("Antall desimaler");
        // The NOI18N marker flags the literal as not for translation, because the name is an
        // identifier and not text shown to the user.
        decimalCount.setName("decimalCount"); // NOI18N

        decimalCountExampleLabel.setText("Eksempel");
        decimalCountExample.setName("decimalCountExample"); // NOI18N

        restOrderOrderTypeLabel.setText("Restordre ordretype");
        restOrderOrderType.setName("restOrderOrderType"); // NOI18N

        handymanOrderTypeLabel.setText("Handyman ordretype");
        handymanOrderType.setName("handymanOrderType"); // NOI18N

        varerUtAvLagerFraOrdretypeLabel.setText("Varer ut av lager fra og med");
        varerUtAvLagerFraOrdretype.setName("varerUtAvLagerFraOrdretype"); // NOI18N

        // From here on the checkboxes only get names; with no text set here, a box has no caption
        // of its own.
        lockDuedateInManual.setName("lockDuedateInManual"); // NOI18N

        overrideSalesPerson.setName("overrideSalesPerson"); // NOI18N

        simpleDeliveryInformation.setName("simpleDeliveryInformation"); // NOI18N

        allowClosedVATPeriode.setName("allowClosedVATPeriode"); // NOI18N

        defaultHeadDiscountFromOrderedBy.setName("defaultHeadDiscountFromOrderedBy"); // NOI18N

        defaultLineDiscountFromOrderedBy.setName("defaultLineDiscountFromOrderedBy"); // NOI18N

        alertAboutSeriesNumber.setName("alertAboutSeriesNumber"); // NOI18N

        manuallyDelegateSeriesNumber.setName("manuallyDelegateSeriesNumber"); // NOI18N

        ordersWithVatDefault.setName("ordersWithVatDefault"); // NOI18N

        avtalegiroOnlyOnSubscriptions.setName("avtalegiroOnlyOnSubscriptions"); // NOI18N

        propsOnOrderActive.setName("propsOnOrderActive"); // NOI18N

        trackLineDeliveryDates.setName("trackLineDeliveryDates"); // NOI18N

        lockCurrencyAmountOnOrderLines.setName("lockCurrencyAmountOnOrderLines"); // NOI18N

        getStorageidFromCustomer.setName("getStorageidFromCustomer"); // NOI18N

        usingFreightZone.setName("usingFreightZone"); // NOI18N

        showCustomerNoteInOrderReg.setName("showCustomerNoteInOrderReg"); // NOI18N

        // GroupLayout is bound to this panel: it must be both the host passed in and the layout
        // set on it, or laying out fails with an IllegalArgumentException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps insert the look and feel's preferred spacing between neighbouring
        // components, and container gaps do the same along the panel's edges, so neither group
        // writes explicit gaps.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, a leading-aligned parallel group holds the two-column grid and each
        // checkbox, so all of them start at the same left edge. The label column is as wide as its
        // widest label. The inputs have a maximum of Short.MAX_VALUE, so they take all extra width
        // when the panel grows, while labels and checkboxes keep their preferred width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(decimalCountLabel)
                    .addComponent(decimalCountExampleLabel)
                    .addComponent(restOrderOrderTypeLabel)
                    .addComponent(handymanOrderTypeLabel)
                    .addComponent(varerUtAvLagerFraOrdretypeLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(decimalCount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(decimalCountExample, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(restOrderOrderType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(handymanOrderType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(varerUtAvLagerFraOrdretype, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(lockDuedateInManual)
            .addComponent(overrideSalesPerson)
            .addComponent(simpleDeliveryInformation)
            .addComponent(allowClosedVATPeriode)
            .addComponent(defaultHeadDiscountFromOrderedBy)
            .addComponent(defaultLineDiscountFromOrderedBy)
            .addComponent(alertAboutSeriesNumber)
            .addComponent(manuallyDelegateSeriesNumber)
            .addComponent(ordersWithVatDefault)
            .addComponent(avtalegiroOnlyOnSubscriptions)
            .addComponent(propsOnOrderActive)
            .addComponent(trackLineDeliveryDates)
            .addComponent(lockCurrencyAmountOnOrderLines)
            .addComponent(getStorageidFromCustomer)
            .addComponent(usingFreightZone)
            .addComponent(showCustomerNoteInOrderReg));
        // Vertically, each label and its input share a baseline-aligned row so their text lines
        // up. The five rows come first, then the checkboxes one per row in the same order as
        // above. Every component appears exactly once in each direction; adding a component to
        // only one of the two groups makes GroupLayout throw an IllegalStateException when the
        // panel is laid out.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(decimalCountLabel)
                .addComponent(decimalCount))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(decimalCountExampleLabel)
                .addComponent(decimalCountExample))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(restOrderOrderTypeLabel)
                .addComponent(restOrderOrderType))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(handymanOrderTypeLabel)
                .addComponent(handymanOrderType))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(varerUtAvLagerFraOrdretypeLabel)
                .addComponent(varerUtAvLagerFraOrdretype))
            .addComponent(lockDuedateInManual)
            .addComponent(overrideSalesPerson)
            .addComponent(simpleDeliveryInformation)
            .addComponent(allowClosedVATPeriode)
            .addComponent(defaultHeadDiscountFromOrderedBy)
            .addComponent(defaultLineDiscountFromOrderedBy)
            .addComponent(alertAboutSeriesNumber)
            .addComponent(manuallyDelegateSeriesNumber)
            .addComponent(ordersWithVatDefault)
            .addComponent(avtalegiroOnlyOnSubscriptions)
            .addComponent(propsOnOrderActive)
            .addComponent(trackLineDeliveryDates)
            .addComponent(lockCurrencyAmountOnOrderLines)
            .addComponent(getStorageidFromCustomer)
            .addComponent(usingFreightZone)
            .addComponent(showCustomerNoteInOrderReg));
    }
}
