/*
 * Builds only the Swing layout for picking existing clients: a search label and field on one row,
 * the client list below it, and two select buttons under the list. No listeners, list model or
 * button texts are set here; the components carry only their names.
 */
package com.garrevex.db.wizard.pages.server.type.existing;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the existing client page of the server wizard; its named components are replaced by
 * the ExistingClientPage's filter field, client list and select buttons of the same name.
 */
public class ExistingClientView extends JPanel {
    private JLabel quickFilterLabel;
    private JTextField quickFilter;
    private JList serverList;
    private JButton selectAll;
    private JButton selectNone;

    public ExistingClientView() {
        initComponents();
    }

    private void initComponents() {
        quickFilterLabel = new JLabel();
        quickFilter = new JTextField();
        serverList = new JList();
        selectAll = new JButton();
        selectNone = new JButton();

        quickFilterLabel.setText("Søk");
        // Each setName value must stay exactly as it is, because the page matches components by
        // these names; renaming one breaks its replacement.
        quickFilter.setName("quickFilter"); // NOI18N
        serverList.setName("serverList"); // NOI18N
        selectAll.setName("selectAll"); // NOI18N
        selectNone.setName("selectNone"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, the filter field and the list may grow up to Short.MAX_VALUE and so take
        // the extra width. The label and the two buttons keep their preferred width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(quickFilterLabel)
                .addComponent(quickFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(serverList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(selectAll)
                .addComponent(selectNone)));
        // Vertically, only the list can stretch. The filter row and the button row are aligned on
        // the text baseline and keep their preferred height, so all extra height goes to the list.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(quickFilterLabel)
                .addComponent(quickFilter))
            .addComponent(serverList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(selectAll)
                .addComponent(selectNone)));
    }
}
