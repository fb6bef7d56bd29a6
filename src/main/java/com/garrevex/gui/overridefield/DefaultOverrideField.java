package com.garrevex.gui.overridefield;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.NullLabel;
import com.jidesoft.swing.NullPanel;
import com.jidesoft.swing.OverlayableUtils;
import com.garrevex.gui.components.ZPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Panel that shows either an input field or, when the value is not overridden, an overlay over it;
 * the check box on the left switches between the two states.
 */
public class DefaultOverrideField extends NullPanel {

    private JComponent inputField = new JTextField();
    private final JCheckBox enabledIndicator = new JCheckBox("");
    private JComponent overlayComponent = null;
    private final MultilineLabel titleLabel = new MultilineLabel();
    private boolean overridden = false;
    private DefaultOverlayable overlayable;
    private final List<OverrideListener> overrideListeners = new ArrayList<OverrideListener>();
    //The following panel wraps the overlay component for the overlayable since it is not possible to add the same component twice (or more times). This approach allows to switch components if needed.
    private final JPanel overlayableWrapper = new ZPanel();
    private boolean setBoldOverrriddenTitle = true;

    /**
     * Constructor with the given input field, a default overlay label and no title. A null input field is replaced by a default text field.
     */
    public DefaultOverrideField(JComponent inputField) {
        this(inputField, null);
    }

    public DefaultOverrideField(JComponent inputField, JComponent overlayField) {
        this(inputField, overlayField, null);
    }

    /**
     * Constructor with input field, overlay field and title.
     *
     * @param inputField
     *            The field that will show the defined value in enabled mode. A default text field is used if null.
     * @param overlayField
     *            The component shown when the value is not overridden. A default label is used if null.
     * @param title
     *            The title shown above the field. Hidden if null or empty.
     */
    public DefaultOverrideField(JComponent inputField, JComponent overlayField, String title) {
        super(new BorderLayout());
        // Every change of the check box, by user click or by setSelected, goes through
        // setOverride, so the box and the overridden flag stay in step.
        enabledIndicator.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                setOverride(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        // setInputField already rebuilds the overlayable and the layout, so a null input is
        // replaced here before anything is added.
        if (inputField == null) {
            setInputField(new JTextField());
        } else {
            setInputField(inputField);
        }
        // Must run after setInputField: the overlay wrapper is the one the overlayable already
        // holds, so only its content is swapped.
        if (overlayField == null) {
            setOverlayComponent(new NullLabel("Trykk her for å overstyre verdi", SwingConstants.LEFT));
        } else {
            setOverlayComponent(overlayField);
        }
        setTitleText(title);
        titleLabel.setBorder(new EmptyBorder(2, 2, 0, 0));
        buildOverlayable();
        build();
    }

    /**
     * Clears and re-adds all children so it can be called again after the input field changes;
     * visibility follows the current overridden flag.
     */
    private void build() {
        removeAll();
        add(titleLabel, BorderLayout.NORTH);
        add(enabledIndicator, BorderLayout.WEST);
        add(overlayable);
        inputField.setVisible(overridden);
        overlayable.setOverlayVisible(!overridden);
        updateUI();
    }

    /**
     * Each call creates a new overlayable around the current input field but reuses the same
     * wrapper panel, so the overlay component survives a change of input field.
     */
    private void buildOverlayable() {
        // Create the overlaid component around the input field.
        overlayable = new DefaultOverlayable(inputField);
        overlayable.setLayout(new BorderLayout());
        // Add the overlay wrapper to the overlaid component.
        overlayable.addOverlayComponent(overlayableWrapper);
    }

    /**
     * @return the overlayComponent
     */
    public JComponent getOverlayComponent() {
        return overlayComponent;
    }

    /**
     * @param overlayComponent
     *            the overlayComponent to set
     */
    public void setOverlayComponent(JComponent overlayComponent) {
        // A new mouse listener is added on every call, so setting the same component twice makes
        // one click select the box twice (the second does no change).
        this.overlayComponent = overlayComponent;
        overlayableWrapper.removeAll();
        overlayableWrapper.add(overlayComponent);
        // Clicking the overlay selects the check box, which in turn calls setOverride(true) and
        // shows the input field.
        overlayComponent.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                enabledIndicator.setSelected(true);
            }
        });
        // The wrapper is only refreshed while the overlay is visible.
        if (!overridden) {
            overlayableWrapper.updateUI();
        }
    }

    public JComponent getInputField() {
        return inputField;
    }

    /**
     * Replacing the input field resets the layout; listeners see no fieldShown or fieldHidden
     * event for it.
     */
    public void setInputField(JComponent inputField) {
        this.inputField = inputField;
        buildOverlayable();
        build();
    }

    public void setTitleText(String text) {
        titleLabel.setText(text);
        // An empty or null title hides the label so it takes no space.
        titleLabel.setVisible(text != null && text.length() > 0);
    }

    public String getTitleText() {
        return titleLabel.getText();
    }

    public MultilineLabel getTitleLabel() {
        return titleLabel;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (inputField != null) {
            // Repaint inner component to avoid repaint leak and incomplete background issues when layered pane is used.
            OverlayableUtils.repaintOverlayable(inputField);
        }
    }

    public boolean isSetBoldOverrriddenTitle() {
        return setBoldOverrriddenTitle;
    }

    public void setSetBoldOverrriddenTitle(boolean setBoldOverrriddenTitle) {
        this.setBoldOverrriddenTitle = setBoldOverrriddenTitle;
    }

    /**
     * Called when the value is not overridden: hides the input, restores a plain title and
     * notifies listeners after the overlay is visible.
     */
    private void setOverlay() {
        inputField.setVisible(false);
        if (setBoldOverrriddenTitle) {
            titleLabel.setFont(titleLabel.getFont().deriveFont(Font.PLAIN));
        }
        overlayable.setOverlayVisible(true);
        fireFieldHidden(inputField);
    }

    /**
     * Focus is requested only after the input is made visible, since a hidden component cannot
     * take focus.
     */
    private void setUserInput() {
        inputField.setVisible(true);
        overlayable.setOverlayVisible(false);
        inputField.requestFocus();
        if (setBoldOverrriddenTitle) {
            titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        }
        fireFieldShown(inputField);
    }

    /**
     * Setting the check box here fires its item listener, which calls back into this method only
     * when the state actually changes, so the call does not loop.
     */
    public void setOverride(boolean override) {
        overridden = override;
        enabledIndicator.setSelected(override);
        if (override) {
            setUserInput();
        } else {
            setOverlay();
        }
        updateUI();
    }

    /**
     * @return true if this is overridden.
     */
    public boolean isOverridden() {
        return overridden;
    }

    /**
     * Returns the live list; changes made to it affect which listeners are fired.
     */
    public List<OverrideListener> getOverrideListeners() {
        return overrideListeners;
    }

    /**
     * @return the enabledIndicator
     */
    public JCheckBox getEnabledIndicator() {
        return enabledIndicator;
    }

    public boolean removeOverrideListener(OverrideListener listener) {
        return overrideListeners.remove(listener);
    }

    public boolean addOverrideListener(OverrideListener listener) {
        return overrideListeners.add(listener);
    }

    public void fireFieldShown(Component component) {
        for (OverrideListener listener : overrideListeners) {
            listener.fieldShown(component);
        }
    }

    public void fireFieldHidden(Component component) {
        for (OverrideListener listener : overrideListeners) {
            listener.fieldHidden(component);
        }
    }
}
