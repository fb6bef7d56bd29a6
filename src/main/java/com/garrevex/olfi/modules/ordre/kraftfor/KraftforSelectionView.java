/*
 * Builds a two-column GroupLayout form of six labelled rows: sender id and asset number as text
 * fields, then start year, start period, end year and end period as combo boxes. Each input is
 * given a component name equal to its field name. The unnamed labels carry only their text. Every
 * row pairs a label with its input on a common baseline at preferred height, and the inputs widen
 * with the panel.
 */
package com.garrevex.olfi.modules.ordre.kraftfor;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Form of the kraftfor report: sender id, asset number and the year and month range to report.
 * The fields are placeholders, replaced by name with the dialog's remembering fields.
 */
public class KraftforSelectionView extends JPanel {

    public KraftforSelectionView() {
        initComponents();
    }

    private void initComponents() {

        // Labels are unnamed; their order, sender id, asset number, from year, from period, to
        // year and to period, matches the inputs row by row.
        jLabel1 = new JLabel("Avsender-id");
        jLabel2 = new JLabel("Anleggsnummer");
        jLabel3 = new JLabel("Fra år");
        jLabel4 = new JLabel("Fra periode");
        jLabel5 = new JLabel("Til år");
        jLabel6 = new JLabel("Til periode");
        // Each input's component name equals its field name; changing either string breaks the
        // match between them.
        senderId = new JTextField();
        senderId.setName("senderId");
        assetNumber = new JTextField();
        assetNumber.setName("assetNumber");
        // The four range combos are created empty; this form adds no items to them.
        fromYear = new JComboBox();
        fromYear.setName("fromYear");
        fromPeriode = new JComboBox();
        fromPeriode.setName("fromPeriode");
        toYear = new JComboBox();
        toYear.setName("toYear");
        toPeriode = new JComboBox();
        toPeriode.setName("toPeriode");

        // The layout is bound to this panel, so components are placed only through the groups
        // below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Automatic gaps space the rows, the columns and the container edges, so only one explicit
        // gap between the columns is needed.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The label column takes the width of its widest label. All six inputs prefer 200 pixels
        // and can stretch to Short.MAX_VALUE, so they share one left edge and grow together when
        // the panel widens.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4)
                                .addComponent(jLabel5)
                                .addComponent(jLabel6))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(senderId, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(assetNumber, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(fromYear, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(fromPeriode, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(toYear, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(toPeriode, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))));
        // Six baseline rows in label order. Every input has PREFERRED_SIZE as both minimum and
        // maximum height. No row grows, so extra height stays unused below the end-period row.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(senderId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(assetNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(fromYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(fromPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(toYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(toPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    /**
     * Held as fields although only initComponents uses them; Java allows them to be declared after
     * the method.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField senderId;
    private JTextField assetNumber;
    private JComboBox fromYear;
    private JComboBox fromPeriode;
    private JComboBox toYear;
    private JComboBox toPeriode;
}
