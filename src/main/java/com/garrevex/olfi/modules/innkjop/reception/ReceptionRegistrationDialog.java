/*
 * Builds a one-column form of eight captioned rows with GroupLayout, and it extends JPanel. The
 * constructor creates and places every component, and the class has no logic of its own. Text
 * fields start empty. Info labels and the two batch captions start with their own name as
 * placeholder text. Two rows pair a field with an info label: count with unitInfo, and location
 * with standardLokasjon.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Form for registering the receipt of one purchase line: item, count and unit, storage and
 * location, batch numbers and expiry date. The fields are placeholders, replaced by name with the
 * bound components of the reception tab.
 */
public class ReceptionRegistrationDialog extends JPanel {

    public ReceptionRegistrationDialog() {
        // All eighteen component fields are assigned here, so none is null after construction.
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        varenummer = new JTextField();
        varenavn = new JTextField();
        antall = new JTextField();
        unitInfo = new JLabel();
        lager = new JTextField();
        lokasjon = new JTextField();
        standardLokasjon = new JLabel();
        batchlabel = new JLabel();
        batch = new JTextField();
        batchlabel2 = new JLabel();
        batch2 = new JTextField();
        expirationDate = new JTextField();

        // Only six captions are fixed text. The two batch rows use the named labels batchlabel and
        // batchlabel2 instead, so their captions can be replaced by name just like the values.
        jLabel1.setText("Varenummer");
        jLabel2.setText("Varenavn");
        jLabel3.setText("Antall");
        jLabel4.setText("Lager");
        jLabel5.setText("Lokasjon");
        jLabel6.setText("Utløpsdato");

        // Text fields get only a name and stay empty, while labels also show their name as text.
        // The name strings are the lookup keys, so renaming one here breaks its binding.
        varenummer.setName("varenummer");
        varenavn.setName("varenavn");
        antall.setName("antall");
        unitInfo.setText("unitInfo");
        unitInfo.setName("unitInfo");
        lager.setName("lager");
        lokasjon.setName("lokasjon");
        standardLokasjon.setText("standardLokasjon");
        standardLokasjon.setName("standardLokasjon");
        batchlabel.setText("batchlabel");
        batchlabel.setName("batchlabel");
        batch.setName("batch");
        batchlabel2.setText("batchlabel2");
        batchlabel2.setName("batchlabel2");
        batch2.setName("batch2");
        expirationDate.setName("expirationDate");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally there is a caption column and a field column. The count field is fixed at
        // 120 because its minimum and maximum are PREFERRED_SIZE, with unitInfo right after it.
        // The expiry date is likewise fixed at 150. Location grows from 200 with standardLokasjon
        // after it, and the remaining fields grow from 150 or 300 up to Short.MAX_VALUE. When the
        // panel widens, the growing fields share the extra width while count and expiry date keep
        // their size.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2)
                        .addComponent(jLabel3)
                        .addComponent(jLabel4)
                        .addComponent(jLabel5)
                        .addComponent(batchlabel)
                        .addComponent(batchlabel2)
                        .addComponent(jLabel6))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(varenummer, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                        .addComponent(varenavn, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(antall, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(unitInfo))
                        .addComponent(lager, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(lokasjon, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(standardLokasjon))
                        .addComponent(batch, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                        .addComponent(batch2, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                        .addComponent(expirationDate, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)));
        // Vertically there are eight baseline-aligned rows, in the same order as the caption
        // column. Each field is pinned to its preferred height, so extra height does not stretch
        // any row. Every component placed horizontally must also appear here, or GroupLayout fails
        // at layout time.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(varenummer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(varenavn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(antall, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(unitInfo))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(lager, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(lokasjon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(standardLokasjon))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(batchlabel)
                        .addComponent(batch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(batchlabel2)
                        .addComponent(batch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(expirationDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    /**
     * jLabel1 to jLabel6 are the fixed captions; unitInfo, standardLokasjon, batchlabel and
     * batchlabel2 are labels meant to carry values.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField varenummer;
    private JTextField varenavn;
    /**
     * The count is a plain text field; this class applies no number format or check to it.
     */
    private JTextField antall;
    private JLabel unitInfo;
    private JTextField lager;
    private JTextField lokasjon;
    private JLabel standardLokasjon;
    private JLabel batchlabel;
    private JTextField batch;
    private JLabel batchlabel2;
    private JTextField batch2;
    /**
     * The expiry date is a plain text field; no date format is set here.
     */
    private JTextField expirationDate;
}
