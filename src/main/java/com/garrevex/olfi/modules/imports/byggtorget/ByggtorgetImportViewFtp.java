/*
 * Builds a form of eight labelled inputs for an FTP transfer, from address and port to local
 * folder, template and supplier, followed by seven unlabelled checkboxes. Each input gets a
 * component name equal to its field name; the panel has no getters or listeners, so those names
 * are the only handle other code has on the components. The layout puts labels in one column and
 * inputs in the next, one baseline row per pair, with the checkboxes stacked under the inputs.
 */
package com.garrevex.olfi.modules.imports.byggtorget;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Layout of the Byggtorget FTP import; its named components are replaced by the dialog's fields of the same name.
 */
public class ByggtorgetImportViewFtp extends JPanel {
    /**
     * The fields exist only to be created and placed by initComponents; nothing else in the class
     * reads them.
     */
    private JLabel addressLabel;
    private JTextField address;
    private JLabel portLabel;
    private JTextField port;
    private JLabel folderLabel;
    private JTextField folder;
    private JLabel userLabel;
    private JTextField user;
    private JLabel passwordLabel;
    private JPasswordField password;
    private JLabel localFolderLabel;
    private JTextField localFolder;
    private JLabel templateLabel;
    /**
     * Raw combo boxes, so they accept items of any type; nothing fills them here.
     */
    private JComboBox template;
    private JLabel supplierLabel;
    private JComboBox supplier;
    /**
     * Each checkbox shows its own name as text and has no separate label.
     */
    private JCheckBox varer;
    private JCheckBox varegrupper;
    private JCheckBox ean;
    private JCheckBox enheter;
    private JCheckBox merchandiseType;
    private JCheckBox leverandorer;
    private JCheckBox varelev;

    public ByggtorgetImportViewFtp() {
        // All components are built and laid out here, so the panel is complete once constructed.
        initComponents();
    }

    private void initComponents() {
        addressLabel = new JLabel();
        address = new JTextField();
        portLabel = new JLabel();
        // Port is a plain text field, so nothing here restricts it to digits.
        port = new JTextField();
        folderLabel = new JLabel();
        folder = new JTextField();
        userLabel = new JLabel();
        user = new JTextField();
        passwordLabel = new JLabel();
        // A password field hides typed characters; its text is read back as a char array through
        // getPassword.
        password = new JPasswordField();
        localFolderLabel = new JLabel();
        localFolder = new JTextField();
        templateLabel = new JLabel();
        template = new JComboBox();
        supplierLabel = new JLabel();
        supplier = new JComboBox();
        varer = new JCheckBox();
        varegrupper = new JCheckBox();
        ean = new JCheckBox();
        enheter = new JCheckBox();
        merchandiseType = new JCheckBox();
        leverandorer = new JCheckBox();
        varelev = new JCheckBox();

        // Labels carry display text only and get no component name.
        addressLabel.setText("FTP-adresse");
        // The name is the text other code can look this component up by, so it must stay equal to
        // the field name.
        address.setName("address"); // NOI18N

        portLabel.setText("Port");
        port.setName("port"); // NOI18N

        folderLabel.setText("Mappe på server");
        folder.setName("folder"); // NOI18N

        userLabel.setText("Bruker");
        user.setName("user"); // NOI18N

        passwordLabel.setText("Passord");
        password.setName("password"); // NOI18N

        localFolderLabel.setText("Lokal mappe");
        localFolder.setName("localFolder"); // NOI18N

        // Template and supplier are chosen from items added to their combo boxes rather than
        // typed.
        templateLabel.setText("Mal");
        template.setName("template"); // NOI18N

        supplierLabel.setText("Leverandør");
        supplier.setName("supplier"); // NOI18N

        varer.setText("varer");
        varer.setName("varer"); // NOI18N

        varegrupper.setText("varegrupper");
        varegrupper.setName("varegrupper"); // NOI18N

        ean.setText("ean");
        ean.setName("ean"); // NOI18N

        enheter.setText("enheter");
        enheter.setName("enheter"); // NOI18N

        merchandiseType.setText("merchandiseType");
        merchandiseType.setName("merchandiseType"); // NOI18N

        leverandorer.setText("leverandorer");
        leverandorer.setName("leverandorer"); // NOI18N

        varelev.setText("varelev");
        varelev.setName("varelev"); // NOI18N

        // GroupLayout needs every component in both the horizontal and the vertical group; a
        // component added to only one makes layout fail with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Inputs get preferred width 200 and may grow up to Short.MAX_VALUE, so they stretch with
        // the panel while the labels keep their preferred width; the checkboxes keep their own
        // size.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(addressLabel)
                    .addComponent(portLabel)
                    .addComponent(folderLabel)
                    .addComponent(userLabel)
                    .addComponent(passwordLabel)
                    .addComponent(localFolderLabel)
                    .addComponent(templateLabel)
                    .addComponent(supplierLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(address, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(port, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(folder, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(user, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(password, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(localFolder, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(template, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(supplier, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(varer)
                    .addComponent(varegrupper)
                    .addComponent(ean)
                    .addComponent(enheter)
                    .addComponent(merchandiseType)
                    .addComponent(leverandorer)
                    .addComponent(varelev))));
        // Each label and input share a baseline row, eight rows in all; the checkboxes follow as
        // seven rows of their own, lined up in the inputs column because that is where the
        // horizontal group put them.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(addressLabel)
                .addComponent(address))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(portLabel)
                .addComponent(port))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(folderLabel)
                .addComponent(folder))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(userLabel)
                .addComponent(user))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(passwordLabel)
                .addComponent(password))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(localFolderLabel)
                .addComponent(localFolder))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(templateLabel)
                .addComponent(template))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(supplierLabel)
                .addComponent(supplier))
            .addComponent(varer)
            .addComponent(varegrupper)
            .addComponent(ean)
            .addComponent(enheter)
            .addComponent(merchandiseType)
            .addComponent(leverandorer)
            .addComponent(varelev));
    }
}
