/*
 * Builds the white panel that UpdateCenterSelectorDialog shows as its view: one left-aligned
 * column of headings, an italic note and five radio buttons, with every text looked up through
 * NbBundle for this class. The buttons get the component names normal, beta, woodwork,
 * entrepreneur and nightly, which equal the dialog's field names. The dialog passes this panel and
 * itself to GroupUtil before displaying it. The constructor does all the work by calling
 * initComponents once; nothing here groups the buttons or listens to them.
 */
package com.garrevex.core.netbeans.updatecenter.ui;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

/**
 * Layout of the {@link UpdateCenterSelectorDialog}.
 *
 */
public class UpdateCenterSelectorDialogLayout extends JPanel {

    /**
     * jLabel1 and jLabel3 are bold section headings, jLabel2 is an italic line under the second
     * heading, and jLabel4 is the closing line at the bottom.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    /**
     * Numbering skips 2: jRadioButton1 is named normal, 3 beta, 4 woodwork, 5 entrepreneur and 6
     * nightly, and those component names, not these field names, are the ones matching the dialog.
     */
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton3;
    private JRadioButton jRadioButton4;
    private JRadioButton jRadioButton5;
    private JRadioButton jRadioButton6;

    public UpdateCenterSelectorDialogLayout() {
        initComponents();
    }

    /**
     * Creates the components, sets their fonts, texts and names, then lays them out with
     * GroupLayout; every field stays null until this has run.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jRadioButton1 = new JRadioButton();
        jRadioButton3 = new JRadioButton();
        jRadioButton4 = new JRadioButton();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jRadioButton5 = new JRadioButton();
        jLabel2 = new JLabel();
        jRadioButton6 = new JRadioButton();

        setBackground(new java.awt.Color(255, 255, 255));

        // OR-ing BOLD keeps any existing style bits, and the size grows by one point, so a
        // 12-point plain font becomes 13-point bold.
        jLabel1.setFont(jLabel1.getFont().deriveFont(jLabel1.getFont().getStyle() | java.awt.Font.BOLD, jLabel1.getFont().getSize() + 1));
        jLabel1.setText(org.openide.util.NbBundle.getMessage(UpdateCenterSelectorDialogLayout.class, "UpdateCenterSelectorDialogLayout.jLabel1.text")); // NOI18N

        jRadioButton1.setText(org.openide.util.NbBundle.getMessage(UpdateCenterSelectorDialogLayout.class, "UpdateCenterSelectorDialogLayout.normal.text")); // NOI18N
        jRadioButton1.setName("normal"); // NOI18N

        jRadioButton3.setText(org.openide.util.NbBundle.getMessage(UpdateCenterSelectorDialogLayout.class, "UpdateCenterSelectorDialogLayout.beta.text")); // NOI18N
        jRadioButton3.setName("beta"); // NOI18N

        jRadioButton4.setText(org.openide.util.NbBundle.getMessage(UpdateCenterSelectorDialogLayout.class, "UpdateCenterSelectorDialogLayout.woodwork.text")); // NOI18N
        jRadioButton4.setName("woodwork"); // NOI18N

        jLabel3.setFont(jLabel3.getFont().deriveFont(jLabel3.getFont().getStyle() | java.awt.Font.BOLD, jLabel3.getFont().getSize() + 1));
        jLabel3.setText(org.openide.util.NbBundle.getMessage(UpdateCenterSelectorDialogLayout.class, "UpdateCenterSelectorDialogLayout.jLabel3.text")); // NOI18N

        jLabel4.setText(org.openide.util.NbBundle.getMessage(UpdateCenterSelectorDialogLayout.class, "UpdateCenterSelectorDialogLayout.jLabel4.text")); // NOI18N

        // The text key uses jRadioButton5 rather than entrepreneur, but the component name is
        // still entrepreneur.
        jRadioButton5.setText(org.openide.util.NbBundle.getMessage(UpdateCenterSelectorDialogLayout.class, "UpdateCenterSelectorDialogLayout.jRadioButton5.text")); // NOI18N
        jRadioButton5.setName("entrepreneur"); // NOI18N

        // Only italic is added; unlike the headings, the size stays the same.
        jLabel2.setFont(jLabel2.getFont().deriveFont(jLabel2.getFont().getStyle() | java.awt.Font.ITALIC));
        jLabel2.setText(org.openide.util.NbBundle.getMessage(UpdateCenterSelectorDialogLayout.class, "UpdateCenterSelectorDialogLayout.jLabel2.text")); // NOI18N

        jRadioButton6.setText(org.openide.util.NbBundle.getMessage(UpdateCenterSelectorDialogLayout.class, "UpdateCenterSelectorDialogLayout.nightly.text")); // NOI18N
        jRadioButton6.setName("nightly"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally every component shares one leading-aligned column after the standard
        // container gap. The trailing gap prefers 138 pixels but may stretch up to
        // Short.MAX_VALUE, so the column stays at the left as the panel widens.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButton6)
                    .addComponent(jRadioButton3)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jRadioButton4)
                    .addComponent(jLabel4)
                    .addComponent(jRadioButton5)
                    .addComponent(jRadioButton1)
                    .addComponent(jLabel2))
                .addContainerGap(138, Short.MAX_VALUE))
        );
        // Top to bottom: heading jLabel1, then normal, entrepreneur and woodwork, a fixed 18-pixel
        // gap, heading jLabel3 with italic jLabel2, then beta and nightly, and jLabel4 last; the
        // bottom gap prefers 44 pixels and can also stretch.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButton5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButton4)
                .addGap(18, 18, 18)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButton3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButton6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel4)
                .addContainerGap(44, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
}
