/*
 * Lays out twenty-one JLabels with GroupLayout as a four-column, six-row form. The seven jLabelN
 * labels are visible captions. The fourteen other labels each carry a setName equal to their field
 * name and show that same name as text. Caption and value labels share columns, and the last two
 * rows have value cells only. Every label must appear in both the horizontal and the vertical
 * group, or GroupLayout throws an IllegalStateException when the panel is laid out.
 */
package com.garrevex.olfi.modules.varer.imports.panduro;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PanduroImportView extends JPanel {
    /**
     * The fields are private, so code outside this class can only find the named labels through
     * the component tree by their setName values.
     */
    private JLabel jLabel1;
    private JLabel address;
    private JLabel jLabel2;
    private JLabel port;
    private JLabel jLabel3;
    private JLabel folder;
    private JLabel jLabel4;
    private JLabel user;
    private JLabel jLabel5;
    private JLabel password;
    private JLabel jLabel6;
    private JLabel template;
    private JLabel jLabel7;
    private JLabel supplier;
    private JLabel group;
    private JLabel catalog;
    private JLabel searchGroup1;
    private JLabel searchGroup2;
    private JLabel merchandiseType;
    private JLabel merchandise;
    private JLabel merchandiseStatus;

    public PanduroImportView() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        address = new JLabel();
        jLabel2 = new JLabel();
        port = new JLabel();
        jLabel3 = new JLabel();
        folder = new JLabel();
        jLabel4 = new JLabel();
        user = new JLabel();
        jLabel5 = new JLabel();
        password = new JLabel();
        jLabel6 = new JLabel();
        template = new JLabel();
        jLabel7 = new JLabel();
        supplier = new JLabel();
        group = new JLabel();
        catalog = new JLabel();
        searchGroup1 = new JLabel();
        searchGroup2 = new JLabel();
        merchandiseType = new JLabel();
        merchandise = new JLabel();
        merchandiseStatus = new JLabel();

        // Each caption comes directly before the placeholder it describes, and the captions set no
        // name.
        jLabel1.setText("Adresse:");

        // The placeholder text repeats its name, so a label that is not replaced shows which name
        // it carries.
        address.setText("address");
        address.setName("address"); // NOI18N

        jLabel2.setText("Port:");

        port.setText("port");
        port.setName("port"); // NOI18N

        jLabel3.setText("Mappe:");

        folder.setText("folder");
        folder.setName("folder"); // NOI18N

        jLabel4.setText("Bruker:");

        user.setText("user");
        user.setName("user"); // NOI18N

        jLabel5.setText("Passord:");

        password.setText("password");
        password.setName("password"); // NOI18N

        jLabel6.setText("Mal:");

        template.setText("template");
        template.setName("template"); // NOI18N

        jLabel7.setText("Leverandør:");

        supplier.setText("supplier");
        supplier.setName("supplier"); // NOI18N

        group.setText("group");
        group.setName("group"); // NOI18N

        catalog.setText("catalog");
        catalog.setName("catalog"); // NOI18N

        searchGroup1.setText("searchGroup1");
        searchGroup1.setName("searchGroup1"); // NOI18N

        searchGroup2.setText("searchGroup2");
        searchGroup2.setName("searchGroup2"); // NOI18N

        merchandiseType.setText("merchandiseType");
        merchandiseType.setName("merchandiseType"); // NOI18N

        merchandise.setText("merchandise");
        merchandise.setName("merchandise"); // NOI18N

        merchandiseStatus.setText("merchandiseStatus");
        merchandiseStatus.setName("merchandiseStatus"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps space components apart and from the panel edge, so no explicit gaps are
        // added below.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Four parallel columns side by side. Column one holds captions 1, 3, 4 and 6 plus group
        // and merchandiseType. Column two holds address, folder, user, template, catalog and
        // merchandise. Column three holds captions 2, 5 and 7 plus searchGroup1 and
        // merchandiseStatus. Column four holds port, password, supplier and searchGroup2. Value
        // cells are sized with DEFAULT_SIZE as the minimum, 120 as the preferred width and
        // Short.MAX_VALUE as the maximum, so they stretch with the panel. Captions keep their
        // natural width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel6)
                    .addComponent(group, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseType, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(address, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(folder, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(user, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(template, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(catalog, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandise, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel5)
                    .addComponent(jLabel7)
                    .addComponent(searchGroup1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseStatus, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(port, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(password, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(supplier, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(searchGroup2, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Six rows, each BASELINE aligned so the texts in a row line up. The rows are: address and
        // port, folder, user and password, template and supplier, the four groups, and the three
        // merchandise cells. PREFERRED_SIZE as both minimum and maximum pins each value cell to
        // its preferred height, so extra vertical space does not stretch any row.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(port, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(folder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(user, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5)
                .addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(template, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7)
                .addComponent(supplier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(group, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(catalog, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(searchGroup1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(searchGroup2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(merchandiseType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandise, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
