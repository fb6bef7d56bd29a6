/*
 * Lays out a panel for a customer number range: "from" and "to" fields with labels, a search
 * button beside the "to" field, and a content panel below that fills the remaining space. The
 * constructor runs initComponents, which creates and names the components and then builds one
 * GroupLayout for them.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout for choosing a customer number range; the named components are replaced by the dialog's fields.
 */
public class CustomerFromToView extends JPanel {
    private JLabel fromLabel;
    private JTextField from;
    private JLabel toLabel;
    private JTextField to;
    private JButton search;
    private JPanel content;

    public CustomerFromToView() {
        initComponents();
    }

    private void initComponents() {
        fromLabel = new JLabel();
        from = new JTextField();
        toLabel = new JLabel();
        to = new JTextField();
        search = new JButton();
        // Created as an empty JPanel with no layout or children, so it only reserves the area
        // below the fields.
        content = new JPanel();

        fromLabel.setText("Fra kunde");
        from.setName("from"); // NOI18N

        toLabel.setText("Til kunde");
        to.setName("to"); // NOI18N
        // The button text is the same string as its component name.
        search.setText("search");
        search.setName("search"); // NOI18N

        content.setName("content"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally the labels form the first column and the fields the second. The "to" field
        // and the search button sit in sequence inside that column, and the content panel spans
        // the full width. Fields and content prefer a width of 200 and can grow.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(fromLabel)
                    .addComponent(toLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(from, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(to, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addComponent(search))))
            .addComponent(content, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
        // Vertically each label shares a baseline row with its field, and the search button is in
        // the "to" row. The content panel comes last, with a preferred height of 200, and grows to
        // fill the extra height.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(fromLabel)
                .addComponent(from))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(toLabel)
                .addComponent(to)
                .addComponent(search))
            .addComponent(content, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
    }
}
