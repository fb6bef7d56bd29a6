/*
 * Shows a combo box for picking an integer key from a range, leaving out keys already in use, with
 * 0 as the no-selection value. updateModel rebuilds the list of choices. customizePopup replaces
 * the popup with a grid of buttons: one clear button plus one per key, coloured by whether the key
 * is taken or current. Each action event from the combo writes the selected item into the bound
 * value model.
 */
package com.garrevex.olfi.modules.individ.ui.alarm;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.popup.JidePopup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RangeComboSelector extends ExComboBox {

    private int currentValue;
    private int from;
    private int to;
    /**
     * Keys shown as taken; the popup marks them red and ignores clicks on them.
     */
    private Set<Integer> usedKeys;
    
    private static final Dimension BUTTON_SIZE = new Dimension(20, 20);

    
    private final AbstractValueModel model;
    
    

    public RangeComboSelector(AbstractValueModel model, int from, int to, Set<Integer> usedKeys) {
        // updateModel reads only its arguments, not the model field, so it can run before the
        // field is assigned.
        updateModel(model.intValue(), from, to, usedKeys);
        this.model = model;
                
        this.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                model.setValue(getSelectedItem());
            }
        });
    }

    public void updateModel(int currentValue, int from, int to, Set<Integer> usedKeys) {
        this.from = from;
        this.to = to;
        this.usedKeys = usedKeys;
        this.currentValue = currentValue;
        
        // A LinkedHashSet keeps insertion order and drops duplicates. With from 1, to 4, used keys
        // {2, 3} and current 3, the list is 0, 1, 4, 3; with current 0 it is 0, 1, 4.
        Set<Integer> validValues = new LinkedHashSet<>();
        validValues.add(0);
        for (int i = from; i <= to; i++) {
            if (!usedKeys.contains(i)) {
                validValues.add(i);
            }
        }
        // The current value is added even if it is in usedKeys, so the value already held stays
        // selectable.
        validValues.add(currentValue);
        
        setModel(new DefaultComboBoxModel(validValues.toArray()));
        setSelectedItem(currentValue);
    }

    public void customizePopup(JidePopup jp, final PopupPanel popupPanel) {
        // Grid size for 8 columns: from 1 to 10 gives 10 buttons and 10 / 8 + 1 = 2 rows. That
        // makes a height of 2 * (20 + 5 + 3) = 56 and a width of 8 * 28 = 224, both capped at 500
        // below, with a scroll pane holding the rest.
        int button = to - from + 1;
        int cols = 8;
        int rows = (button / cols) + 1;

        int spacing = 5;

        int height = rows * ((int) BUTTON_SIZE.getHeight() + spacing + 3);
        int width = cols * ((int) BUTTON_SIZE.getWidth() + spacing + 3);

        JPanel root = new JPanel(new GridLayout(rows, cols, spacing, spacing));

        //UNSELECT BUTTON
        JButton jButton = new JButton(new AbstractAction("X") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // 0 is the no-selection value, matching the first entry updateModel always adds.
                popupPanel.setSelectedObject(0);
            }
        });
        jButton.setBackground(Color.ORANGE);
        jButton.setPreferredSize(BUTTON_SIZE);
        root.add(jButton);

        //ONE BUTTON PER VALUE, USED VALUES CANNOT BE SELECTED
        if (from < to) {
            // Only ranges with more than one key get value buttons; when from equals to, the grid
            // holds just the clear button.
            for (int i = from; i <= to; i++) {
                final int returnInt = i;
                final boolean opptatt = usedKeys.contains(i);

                JButton button2 = new JButton(new AbstractAction(Integer.toString(i)) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (!opptatt) {
                            popupPanel.setSelectedObject(returnInt);
                        }
                    }
                });
                if (opptatt) {
                    button2.setBackground(Color.RED);
                } else {
                    button2.setBackground(Color.GREEN);
                }
                // The current value overrides the free or taken colour with yellow on black.
                if (i == currentValue) {
                    button2.setBackground(Color.BLACK);
                    button2.setForeground(Color.YELLOW);
                }
                button2.setPreferredSize(BUTTON_SIZE);
                root.add(button2);
            }

        }
        // Earlier popup content is removed, so each call rebuilds the grid from the current range
        // and used keys.
        popupPanel.removeAll();
        popupPanel.add(new JScrollPane(root));
        jp.setPreferredSize(new Dimension(Math.min(500, width), Math.min(500, height)));
    }

    @Override
    public PopupPanel createPopupComponent() {
        // Returns an empty panel; its content is filled in by customizePopup.
        return new PopupPanel();
    }
}
