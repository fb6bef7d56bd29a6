package com.garrevex.olfi.modules.kunder.contactperson;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Form of a contact person: name, phone, mobile, e-mail, position, standard flag and note. The
 * components are placeholders, replaced by name with the fields of ContactPersonEditorController.
 */
public class ContactPersonEditorLayout extends JPanel {

    public ContactPersonEditorLayout() {
        initComponents();
    }

    private void initComponents() {

        // Labels pair with fields only by sharing a row below, so their order must follow the row
        // order.
        jLabel1 = new JLabel("Navn");
        jLabel2 = new JLabel("Telefon");
        jLabel3 = new JLabel("Mobil");
        jLabel4 = new JLabel("E-post");
        jLabel5 = new JLabel("Stilling");
        jLabel6 = new JLabel("Merknader");
        name = new JTextField();
        // Names are the keys by which the fields of ContactPersonEditorController replace these
        // placeholders; each must match the name the controller uses.
        name.setName("name");
        phone = new JTextField();
        phone.setName("phone");
        mobile = new JTextField();
        mobile.setName("mobile");
        email = new JTextField();
        email.setName("email");
        position = new JComboBox();
        position.setName("position");
        // The checkbox carries its own text, so it has no label in the label column.
        standard = new JCheckBox("standard");
        standard.setName("standard");
        // A bare panel stands in for the note editor and holds nothing until replaced.
        note = new JPanel();
        note.setName("note");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // There is a label column and a field column; fields start 200 pixels wide and take all
        // extra width.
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
                                .addComponent(name, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(phone, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(mobile, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(email, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(position, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(standard)
                                .addComponent(note))));
        // One row per field. The checkbox sits alone in its row, and the note row is the only one
        // that can grow in height, starting at 150 pixels, so extra height goes to the note.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(phone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(mobile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(position, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(standard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(note, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)));
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField name;
    private JTextField phone;
    private JTextField mobile;
    private JTextField email;
    private JComboBox position;
    private JCheckBox standard;
    private JPanel note;
}
