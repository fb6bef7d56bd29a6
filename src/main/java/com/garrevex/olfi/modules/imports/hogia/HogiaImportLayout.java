/*
 * Builds a panel whose first row holds a label, the type field and the typeName label, with two
 * check boxes and a button stacked beneath in the input column. Everything is created and laid out
 * with GroupLayout in the constructor, and no listeners are attached here.
 */
package com.garrevex.olfi.modules.imports.hogia;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the Hogia import; its named components are replaced by the component's fields of the same name.
 */
public class HogiaImportLayout extends JPanel {
    private JLabel typeLabel;
    private JTextField type;
    private JLabel typeName;
    private JCheckBox ovverideDepartment;
    private JCheckBox deleteFile;
    private JButton documentation;

    public HogiaImportLayout() {
        initComponents();
    }

    /**
     * Components are created before their texts, names and layout are set, since the layout groups
     * add these same instances.
     */
    private void initComponents() {
        typeLabel = new JLabel();
        type = new JTextField();
        typeName = new JLabel();
        ovverideDepartment = new JCheckBox();
        deleteFile = new JCheckBox();
        documentation = new JButton();

        typeLabel.setText("Bilagsart");
        type.setName("type"); // NOI18N
        typeName.setText("typeName");
        typeName.setName("typeName"); // NOI18N

        ovverideDepartment.setText("ovverideDepartment");
        ovverideDepartment.setName("ovverideDepartment"); // NOI18N

        deleteFile.setText("deleteFile");
        deleteFile.setName("deleteFile"); // NOI18N

        documentation.setText("documentation");
        documentation.setName("documentation"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps supply the spacing between components and at the panel edges, so the
        // groups declare none.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The label stands alone in the left column; type, typeName, both check boxes and the
        // button share the right column, with type preferring 200 pixels and stretching while
        // typeName keeps its own width beside it.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(typeLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(type, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addComponent(typeName))
                    .addComponent(ovverideDepartment)
                    .addComponent(deleteFile)
                    .addComponent(documentation))));
        // Only the first row is baseline-aligned; the check boxes and the button then follow one
        // below another, each on its own row.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(typeLabel)
                .addComponent(type)
                .addComponent(typeName))
            .addComponent(ovverideDepartment)
            .addComponent(deleteFile)
            .addComponent(documentation));
    }
}
