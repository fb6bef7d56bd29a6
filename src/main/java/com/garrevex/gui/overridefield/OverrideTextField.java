/*
 * Specialises the override field for plain text: both the input and the overlay are text fields,
 * with the overlay disabled and showing a prompt. The instance listens to its own override events,
 * so whenever the input is hidden the overlay's tooltip shows the hidden value. A focus listener
 * selects all text when the input gains focus.
 */
package com.garrevex.gui.overridefield;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class OverrideTextField extends DefaultOverrideField implements OverrideListener {

    /**
     * With no arguments the field has empty text, a hidden title and starts not overridden.
     */
    public OverrideTextField() {
        this(null);
    }

    public OverrideTextField(String title) {
        this(null, title, false);
    }

    public OverrideTextField(String overriddenValue, String title, boolean overridden) {
        // The casts to JTextField elsewhere depend on this input. Replacing it through
        // setInputField with another component type makes them throw ClassCastException.
        super(new JTextField(overriddenValue), new JTextField("Trykk her for å overstyre verdi"), title);
        getOverlayComponent().setEnabled(false);
        // This is registered before setOverride, so the initial switch already fires fieldHidden
        // and sets the tooltip when overridden is false.
        addOverrideListener(this);
        setOverride(overridden);
        ((JTextField) getInputField()).addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                ((JTextField) getInputField()).selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
    }

    public String getText() {
        return ((JTextField) getInputField()).getText();
    }

    public void setText(String text) {
        ((JTextField) getInputField()).setText(text);
    }

    public void setTextAndEnableOverride(String text) {
        ((JTextField) getInputField()).setText(text);
        // Switching on shows the input and requests focus for it, so once focus arrives the focus
        // listener selects its text.
        setOverride(true);
    }

    @Override
    public void fieldShown(Component inputComponent) {
    }

    @Override
    public void fieldHidden(Component inputComponent) {
        // For input "abc" the overlay tooltip becomes "abc". An empty input clears it to null, so
        // no tooltip shows.
        if (((JTextField) getInputField()).getText().length() > 0) {
            getOverlayComponent().setToolTipText(((JTextField) getInputField()).getText());
        } else {
            getOverlayComponent().setToolTipText(null);
        }
    }

    public static void main(String[] args) {
        LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
        JPanel p = new JPanel(new SpringLayout());
        p.add(new JTextField("hei på deg"));
        p.add(new OverrideTextField("Dette er en med bare tittel"));
        p.add(new JTextField("hei på deg"));
        p.add(new OverrideTextField("Overstyrt verdi men ikke valgt", "tittel", false));
        p.add(new OverrideTextField("Overstyrt verdi og valgt", "tittel", true));
        p.add(new OverrideTextField());
        p.add(new OverrideTextField());
        SpringUtilities.makeCompactGrid(p, p.getComponentCount(), 1, 2, 2, 2, 2);

        Component testComponent = UiUtils.wrapInBorderLayoutPanels(p, false);
        testComponent.setPreferredSize(new Dimension(1024, 768));
        JDialog dialog = new JDialog();
        dialog.getContentPane().add(testComponent);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.setVisible(true);
    }
}
