/*
 * Builds a supplier's OCR settings as a white panel of fourteen rows in one column. The rows hold
 * nineteen placeholders and eight captions. Some rows have two or three placeholders side by side
 * after a caption. The five VAT type rows and the last row have no caption and start at the left
 * margin. Every row is fixed at its preferred height except the note row, which takes all spare
 * height. The children are created once, in the constructor, and each appears in both GroupLayout
 * axes, as GroupLayout requires.
 */
package com.garrevex.workflow.flows.incominginvoice.options.ocr;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the OCR settings for a supplier. The controller puts its own components in place
 * of the named placeholders.
 */
class OcrOptionsLayout extends JPanel
{
    /**
     * Eight captions. Each one labels the first placeholder in its row, and their widths are
     * linked, so every captioned row's first field starts at the same x.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    /**
     * Private placeholders with no accessors, used only to build the layout. Outside code can
     * reach them only through the child list and their names.
     */
    private JPanel supplierNumber;
    private JPanel supplierName;
    /**
     * The only placeholder kept at its preferred width in both directions; it closes the first row
     * after the two stretchable supplier placeholders.
     */
    private JPanel hlp;
    private JPanel vatFromAccount;
    /**
     * These five rows have no caption, so each one starts at the left margin below the captions
     * and spans the full width.
     */
    private JPanel vatType1;
    private JPanel vatType2;
    private JPanel vatType3;
    private JPanel vatType4;
    private JPanel vatType5;
    private JPanel standardCurrency;
    private JPanel standardProject;
    private JPanel standardNote;
    private JPanel kid;
    private JPanel forcedKidLength;
    private JPanel invoiceNumberSize;
    private JPanel forcedInvoiceLength;
    private JPanel fromAmount;
    private JPanel toAmount;
    private JPanel ignoreInterpretedDates;

    /**
     * Package-private. The full component tree is built before the constructor returns.
     */
    OcrOptionsLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // The component creation order has no effect on placement here; GroupLayout positions each
        // component only by its place in the groups built below.
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.jLabel5 = new JLabel();
        this.jLabel6 = new JLabel();
        this.jLabel7 = new JLabel();
        this.jLabel8 = new JLabel();
        this.supplierNumber = new JPanel();
        this.supplierName = new JPanel();
        this.hlp = new JPanel();
        this.vatFromAccount = new JPanel();
        this.vatType1 = new JPanel();
        this.vatType2 = new JPanel();
        this.vatType3 = new JPanel();
        this.vatType4 = new JPanel();
        this.vatType5 = new JPanel();
        this.standardCurrency = new JPanel();
        this.standardProject = new JPanel();
        this.standardNote = new JPanel();
        this.kid = new JPanel();
        this.forcedKidLength = new JPanel();
        this.invoiceNumberSize = new JPanel();
        this.forcedInvoiceLength = new JPanel();
        this.fromAmount = new JPanel();
        this.toAmount = new JPanel();
        this.ignoreInterpretedDates = new JPanel();

        // White background, visible behind every placeholder because each is set non-opaque below.
        this.setBackground(new Color(255, 255, 255));

        // The caption is tied to supplierNumber only. supplierName and hlp share its row but are
        // not the labelled component.
        this.jLabel1.setLabelFor(this.supplierNumber);
        this.jLabel1.setText("Leverandør");

        // Labels the VAT-from-account row. The five VAT type rows below it have no caption of
        // their own.
        this.jLabel2.setLabelFor(this.vatFromAccount);
        this.jLabel2.setText("Momstype");

        // Each caption links to the placeholder panel instance on its row, which is what
        // accessibility and mnemonic handling treat as labelled.
        this.jLabel3.setLabelFor(this.standardCurrency);
        this.jLabel3.setText("Standard valuta");

        this.jLabel4.setLabelFor(this.standardProject);
        this.jLabel4.setText("Standard prosjekt");

        // The note row is the one that grows in height, and this caption stays at its top because
        // that row is leading-aligned rather than centred.
        this.jLabel5.setLabelFor(this.standardNote);
        this.jLabel5.setText("Standard notat");

        // The caption links only to kid. forcedKidLength follows it on the same row and shares the
        // row's extra width.
        this.jLabel6.setLabelFor(this.kid);
        this.jLabel6.setText("Kidlengde");

        // Same pattern as the row above: invoiceNumberSize is labelled, and forcedInvoiceLength
        // sits beside it unlabelled.
        this.jLabel7.setLabelFor(this.invoiceNumberSize);
        this.jLabel7.setText("Fakturanr lengde");

        // One caption covers a pair: fromAmount is the labelled component, and toAmount follows on
        // the same row.
        this.jLabel8.setLabelFor(this.fromAmount);
        this.jLabel8.setText("Beløp fra / til");

        // With nineteen identical empty panels, these names are the only thing that tells them
        // apart in the child list.
        this.supplierNumber.setName("supplierNumber");
        this.supplierNumber.setOpaque(false);
        this.supplierName.setName("supplierName");
        this.supplierName.setOpaque(false);
        // Named like the rest; its name is used as it stands.
        this.hlp.setName("hlp");
        this.hlp.setOpaque(false);
        this.vatFromAccount.setName("vatFromAccount");
        this.vatFromAccount.setOpaque(false);
        this.vatType1.setName("vatType1");
        this.vatType1.setOpaque(false);
        this.vatType2.setName("vatType2");
        this.vatType2.setOpaque(false);
        this.vatType3.setName("vatType3");
        this.vatType3.setOpaque(false);
        this.vatType4.setName("vatType4");
        this.vatType4.setOpaque(false);
        this.vatType5.setName("vatType5");
        this.vatType5.setOpaque(false);
        this.standardCurrency.setName("standardCurrency");
        this.standardCurrency.setOpaque(false);
        this.standardProject.setName("standardProject");
        this.standardProject.setOpaque(false);
        this.standardNote.setName("standardNote");
        this.standardNote.setOpaque(false);
        this.kid.setName("kid");
        this.kid.setOpaque(false);
        this.forcedKidLength.setName("forcedKidLength");
        this.forcedKidLength.setOpaque(false);
        this.invoiceNumberSize.setName("invoiceNumberSize");
        this.invoiceNumberSize.setOpaque(false);
        this.forcedInvoiceLength.setName("forcedInvoiceLength");
        this.forcedInvoiceLength.setOpaque(false);
        this.fromAmount.setName("fromAmount");
        this.fromAmount.setOpaque(false);
        this.toAmount.setName("toAmount");
        this.toAmount.setOpaque(false);
        this.ignoreInterpretedDates.setName("ignoreInterpretedDates");
        this.ignoreInterpretedDates.setOpaque(false);

        // This panel is both the GroupLayout host and the container whose layout is set;
        // GroupLayout refuses a different container.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the fourteen rows share one leading column between container gaps. Every
        // placeholder except hlp has an unbounded maximum width. In multi-field rows, such as kid
        // with forcedKidLength, both fields grow to fill the width after the caption.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.supplierNumber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.supplierName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.hlp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.vatFromAccount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(this.vatType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.vatType2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.vatType3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.vatType4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.vatType5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.standardCurrency, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.standardProject, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.standardNote, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.kid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.forcedKidLength, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.invoiceNumberSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.forcedInvoiceLength, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.fromAmount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.toAmount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(this.ignoreInterpretedDates, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // Vertically, each row is separated by a related gap, and the captioned rows centre their
        // caption on fields fixed at preferred height (PREFERRED_SIZE minimum and maximum).
        // standardNote is the only component with an unbounded maximum height, and the closing
        // container gap is fixed, so making the panel 100 pixels taller adds those 100 pixels to
        // the note row alone.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.supplierNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.supplierName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.hlp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.vatFromAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.vatType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.vatType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.vatType3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.vatType4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.vatType5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.standardCurrency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel4)
                    .addComponent(this.standardProject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel5)
                    .addComponent(this.standardNote, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel6)
                    .addComponent(this.kid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.forcedKidLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel7)
                    .addComponent(this.invoiceNumberSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.forcedInvoiceLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel8)
                    .addComponent(this.fromAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.toAmount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.ignoreInterpretedDates, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3, this.jLabel4, this.jLabel5, this.jLabel6, this.jLabel7, this.jLabel8);
    }
}
