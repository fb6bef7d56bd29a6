/*
 * Arranges the purchase summary header with GroupLayout: one row of caption and value labels,
 * followed by a chart area that takes the remaining width and height. The four value labels are
 * placeholders. Their names equal the field names of PurchaseViewHeaderController, which passes
 * this panel and itself to a name-based GroupUtil call. The captions are fixed text; only the
 * placeholders carry names.
 */
package com.garrevex.olfi.modules.project.merchandise.purchase.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

class PurchaseViewHeaderLayout extends JPanel
{
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    
    public PurchaseViewHeaderLayout()
    {
        initComponents();
    }
    
    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.jLabel6 = new JLabel();
        this.jLabel8 = new JLabel();
        this.jLabel9 = new JLabel();
        setBackground(new Color(255, 255, 255));
        this.jLabel1.setText("Neste leveranse:");
        this.jLabel2.setText("Siste leveranse:");
        // Both text and name are set. The name is what ties this placeholder to the controller
        // field of the same name, and the text only shows which one it is in a designer.
        this.jLabel3.setText("nextShipment");
        this.jLabel3.setName("nextShipment");
        this.jLabel4.setText("lastShipment");
        this.jLabel4.setName("lastShipment");
        this.jLabel6.setText("Total innkjøpssum:");
        this.jLabel8.setText("sumPurchases");
        this.jLabel8.setName("sumPurchases");
        this.jLabel9.setText("chartPart");
        this.jLabel9.setName("chartPart");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the row runs caption, value, caption, value, caption, value, with each
        // value label preferring 71 pixels, then a trailing gap that starts at 229 and can grow.
        // The chart placeholder sits below at full width and prefers 743 pixels.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.jLabel3, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.jLabel4, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jLabel6).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jLabel8, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addContainerGap(229, Short.MAX_VALUE)).addComponent(this
        .jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 743, Short.MAX_VALUE));
        // Axis 0 is horizontal, so the two date captions share one width and the three value
        // labels share another, which keeps the columns aligned.
        layout.linkSize(0, new Component[] { this.jLabel1, this.jLabel2});
        layout.linkSize(0, new Component[] { this.jLabel3, this.jLabel4, this.jLabel8});
        // Vertically, the date captions and values share a baseline, while the total and its
        // caption align to the bottom of the row. The chart takes the remaining height, preferring
        // 164 pixels with no upper limit.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel1).addComponent(this.jLabel3).addComponent(this.jLabel2).addComponent(this.jLabel4)).addComponent(this.jLabel8).addComponent(this.jLabel6)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jLabel9, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)));
    }
}
