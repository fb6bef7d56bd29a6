/*
 * Builds a fixed header panel of five caption and value label pairs in two columns. Purchase
 * number, supplier and reference sit on the left; order date and delivery method sit on the right.
 * The constructor does all the work, and the class has no other behaviour or state.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Header of the merchandise reception: purchase number, supplier, reference, order date and
 * delivery method. The value labels are placeholders, replaced by name with the purchase's values.
 */
public class ReceptionHeaderUI extends JPanel {

    public ReceptionHeaderUI() {
        // All ten label fields are created and placed here, so none of them is null once the
        // constructor returns.
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        innkjopnr = new JLabel();
        leverandor = new JLabel();
        ref = new JLabel();
        bestdato = new JLabel();
        levmaate = new JLabel();

        // Without its own background, the panel lets the container behind it show through.
        setOpaque(false);

        jLabel1.setText("Innkjøpsnr:");
        jLabel2.setText("Leverandør:");
        jLabel3.setText("Vår ref:");
        jLabel4.setText("Bestilt dato:");
        jLabel5.setText("Leveringsmåte:");

        // Each value label gets the same string as its text and its name. Lookups by name depend
        // on the setName strings, so changing one breaks the match for that label.
        innkjopnr.setText("innkjopnr");
        innkjopnr.setName("innkjopnr");
        leverandor.setText("leverandor");
        leverandor.setName("leverandor");
        ref.setText("ref");
        ref.setName("ref");
        bestdato.setText("bestdato");
        bestdato.setName("bestdato");
        levmaate.setText("levmaate");
        levmaate.setName("levmaate");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally there are four columns: left captions, left values, right captions and
        // right values, with a wider UNRELATED gap between the halves. Only the value labels can
        // stretch, from 200 or 150 up to Short.MAX_VALUE, so extra width goes to the values and
        // none to the captions.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2)
                        .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(innkjopnr, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addComponent(leverandor, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addComponent(ref, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel4)
                        .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(bestdato, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                        .addComponent(levmaate, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)));
        // Vertically there are three baseline-aligned rows: purchase number with order date,
        // supplier with delivery method, and reference on its own. GroupLayout requires every
        // component in both groups, so a label added to only one of them fails at layout time.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(innkjopnr)
                        .addComponent(jLabel4)
                        .addComponent(bestdato))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(leverandor)
                        .addComponent(jLabel5)
                        .addComponent(levmaate))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(ref)));
    }

    /**
     * jLabel1 to jLabel5 hold fixed captions; the other five labels carry the header values.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel innkjopnr;
    private JLabel leverandor;
    private JLabel ref;
    private JLabel bestdato;
    private JLabel levmaate;
}
