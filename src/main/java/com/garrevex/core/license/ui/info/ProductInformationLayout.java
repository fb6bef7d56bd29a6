package com.garrevex.core.license.ui.info;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout of the product information panel; its named components are replaced by the
 * ProductInformationController's fields of the same name. The product list has a size of its own:
 * its table makes its columns only once it shows, after the dialog is packed.
 */
public class ProductInformationLayout extends JPanel {
    private JLabel name;
    private JPanel details;

    public ProductInformationLayout() {
        initComponents();
    }

    private void initComponents() {
        name = new JLabel();
        details = new JPanel();

        name.setName("name"); // NOI18N

        details.setName("details"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // details prefers a width of 500 pixels and may grow without limit. The fixed preference
        // gives pack() a width before the list's table has made its columns.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(name)
            .addComponent(details, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE));
        // Likewise details prefers a height of 200 pixels and grows with the dialog.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(name)
            .addComponent(details, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
    }
}
