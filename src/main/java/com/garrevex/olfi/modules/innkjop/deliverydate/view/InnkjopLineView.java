/*
 * Builds a single row panel of four labels, two text fields and a button, placed left to right by
 * a GroupLayout and aligned on their text baseline. Every component gets a name equal to its
 * placeholder text, so code that searches the panel's children by name can find each one. The
 * panel itself adds no listeners and offers no getters.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate.view;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * One delivery date row: item number, item name, wanted date, count, delivered count, date and
 * the confirm button. The components are placeholders, replaced by name by the line controllers;
 * the column widths match the header strip of DeliveryDateView.
 */
public class InnkjopLineView extends JPanel {

    /**
     * Builds the whole component tree at construction, so a new instance is ready to add to a
     * container with no further calls.
     */
    public InnkjopLineView() {
        initComponents();
    }

    private void initComponents() {

        idLabel = new JLabel();
        nameLabel = new JLabel();
        onsketlevdato = new JLabel();
        countLabel = new JLabel();
        countField = new JTextField();
        dateField = new JTextField();
        confirm = new JButton();

        // The row is transparent, with an empty border of 2 pixels at top and bottom and 4 on the
        // left, so it draws over its parent's background without a frame.
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 0));

        idLabel.setText("idLabel");
        idLabel.setName("idLabel");

        nameLabel.setText("nameLabel");
        nameLabel.setName("nameLabel");

        onsketlevdato.setText("onsketlevdato");
        onsketlevdato.setName("onsketlevdato");

        countLabel.setText("countLabel");
        countLabel.setName("countLabel");

        countField.setText("countField");
        countField.setName("countField");

        dateField.setText("dateField");
        dateField.setName("dateField");

        confirm.setText("confirm");
        confirm.setName("confirm");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Only idLabel and nameLabel have a maximum of Short.MAX_VALUE, so any width beyond the
        // preferred sizes goes to those two, while the other five stay at 70, 60, 60, 90 and 100
        // pixels. At preferred size the components alone take 75 + 175 + 70 + 60 + 60 + 90 + 100 =
        // 630 pixels, plus the fixed 11-pixel gap and the related and unrelated gaps, so changing
        // a width here shifts every column to its right.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(idLabel, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(nameLabel, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(onsketlevdato, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(countLabel, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addGap(11, 11, 11)
                        .addComponent(countField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(dateField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(confirm, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)));
        // Baseline alignment lines up the label text with the text inside the fields and the
        // button. The two fields are held at their preferred height.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(idLabel)
                .addComponent(nameLabel)
                .addComponent(onsketlevdato)
                .addComponent(countLabel)
                .addComponent(countField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(confirm));
    }

    private JLabel idLabel;
    private JLabel nameLabel;
    private JLabel onsketlevdato;
    private JLabel countLabel;
    private JTextField countField;
    private JTextField dateField;
    private JButton confirm;
}
