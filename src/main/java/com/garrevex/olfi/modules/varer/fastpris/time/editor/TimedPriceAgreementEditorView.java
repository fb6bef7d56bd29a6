/*
 * Lays out a fixed form for one timed price agreement: seven caption labels, each paired with a
 * placeholder label for its value, plus an uncaptioned active placeholder. The constructor builds
 * everything once through initComponents. GroupLayout arranges the pairs in two caption-and-value
 * columns over five rows.
 */
package com.garrevex.olfi.modules.varer.fastpris.time.editor;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class TimedPriceAgreementEditorView extends JPanel {
    /**
     * The numbered jLabel fields are captions with fixed text and no name. Each is declared just
     * before the placeholder it captions, so jLabel1 goes with description and jLabel7 with dg.
     */
    private JLabel jLabel1;
    private JLabel description;
    private JLabel jLabel2;
    private JLabel fromDate;
    private JLabel jLabel3;
    private JLabel toDate;
    private JLabel jLabel4;
    private JLabel noVAT;
    private JLabel jLabel5;
    private JLabel withVAT;
    private JLabel jLabel6;
    private JLabel db;
    private JLabel jLabel7;
    private JLabel dg;
    /**
     * The active placeholder has no caption. It sits alone in the last row, inside the left
     * caption column.
     */
    private JLabel active;

    public TimedPriceAgreementEditorView() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        description = new JLabel();
        jLabel2 = new JLabel();
        fromDate = new JLabel();
        jLabel3 = new JLabel();
        toDate = new JLabel();
        jLabel4 = new JLabel();
        noVAT = new JLabel();
        jLabel5 = new JLabel();
        withVAT = new JLabel();
        jLabel6 = new JLabel();
        db = new JLabel();
        jLabel7 = new JLabel();
        dg = new JLabel();
        active = new JLabel();

        jLabel1.setText("Beskrivelse:");

        // Each placeholder shows its own name as its text, so any placeholder still on screen
        // reads as that name.
        description.setText("description");
        description.setName("description"); // NOI18N

        jLabel2.setText("Fra dato:");

        fromDate.setText("fromDate");
        fromDate.setName("fromDate"); // NOI18N

        jLabel3.setText("Til dato:");

        toDate.setText("toDate");
        toDate.setName("toDate"); // NOI18N

        jLabel4.setText("Pris eks. mva:");

        noVAT.setText("noVAT");
        noVAT.setName("noVAT"); // NOI18N

        jLabel5.setText("Pris ink. mva:");

        withVAT.setText("withVAT");
        withVAT.setName("withVAT"); // NOI18N

        jLabel6.setText("DB:");

        db.setText("db");
        db.setName("db"); // NOI18N

        jLabel7.setText("DG:");

        dg.setText("dg");
        dg.setName("dg"); // NOI18N

        active.setText("active");
        active.setName("active"); // NOI18N

        // GroupLayout needs every component placed in both the horizontal and the vertical group,
        // and throws an exception at layout time otherwise. A new caption and value pair must
        // therefore be added to both groups below.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps put standard spacing between neighbouring components and along the panel
        // edges, so the groups below declare no explicit gaps.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally there are four parallel columns side by side: left captions, left values,
        // right captions, right values. Value placeholders have a preferred width of 120 and a
        // maximum of Short.MAX_VALUE, so they absorb extra width when the panel widens, while
        // captions keep their preferred size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel6)
                    .addComponent(active, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(description, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(fromDate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(noVAT, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(db, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5)
                    .addComponent(jLabel7))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toDate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(withVAT, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(dg, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Vertically there are five rows, each aligned on the text baseline: description; from and
        // to date; price without and with VAT; DB and DG; then active. Placeholders are pinned to
        // their preferred height, so rows do not stretch when the panel grows taller.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(description, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(fromDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(toDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(noVAT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5)
                .addComponent(withVAT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(db, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7)
                .addComponent(dg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(active, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
