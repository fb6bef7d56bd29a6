/*
 * Builds the user's own document flow settings as a white panel with six placeholders stacked in
 * one column. Only the two date-update rows have captions; the other four span the full width from
 * the left margin. Every row keeps its preferred height, and spare height gathers below the last
 * row. The children are made once, in the constructor, and each appears in both GroupLayout axes.
 */
package com.garrevex.workflow.flows.incominginvoice.options.general.mine;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the user's own document flow settings. The options page puts its check boxes and
 * combo boxes in place of the named placeholders.
 */
class MyInvoiceWorkflowOptionsLayout extends JPanel
{
    /**
     * These are the only two captions. They label the two date-update rows.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * Private placeholders with no accessors, used only while building the layout. Other code
     * finds them through the child list and their names.
     */
    private JPanel transferFocusOnEdit;
    private JPanel showPeriodeQuestion;
    private JPanel showAccrualQuestion;
    private JPanel updateDueDateFromInvoiceDate;
    private JPanel updateInvoiceDateFromDueDate;
    private JPanel doNotStartInterpreter;

    /**
     * Package-private. The panel is complete when construction ends.
     */
    MyInvoiceWorkflowOptionsLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // There are six placeholders but two captions, so four rows have no caption.
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.transferFocusOnEdit = new JPanel();
        this.showPeriodeQuestion = new JPanel();
        this.showAccrualQuestion = new JPanel();
        this.updateDueDateFromInvoiceDate = new JPanel();
        this.updateInvoiceDateFromDueDate = new JPanel();
        this.doNotStartInterpreter = new JPanel();

        // White background, visible behind the placeholders because they are made non-opaque
        // below.
        this.setBackground(new Color(255, 255, 255));

        // This caption points at the due-date placeholder panel itself, so accessibility and
        // mnemonics treat that panel as the labelled component.
        this.jLabel1.setLabelFor(this.updateDueDateFromInvoiceDate);
        this.jLabel1.setText("Oppdater forfallsdato fra fakturadato");

        // The second caption sits on the row directly below the first one, and it labels the
        // invoice-date placeholder.
        this.jLabel2.setLabelFor(this.updateInvoiceDateFromDueDate);
        this.jLabel2.setText("Oppdater fakturadato fra forfallsdato");

        // The names are what distinguish these six identical empty panels once they are in the
        // child list.
        this.transferFocusOnEdit.setName("transferFocusOnEdit");
        this.transferFocusOnEdit.setOpaque(false);
        this.showPeriodeQuestion.setName("showPeriodeQuestion");
        this.showPeriodeQuestion.setOpaque(false);
        this.showAccrualQuestion.setName("showAccrualQuestion");
        this.showAccrualQuestion.setOpaque(false);
        this.updateDueDateFromInvoiceDate.setName("updateDueDateFromInvoiceDate");
        this.updateDueDateFromInvoiceDate.setOpaque(false);
        this.updateInvoiceDateFromDueDate.setName("updateInvoiceDateFromDueDate");
        this.updateInvoiceDateFromDueDate.setOpaque(false);
        this.doNotStartInterpreter.setName("doNotStartInterpreter");
        this.doNotStartInterpreter.setOpaque(false);

        // This panel is both the GroupLayout host and the container whose layout is set.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the caption-less rows start at the left margin and can widen without
        // limit. In the two captioned rows, the field starts after its caption and a related gap,
        // then takes the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.transferFocusOnEdit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.showPeriodeQuestion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.showAccrualQuestion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.updateDueDateFromInvoiceDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.updateInvoiceDateFromDueDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(this.doNotStartInterpreter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // Vertically, every placeholder has PREFERRED_SIZE as both minimum and maximum, so no row
        // grows. Each caption is centred on its field. The closing gap has an unbounded maximum,
        // so a taller panel leaves the rows packed at the top with blank space underneath.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.transferFocusOnEdit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.showPeriodeQuestion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.showAccrualQuestion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.updateDueDateFromInvoiceDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.updateInvoiceDateFromDueDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.doNotStartInterpreter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2);
    }
}
