/*
 * Builds the Kardex settings panel as two columns in a GroupLayout: a label column holding the two
 * texts, and a control column with the check box, folder field, browse button and encoding combo
 * box. The four controls get names equal to their placeholder texts so they can be found by name,
 * while the two labels get none.
 */
package com.garrevex.olfi.modules.innkjop.kardex;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Page of the Kardex settings: whether Kardex is used, the folder with its browse button and the
 * file encoding. The components are placeholders, replaced by name with the fields of
 * KardexOptionsPage.
 */
public class KarexOptionsView extends JPanel {

    public KarexOptionsView() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Mappe");
        jLabel2 = new JLabel("Tegnsett");
        useKardex = new JCheckBox("useKardex");
        useKardex.setName("useKardex");
        path = new JTextField();
        path.setName("path");
        browse = new JButton("browse");
        browse.setName("browse");
        encoding = new JComboBox();
        encoding.setName("encoding");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Automatic gaps are made between components and at the panel edges, so the groups below
        // need no explicit gaps apart from the one related gap.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // path and encoding start at 200 pixels and take any extra width. The check box and button
        // keep their preferred width in the same column, so they line up with the fields rather
        // than with the labels.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(useKardex)
                                .addComponent(path, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(browse)
                                .addComponent(encoding, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))));
        // Rows run top to bottom as check box, folder label with field, browse button, then
        // encoding label with combo box. The check box and button have no label beside them, and
        // only the two label rows use baseline alignment.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(useKardex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(path, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(browse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(encoding, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JCheckBox useKardex;
    private JTextField path;
    private JButton browse;
    private JComboBox encoding;
}
