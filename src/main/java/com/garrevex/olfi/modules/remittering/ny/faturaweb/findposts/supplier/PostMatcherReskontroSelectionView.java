/*
 * Builds a search form for supplier ledger posts: a supplier id input with a caption, a
 * captionless name label beneath it, due-date and amount from/to inputs, and a checkbox. The
 * constructor calls initComponents, which creates the components, names each interactive one after
 * its field, and arranges them with a GroupLayout. Labelled inputs form a two-column grid. The
 * name label and checkbox each take a full line starting at the left margin, and any spare height
 * collects below the checkbox.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts.supplier;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PostMatcherReskontroSelectionView extends JPanel {
    private JLabel supplierIdLabel;
    private JTextField supplierId;
    /**
     * Holds no caption of its own. It occupies its own line under the supplier id row and spans
     * the whole width.
     */
    private JLabel supplierName;
    private JLabel dueDateFromLabel;
    private JTextField dueDateFrom;
    private JLabel dueDateToLabel;
    private JTextField dueDateTo;
    private JLabel amountFromLabel;
    private JTextField amountFrom;
    private JLabel amountToLabel;
    private JTextField amountTo;
    /**
     * The only checkbox here. It gets a name but no visible text in this class.
     */
    private JCheckBox onlyPaid;

    /**
     * Every field is assigned inside initComponents before the constructor returns.
     */
    public PostMatcherReskontroSelectionView() {
        initComponents();
    }

    private void initComponents() {
        supplierIdLabel = new JLabel();
        supplierId = new JTextField();
        supplierName = new JLabel();
        dueDateFromLabel = new JLabel();
        dueDateFrom = new JTextField();
        dueDateToLabel = new JLabel();
        dueDateTo = new JTextField();
        amountFromLabel = new JLabel();
        amountFrom = new JTextField();
        amountToLabel = new JLabel();
        amountTo = new JTextField();
        onlyPaid = new JCheckBox();

        supplierIdLabel.setText("Leverandør:");
        supplierId.setName("supplierId"); // NOI18N

        // A single space, not empty text, gives the label a text line's preferred height from the
        // start. The rows below it therefore do not shift when a supplier name is filled in later.
        supplierName.setText(" ");
        supplierName.setName("supplierName"); // NOI18N

        dueDateFromLabel.setText("Forfall fra:");
        dueDateFrom.setName("dueDateFrom"); // NOI18N

        dueDateToLabel.setText("Forfall til:");
        dueDateTo.setName("dueDateTo"); // NOI18N

        amountFromLabel.setText("Beløp fra:");
        amountFrom.setName("amountFrom"); // NOI18N

        amountToLabel.setText("Beløp til:");
        amountTo.setName("amountTo"); // NOI18N

        // Like the text inputs, the checkbox is identified only by the name string, which must
        // match its field name exactly.
        onlyPaid.setName("onlyPaid"); // NOI18N

        // Every component must appear in both the horizontal and the vertical group below, or
        // GroupLayout throws an IllegalStateException when the panel is laid out.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The outer LEADING group holds three things side by side in the x-axis: the caption/input
        // grid, the supplier name label, and the checkbox. The last two therefore start at the
        // left margin instead of in the input column. The name label prefers 400 pixels and
        // stretches; the grid's inputs prefer 250 and also stretch, while captions keep their
        // widest width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(supplierIdLabel)
                            .addComponent(dueDateFromLabel)
                            .addComponent(dueDateToLabel)
                            .addComponent(amountFromLabel)
                            .addComponent(amountToLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(supplierId, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dueDateFrom, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dueDateTo, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(amountFrom, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(amountTo, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(supplierName, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(onlyPaid))
                .addContainerGap())
        );
        // Rows run top to bottom: supplier id, supplier name, due date from, due date to, amount
        // from, amount to, then the checkbox. Labelled rows use BASELINE alignment and keep inputs
        // at preferred height. The closing container gap has an unbounded maximum, so when the
        // panel is taller than needed the extra space lands below the checkbox and every row stays
        // at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supplierIdLabel)
                    .addComponent(supplierId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dueDateFromLabel)
                    .addComponent(dueDateFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dueDateToLabel)
                    .addComponent(dueDateTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountFromLabel)
                    .addComponent(amountFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountToLabel)
                    .addComponent(amountTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(onlyPaid)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
