/*
 * Builds the editor for one TabComponentSettings entry. Two color combo boxes start at the entry's
 * colors and write each new selection straight back into that same object, and a read-only field
 * shows the tab name. The dialog passes its editing copies here, so changes stay off the pane's
 * live settings until the dialog saves.
 */
package com.garrevex.gui.components.statictabbedpane;

import com.jidesoft.combobox.ColorExComboBox;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class StaticTabbedPaneEditorController extends ZPanel {

    private final StaticTabbedPaneEditorLayout editorLayout = new StaticTabbedPaneEditorLayout();
    private final ColorExComboBox background = new ColorExComboBox();
    private final ColorExComboBox foreground;
    private final JTextField tabName;

    public StaticTabbedPaneEditorController(final TabComponentSettings selectedValue) {

        background.setSelectedColor(selectedValue.getBackground());
        background.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                selectedValue.setBackground(background.getSelectedColor());

          }

        });

        foreground = new ColorExComboBox();
        foreground.setSelectedColor(selectedValue.getForeground());
        foreground.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                selectedValue.setForeground(foreground.getSelectedColor());

          }

        });

        tabName = new JTextField(selectedValue.getTabName());
        tabName.setEditable(false);

        // Runs only after all three fields are assigned, because it receives this controller
        // together with the layout.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(editorLayout, this);

        add(editorLayout);

    }

}
