/*
 * Shows certifications grouped by type in a JIDE GroupList, with bold folder headers and one
 * checkbox per certification, and flips an item's ticked state on each mouse click on its cell.
 * Ticked state lives on the item objects, which the model later reads back. Selection changes go
 * to showSelectedCertificateInfo, an empty hook that subclasses override. setInit has to be called
 * after construction to install the renderers and listeners.
 */
package com.garrevex.sertifisering;

import com.jidesoft.list.AbstractGroupableListModel;
import com.jidesoft.list.GroupList;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SertifiseringVelgerGroupList extends GroupList implements ListSelectionListener {

    public SertifiseringVelgerGroupList(AbstractGroupableListModel m) {
        super(m);
    }

    /**
     * Group cells are made unselectable so selection, and the detail hook, only ever sees
     * certification items.
     */
    public void setInit(SertifiseringVelgerGroupListModel m) {
        setGroupCellSelectable(false); // Disable group selection
        setCellRenderer(new SertNameCheckBoxCellRenderer());  // Cell renderer shows checkbox selector
        setGroupCellRenderer(new SertTypeCheckBoxCellRenderer());
        addListSelectionListener(this);
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // locationToIndex returns the nearest cell even for clicks below the last row, so
                // the bounds check makes sure the click is really on a cell.
                int index = getThisList().locationToIndex(e.getPoint());
                if (index >= 0 && getThisList().getCellBounds(index, index).contains(e.getPoint())) {
                    Object value = getThisList().getModel().getElementAt(index);
                    // Only certification items toggle; the flip is stored on the item itself, and
                    // just that cell is repainted.
                    if (value instanceof sertifiseringObjectCheckBox) {
                        sertifiseringObjectCheckBox item = (sertifiseringObjectCheckBox) value;
                        item.setSelected(!item.isSelected()); // Toggle selected state
                        // Repaint cell
                        getThisList().repaint(getThisList().getCellBounds(index, index));
                    }
                }
            }
        });

    }

    /**
     * Gives the anonymous MouseAdapter a handle on the list, since this inside it refers to the
     * adapter.
     */
    private SertifiseringVelgerGroupList getThisList() {
        return this;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events during a drag are ignored so the hook runs once for the final
        // selection.
        if (e.getValueIsAdjusting()) {
            return;
        }

        Object value = getSelectedValue();
        showSelectedCertificateInfo(value);

    }

    /**
     * Empty by default; subclasses override it to react to the selected value, which may be null
     * when nothing is selected.
     */
    public void showSelectedCertificateInfo(Object selectedObj) {
    }

    /**
     * Draws group headers as bold labels with the look-and-feel's closed folder icon.
     */
    class SertTypeCheckBoxCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
                cellHasFocus);
            label.setIcon(UIManager.getIcon("Tree.closedIcon"));
            label.setFont(label.getFont().deriveFont(Font.BOLD));
            label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
            return label;
        }
    }

    /**
     * Draws includable items with one shared JCheckBox reused for every cell, and non-includable
     * items as labels with a cancel icon so they never look ticked.
     */
    class SertNameCheckBoxCellRenderer extends DefaultListCellRenderer {

        private JCheckBox checkBox;

        public SertNameCheckBoxCellRenderer() {
            checkBox = new JCheckBox();
            checkBox.setDisabledIcon(GarrevexIcons.getIcon("images/16/cancel.png"));
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
            // The cast relies on every item cell holding a sertifiseringObjectCheckBox, which is
            // all the model creates.
            sertifiseringObjectCheckBox item = (sertifiseringObjectCheckBox) value;
            if (item.isInclude() == true) {
                checkBox.setText(item.getId());
                checkBox.setSelected(item.isSelected());
                checkBox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
                checkBox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
                checkBox.setEnabled(item.isInclude());
                checkBox.setBorder(BorderFactory.createEmptyBorder(2, 20, 2, 2));
                return checkBox;
            } else {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, item.getId(), index, isSelected,
                    cellHasFocus);
                label.setBorder(BorderFactory.createEmptyBorder(2, 20, 2, 2));
                label.setIcon(GarrevexIcons.getIcon("images/16/cancel.png"));
                return label;
            }

        }
    }

}
