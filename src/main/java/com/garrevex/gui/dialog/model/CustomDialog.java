/*
 * Extends Dialog with a view panel that stacks components top to bottom inside a 10-pixel margin
 * on every side; the panel is installed through setView when the dialog is built. Constructors
 * without a parent use SystemProperties.getMainFrame(), and those without a config id pass null.
 */
package com.garrevex.gui.dialog.model;

import com.garrevex.core.SystemProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class CustomDialog extends Dialog {

    private JPanel viewPanel;

    public CustomDialog() {
        this(SystemProperties.getMainFrame());
    }

    public CustomDialog(Component parent) {
        this(parent, null);
    }

    public CustomDialog(String configId) {
        this(SystemProperties.getMainFrame(), configId);

    }

    public CustomDialog(Component parent, String configId) {
        super(parent, configId);
        initializeContent();
    }

    private void initializeContent() {
        viewPanel = new JPanel();
        viewPanel.setLayout(new BoxLayout(viewPanel, BoxLayout.PAGE_AXIS));
        viewPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        setView(viewPanel);
    }

    public void setCustomComponent(Component comp) {
        // Adds comp to the CENTER region of getMainPanel(), not to the view panel.
        getMainPanel().add(comp, BorderLayout.CENTER);
    }

    public JPanel getViewPanel() {
        return viewPanel;
    }
}
