/*
 * Builds a white Swing form with placeholder-filled text fields and two single-item combo boxes,
 * arranged in three nested panels by GroupLayout. The constructor calls initComponents once, which
 * creates every component, sets each one's text and component name, and then builds the layouts
 * bottom-up. jPanel3 holds two rows of label-over-field columns for the invoice and supplier
 * fields. jPanel2 holds a row of account and dimension fields under a black top rule. jPanel1
 * stacks jPanel3 above jPanel2 and fills this panel. The only behaviour wired up is an action
 * listener on bankAccount that forwards to a private handler.
 */
package com.garrevex.olfi.modules.voucherdata.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 *
 * This is the layout of voucherdatapage.
 */
class VoucherDataLayout extends JPanel
{
    /**
     * Input fields whose component names (set in initComponents) match their initial text, except
     * kid and kid1. Any lookup by getName() has to use the strings set there, not these field
     * names.
     */
    private JTextField SupplierName;
    private JTextField account;
    private JTextField amount;
    private JTextField artid;
    private JTextField bankAccount;
    private JComboBox dueDate;
    private JComboBox invoiceDate;
    private JTextField invoiceId;
    /**
     * Labels are tied to inputs by setLabelFor and by shared columns in the layouts, not by their
     * numbering; jLabel19 holds the text "findAccounts" and sits beside account rather than above
     * an input.
     */
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * jPanel1 is the container that fills this panel, jPanel3 is the upper field block and jPanel2
     * is the lower account and dimension row inside jPanel1.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JTextField jTextField11;
    private JTextField jTextField12;
    private JTextField jTextField6;
    private JTextField jTextField7;
    private JTextField jTextField8;
    private JTextField jTextField9;
    private JTextField kid;
    private JTextField kid1;
    private JTextField organizationNo;
    private JTextField supplierNo;
    
    /**
     * Builds the whole form during construction, so a new instance is fully laid out before it is
     * added anywhere.
     */
    public VoucherDataLayout(){
        this.initComponents();
    }
    
    /**
     * Creates every component before any GroupLayout group is built, because the groups capture
     * these references. A component used in a group before its field is assigned would reach the
     * layout as null. After creation, each panel's properties are set and its layout is built,
     * innermost first: jPanel2, then jPanel3, then jPanel1, then this panel.
     */
    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.jPanel2 = new JPanel();
        this.jLabel13 = new JLabel();
        this.jTextField6 = new JTextField();
        this.jLabel11 = new JLabel();
        this.jTextField7 = new JTextField();
        this.jLabel14 = new JLabel();
        this.jTextField11 = new JTextField();
        this.jLabel12 = new JLabel();
        this.jTextField8 = new JTextField();
        this.jTextField9 = new JTextField();
        this.jLabel15 = new JLabel();
        this.jLabel20 = new JLabel();
        this.jTextField12 = new JTextField();
        this.jLabel19 = new JLabel();
        this.account = new JTextField();
        this.jLabel18 = new JLabel();
        this.jPanel3 = new JPanel();
        this.bankAccount = new JTextField();
        this.organizationNo = new JTextField();
        this.SupplierName = new JTextField();
        this.jLabel17 = new JLabel();
        this.jLabel9 = new JLabel();
        this.jLabel5 = new JLabel();
        this.kid = new JTextField();
        this.jLabel1 = new JLabel();
        this.invoiceDate = new JComboBox<>();
        this.jLabel3 = new JLabel();
        this.artid = new JTextField();
        this.jLabel4 = new JLabel();
        this.jLabel7 = new JLabel();
        this.jLabel6 = new JLabel();
        this.amount = new JTextField();
        this.invoiceId = new JTextField();
        this.jLabel2 = new JLabel();
        this.dueDate = new JComboBox<>();
        this.jLabel16 = new JLabel();
        this.supplierNo = new JTextField();
        this.jLabel8 = new JLabel();
        this.kid1 = new JTextField();
        
        // The outer panel and all three nested panels are painted white with RGB 255,255,255, so
        // no default grey shows between the blocks.
        this.setBackground(new Color(255, 255, 255));
        this.jPanel1.setBackground(new Color(255, 255, 255));
        
        this.jPanel2.setBackground(new Color(255, 255, 255));
        // The matte border is 1 pixel on the top edge and 0 on the other three, so it draws a
        // single black line between jPanel2 and jPanel3 above it.
        this.jPanel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0, 0, 0)));
        
        this.jLabel13.setText("Dim 1");
        
        // Each dimension field starts with its own name as visible text, and setName gives it the
        // same component name.
        this.jTextField6.setText("department");
        this.jTextField6.setName("department");
        
        this.jLabel11.setText("Avdeling");
        
        this.jTextField7.setText("project");
        this.jTextField7.setName("project");
        
        this.jLabel14.setText("Dim 2");
        
        this.jTextField11.setText("asset");
        this.jTextField11.setName("asset");
        
        this.jLabel12.setText("Prosjekt");
        
        this.jTextField8.setText("dimOne");
        this.jTextField8.setName("dimOne");
        
        this.jTextField9.setText("dimTwo");
        this.jTextField9.setName("dimTwo");
        
        this.jLabel15.setText("Anleggsmiddel");
        
        this.jLabel20.setText("Ansatt");
        
        this.jTextField12.setText("employee");
        this.jTextField12.setName("employee");
        
        // This label also gets a component name, so it can be found by name like the inputs can.
        this.jLabel19.setText("findAccounts");
        this.jLabel19.setName("findAccounts");
        
        this.account.setText("account");
        this.account.setName("account");
        
        this.jLabel18.setFont(this.jLabel18.getFont());
        // setLabelFor links the label to the account field, so keyboard mnemonics and
        // accessibility tools treat the label as the field's caption.
        this.jLabel18.setLabelFor(this.account);
        this.jLabel18.setText("Hovedbokskonto");
        
        // jPanel2 gets its own GroupLayout. The layout must be created for, and installed on, the
        // same container whose children it arranges.
        GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        // The horizontal axis is one sequence of columns after a leading container gap. The first
        // column stacks jLabel18 over account (77 px) and jLabel19 (102 px) side by side. The next
        // six columns each pair a field with its label. The groups built with false are not
        // resizable, so those columns keep their preferred width. The trailing container gap is at
        // least 130 px and grows up to Short.MAX_VALUE, so it takes up any extra width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel18)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(this.account, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(this.jLabel19, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jTextField6, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jLabel11, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jTextField7, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jLabel12, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jTextField8, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jLabel13))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(this.jTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jLabel14))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(this.jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.jTextField11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(this.jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.jTextField12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(130, Short.MAX_VALUE))
        );
        // Forces all twelve dimension labels and fields to one common width, whatever the sizes
        // given in the groups above. For example, jLabel12 is given 36 px above but is widened to
        // match its 78 px field, so every label and field column lines up.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.jLabel11, this.jLabel12, this.jLabel13, this.jLabel14, this.jLabel15, this.jLabel20, this.jTextField11, this.jTextField12, this.jTextField6, this.jTextField7, this.jTextField8, this.jTextField9});

        // The vertical axis has three sequences in parallel that all start at the top. The first
        // is the baseline-aligned label row above the five fields, which are 18 px tall. The
        // second is jLabel20 above jTextField12. The third is jLabel18 above account and jLabel19.
        // The panel is as tall as the tallest of the three sequences.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.jLabel11)
                    .addComponent(this.jLabel12)
                    .addComponent(this.jLabel13)
                    .addComponent(this.jLabel14)
                    .addComponent(this.jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.jTextField6, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jTextField8, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jTextField9, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jTextField11, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jTextField7, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(this.jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jTextField12, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(this.jLabel18)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel19)
                    .addComponent(this.account, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)))
        );

        // jPanel3 gets only a background colour here. Its children are configured below and then
        // placed by jPanel3Layout.
        this.jPanel3.setBackground(new Color(255, 255, 255));

        this.bankAccount.setText("bankAccount");
        this.bankAccount.setName("bankAccount");
        // JTextField fires an ActionEvent when Enter is pressed in the field. The anonymous
        // listener forwards that event to the private handler, which keeps the handler out of the
        // listener class.
        this.bankAccount.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankAccountActionPerformed(evt);
            }
        });

        this.organizationNo.setText("organizationNo");
        this.organizationNo.setName("organizationNo");

        this.SupplierName.setText("supplierName");
        this.SupplierName.setName("supplierName");

        this.jLabel17.setLabelFor(this.SupplierName);
        this.jLabel17.setText("Leverandørnavn");
        // This label and jLabel9 also get "lbl" component names, which a name-based lookup would
        // use to find them.
        this.jLabel17.setName("lblSupplierName");

        this.jLabel9.setLabelFor(this.supplierNo);
        this.jLabel9.setText("Leverandør nr");
        this.jLabel9.setName("lblSupplierNo");

        this.jLabel5.setLabelFor(this.amount);
        this.jLabel5.setText("Beløp");

        this.kid.setText("kid");
        // The component name "KID" differs in case from the text "kid". A name lookup must match
        // the case used in this call.
        this.kid.setName("KID");

        this.jLabel1.setLabelFor(this.artid);
        this.jLabel1.setText("Bilagsart");

        // The model holds a single placeholder item. DefaultComboBoxModel selects its first
        // element when given a non-empty array, so "invoiceDate" shows as selected until the model
        // is replaced.
        this.invoiceDate.setModel(new DefaultComboBoxModel<>(new String[]{"invoiceDate"}));
        this.invoiceDate.setName("invoiceDate");

        this.jLabel3.setLabelFor(this.invoiceId);
        this.jLabel3.setText("Faktura id");

        this.artid.setText("artid");
        this.artid.setName("artid");

        this.jLabel4.setLabelFor(this.dueDate);
        this.jLabel4.setText("Forfallsdato");

        this.jLabel7.setLabelFor(this.organizationNo);
        this.jLabel7.setText("Orgnummer");

        this.jLabel6.setLabelFor(this.kid);
        this.jLabel6.setText("Kid");

        this.amount.setText("amount");
        this.amount.setName("amount");

        this.invoiceId.setText("invoiceId");
        this.invoiceId.setName("invoiceId");

        this.jLabel2.setLabelFor(this.invoiceDate);
        this.jLabel2.setText("Fakturadato");

        // Works like invoiceDate: one placeholder entry, selected by default, with a component
        // name equal to that entry.
        this.dueDate.setModel(new DefaultComboBoxModel<>(new String[]{"dueDate"}));
        this.dueDate.setName("dueDate");

        this.jLabel16.setLabelFor(this.bankAccount);
        this.jLabel16.setText("Bankkonto");

        this.supplierNo.setText("supplierNo");
        this.supplierNo.setName("supplierNo");

        this.jLabel8.setText("Innkjøp");
        this.jLabel8.setName("lblPurchase");

        // The field kid1 carries the text and component name "purchase". It is placed under
        // jLabel8 in the layout, not next to kid.
        this.kid1.setText("purchase");
        this.kid1.setName("purchase");

        // jPanel3's horizontal axis is five columns after a left container gap, followed by a
        // fixed 55 px gap on the right.
        GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        // The first column is trailing-aligned and not resizable, but three of its four members
        // override this with LEADING, so only artid takes the trailing edge. The middle columns
        // have fixed field widths of 122, 100 and 122 px, and their labels may stretch. The last
        // column holds jLabel8, kid1 (140 px), and a nested amount/jLabel5 plus jLabel6/kid pair.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(this.supplierNo, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jLabel9, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.artid, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(this.SupplierName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jLabel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.invoiceDate, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.organizationNo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jLabel7, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(this.jLabel3, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(this.invoiceId, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.bankAccount, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jLabel16, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                    .addComponent(this.dueDate, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jLabel4, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel8)
                    .addComponent(this.kid1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.amount, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(this.jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(this.kid, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)))).addGap(55, 55, 55))
        );
        // Each linkSize call gives one column's members a common width. The last two calls link
        // only bankAccount with dueDate and jLabel6 with kid, so jLabel16, jLabel4 and the amount
        // pair keep their own widths.
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.artid, this.jLabel1, this.jLabel9, this.supplierNo});
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.SupplierName, this.invoiceDate, this.jLabel17, this.jLabel2});
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.invoiceId, this.jLabel3, this.jLabel7, this.organizationNo});
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.bankAccount, this.dueDate});
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.jLabel6, this.kid});

        // The vertical axis has two rows. In the top row, the label row over the first four fields
        // runs in parallel with jLabel5/jLabel6 over amount/kid. In the bottom row, the supplier
        // labels over their 18 px fields run in parallel with jLabel8 on its own. bankAccount and
        // kid1 are baseline-aligned with each other inside that bottom row. A container gap closes
        // off the bottom.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.jLabel1)
                            .addComponent(this.jLabel2)
                            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel3, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.jLabel4)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.invoiceId, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.dueDate, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.artid, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.invoiceDate, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(this.jLabel5)
                            .addComponent(this.jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(this.amount, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.kid, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.jLabel17)
                            .addComponent(this.jLabel7, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.jLabel16)
                            .addComponent(this.jLabel9))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.supplierNo, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.SupplierName, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.organizationNo, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.bankAccount, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.kid1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))))
                    .addComponent(this.jLabel8))
                .addContainerGap())
        );

        // Overrides the accessible name that the label would otherwise take from its visible text.
        // Assistive tools read "lblSupplierNo" for this label.
        this.jLabel9.getAccessibleContext().setAccessibleName("lblSupplierNo");

        // jPanel1 combines the two inner panels. It must be built after jPanel2 and jPanel3 have
        // their layouts, so that their preferred sizes are already set up.
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // Horizontally, jPanel3 keeps its preferred width and is followed by a gap of at least 97
        // px that can grow. jPanel2 spans the full width in parallel, so its top border runs edge
        // to edge.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(this.jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(97, Short.MAX_VALUE))
            .addComponent(this.jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The sequence is trailing-aligned: jPanel3 starts at 83 px preferred height and can grow
        // without limit, then jPanel2 stays at its preferred height, then a fixed 21 px gap ends
        // the sequence. Any extra height goes to jPanel3, and jPanel2 stays 21 px above the
        // bottom.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(this.jPanel3, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(21, 21, 21))
        );

        // This panel's own layout makes jPanel1 fill it in both directions, with Short.MAX_VALUE
        // as the maximum on each axis.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
                
    }

    /**
     * Called by the anonymous listener on bankAccount each time that field fires an action event,
     * on the Swing event thread.
     */
    private void bankAccountActionPerformed(ActionEvent evt) {
        
    }
}
