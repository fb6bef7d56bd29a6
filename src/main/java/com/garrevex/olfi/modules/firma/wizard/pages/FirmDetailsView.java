/*
 * Lays out ten label and text-field pairs for a company's name, three address lines, postal code
 * and place, phone, fax, e-mail and web address in a two-column GroupLayout. Labels share one left
 * column and fields one right column, so every field starts at the same x position, and each pair
 * shares one row aligned on the text baseline. The constructor builds everything in one pass and
 * attaches no listeners or data.
 */
package com.garrevex.olfi.modules.firma.wizard.pages;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the company details page of the company wizard; its named components are replaced by
 * the FirmDetailsPage's fields of the same name.
 */
public class FirmDetailsView extends JPanel {
    /**
     * Each label field pairs with the text field after it; the labels are never given a name, only
     * the text fields are.
     */
    private JLabel nameFieldLabel;
    private JTextField nameField;
    private JLabel addressField1Label;
    private JTextField addressField1;
    private JLabel addressField2Label;
    private JTextField addressField2;
    private JLabel addressField3Label;
    private JTextField addressField3;
    private JLabel postNumberFieldLabel;
    private JTextField postNumberField;
    private JLabel postPlaceFieldLabel;
    private JTextField postPlaceField;
    private JLabel telephoneFieldLabel;
    private JTextField telephoneField;
    private JLabel faxFieldLabel;
    private JTextField faxField;
    private JLabel emailFieldLabel;
    private JTextField emailField;
    private JLabel webAddressFieldLabel;
    private JTextField webAddressField;

    /**
     * Building happens in the constructor, so a new instance is fully laid out before it is shown.
     */
    public FirmDetailsView() {
        initComponents();
    }

    private void initComponents() {
        // All twenty components are created before any text, name or layout is set, so every
        // reference passed to the layout groups below is non-null.
        nameFieldLabel = new JLabel();
        nameField = new JTextField();
        addressField1Label = new JLabel();
        addressField1 = new JTextField();
        addressField2Label = new JLabel();
        addressField2 = new JTextField();
        addressField3Label = new JLabel();
        addressField3 = new JTextField();
        postNumberFieldLabel = new JLabel();
        postNumberField = new JTextField();
        postPlaceFieldLabel = new JLabel();
        postPlaceField = new JTextField();
        telephoneFieldLabel = new JLabel();
        telephoneField = new JTextField();
        faxFieldLabel = new JLabel();
        faxField = new JTextField();
        emailFieldLabel = new JLabel();
        emailField = new JTextField();
        webAddressFieldLabel = new JLabel();
        webAddressField = new JTextField();

        nameFieldLabel.setText("Firmanavn");
        // The NOI18N marker flags the name as a fixed identifier rather than text to translate;
        // changing the string changes how the component is identified, not what the user sees.
        nameField.setName("nameField"); // NOI18N

        addressField1Label.setText("Adresse");
        addressField1.setName("addressField1"); // NOI18N

        // The second and third address lines get empty labels, so they read as continuations of
        // the Adresse row while still taking a slot in the label column.
        addressField2Label.setText("");
        addressField2.setName("addressField2"); // NOI18N

        addressField3Label.setText("");
        addressField3.setName("addressField3"); // NOI18N

        postNumberFieldLabel.setText("Postnummer");
        postNumberField.setName("postNumberField"); // NOI18N

        postPlaceFieldLabel.setText("Poststed");
        postPlaceField.setName("postPlaceField"); // NOI18N

        telephoneFieldLabel.setText("Telefon");
        telephoneField.setName("telephoneField"); // NOI18N

        faxFieldLabel.setText("Faks");
        faxField.setName("faxField"); // NOI18N

        emailFieldLabel.setText("E-post");
        emailField.setName("emailField"); // NOI18N

        webAddressFieldLabel.setText("Nettside");
        webAddressField.setName("webAddressField"); // NOI18N

        // The layout is created for this panel and installed on it; GroupLayout only arranges
        // components of the container it was built for.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // A sequential group places the label column before the field column; the label column
        // takes the widest label's width, and each field's Short.MAX_VALUE maximum lets the fields
        // share the leftover width and widen together as the panel grows.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(nameFieldLabel)
                    .addComponent(addressField1Label)
                    .addComponent(addressField2Label)
                    .addComponent(addressField3Label)
                    .addComponent(postNumberFieldLabel)
                    .addComponent(postPlaceFieldLabel)
                    .addComponent(telephoneFieldLabel)
                    .addComponent(faxFieldLabel)
                    .addComponent(emailFieldLabel)
                    .addComponent(webAddressFieldLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(nameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addressField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addressField2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addressField3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(postNumberField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(postPlaceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(telephoneField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(faxField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(webAddressField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // Vertically the ten pairs stack in the same order as the columns, each in a BASELINE
        // group so label text lines up with field text. Adding or removing a pair needs an entry
        // in both the horizontal and the vertical group, since GroupLayout fails at layout time
        // when a component is missing from either axis.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(nameFieldLabel)
                .addComponent(nameField))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(addressField1Label)
                .addComponent(addressField1))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(addressField2Label)
                .addComponent(addressField2))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(addressField3Label)
                .addComponent(addressField3))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(postNumberFieldLabel)
                .addComponent(postNumberField))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(postPlaceFieldLabel)
                .addComponent(postPlaceField))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(telephoneFieldLabel)
                .addComponent(telephoneField))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(faxFieldLabel)
                .addComponent(faxField))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(emailFieldLabel)
                .addComponent(emailField))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(webAddressFieldLabel)
                .addComponent(webAddressField)));
    }
}
