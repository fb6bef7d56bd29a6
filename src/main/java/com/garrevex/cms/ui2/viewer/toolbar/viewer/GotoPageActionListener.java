/*
 * Listener for a page-number text field: on each action event it parses the field's text and asks
 * the viewer to go to that page.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerNavigationSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

public class GotoPageActionListener implements ActionListener {

    final ViewerNavigationSupport viewer;
    final JTextField inputField;

    public GotoPageActionListener(ViewerNavigationSupport viewer, JTextField inputField) {
        this.viewer = viewer;
        this.inputField = inputField;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Empty, non-numeric or space-padded text throws NumberFormatException, which is caught
        // and printed with no page change.
        try {
            String inputFieldText = inputField.getText();
            int pageNumber = Integer.parseInt(inputFieldText);
            // The typed number is lowered by one, so "3" gives gotoPage(2).
            viewer.gotoPage(pageNumber - 1);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
