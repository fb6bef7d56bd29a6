package com.garrevex.olfi.modules.kunder.frontpage;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * The customer search strip under the banner: the search field and the edit and refresh buttons.
 * The field is a placeholder replaced by name; SearchController looks the buttons up by name and
 * gives them their actions.
 */
public class SearchBox extends JPanel {

    public SearchBox() {
        initComponents();
    }

    private void initComponents() {

        searchField = new JTextField();
        edit = new JButton();
        refresh = new JButton();

        setOpaque(false);

        searchField.setName("searchField");
        edit.setText("Editer");
        edit.setName("edit");
        refresh.setText("Oppdater");
        refresh.setName("refresh");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addComponent(searchField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(edit)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(refresh));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(edit)
                .addComponent(refresh));
    }

    private JTextField searchField;
    private JButton edit;
    private JButton refresh;
}
