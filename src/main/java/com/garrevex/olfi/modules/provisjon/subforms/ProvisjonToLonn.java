package com.garrevex.olfi.modules.provisjon.subforms;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Transfer of the sales persons' commission to salary: voucher date, the amount and the transfer
 * button. The date and amount are placeholders replaced by name, and the button is looked up by name
 * and given its action.
 */
public class ProvisjonToLonn extends JPanel {

    public ProvisjonToLonn() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Bilagsdato");
        jLabel2 = new JLabel("Beløp");
        date = new JTextField();
        // date, belop and butt are the names the placeholder replacement and the button lookup
        // match on, so they must survive any rename of the variables.
        date.setName("date");
        belop = new JTextField();
        belop.setName("belop");
        butt = new JButton("butt");
        butt.setName("butt");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Both labels share the first column; date, amount and button share the second, so the
        // button lines up under the fields. Date and amount prefer 200 and grow with the width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(date, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(belop, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(butt))));
        // Rows: date, amount, then the button alone with no label. PREFERRED_SIZE as min and max
        // holds each component at its preferred height.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(date, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(belop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(butt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField date;
    private JTextField belop;
    private JButton butt;
}
