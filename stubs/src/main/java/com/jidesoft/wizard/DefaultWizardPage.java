/*
 * Stand-in for JIDE's commercial wizard (com.jidesoft.wizard), which no registry serves.
 * A wizard page whose content is a column of texts and components added by initContentPane().
 */
package com.jidesoft.wizard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public abstract class DefaultWizardPage extends AbstractWizardPage {

    private JPanel contentPane;
    private int row;

    protected DefaultWizardPage(String title) {
        super(title);
    }

    protected DefaultWizardPage(String title, String description) {
        super(title, description);
    }

    protected DefaultWizardPage(String title, String description, Icon icon) {
        super(title, description, icon);
    }

    /** Adds the page's texts and components, in order; a subclass adds them here (none by default). */
    protected void initContentPane() {
    }

    @Override
    public JComponent createWizardContent() {
        contentPane = new JPanel(new GridBagLayout());
        contentPane.setBorder(getContentThinBorder());
        row = 0;
        initContentPane();
        GridBagConstraints c = constraints(false);
        c.weighty = 1;
        contentPane.add(Box.createGlue(), c);
        return contentPane;
    }

    private GridBagConstraints constraints(boolean expand) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row++;
        c.weightx = 1;
        c.weighty = expand ? 1 : 0;
        c.fill = expand ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 0, 2, 0);
        return c;
    }

    public Component addComponent(Component component) {
        return addComponent(component, false);
    }

    /** Adds the component; when expand, it takes the height the page has left. */
    public Component addComponent(Component component, boolean expand) {
        contentPane.add(component, constraints(expand));
        return component;
    }

    public JTextArea addText(String text) {
        JTextArea area = new JTextArea(text);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setEditable(false);
        area.setOpaque(false);
        area.setFont(UIManager.getFont("Label.font"));
        addComponent(area);
        return area;
    }

    public Component addIconText(Icon icon, String text) {
        return addComponent(new IconMultilinePanel(icon, text));
    }

    public Component addSpace() {
        return addComponent(Box.createVerticalStrut(10));
    }
}
