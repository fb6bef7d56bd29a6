/*
 * Combines a password field and a show/hide toggle in one panel, and can store the field's text
 * through RememberingComponent under a config id. With an id, the stored value is loaded into the
 * field during construction and saved again each time the field loses focus. Without an id,
 * nothing is stored.
 */
package com.garrevex.gui.components.remembering;

import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JToggleButton;

public class RememberingPasswordComponent extends JPanel implements FocusListener {

	private final JPasswordField field = new JPasswordField();
	private final JToggleButton passwordToggler = new JToggleButton();
	/**
	 * Null when no configId was given; saveValue checks for this.
	 */
	private final RememberingComponent rememberer;

	public RememberingPasswordComponent(final String configId) {
		this(configId, "");
	}

	public RememberingPasswordComponent(final String configId, final String defaultValue) {
		this(configId, defaultValue, true, false, false);
	}

	public RememberingPasswordComponent(final RememberingConfig config, final String defaultValue) {
		this(config.getRememberingKey(), defaultValue, config.isUserSpecific(), config.isMachineSpecific(), config
				.isGlobalMachineValue());
	}

	public RememberingPasswordComponent(final String configId, final String defaultValue,
			final boolean userSpecific, final boolean machineSpecific, final boolean globalMachineValue) {
		super(new BorderLayout(2, 0));
		passwordToggler.setAction(new AbstractAction("Vis") {

			@Override
			public void actionPerformed(final ActionEvent e) {
				if (passwordToggler.isSelected()) {
					// Echo character 0 shows the text in plain form; when the toggle is
					// deselected, the field masks its text again.
					field.setEchoChar((char) 0);
				} else {
					// TODO: implementer denne slik at vi bruker det tegnet
					// systemet bruker
					field.setEchoChar('*');
				}
			}
		});

		add(field);
		add(passwordToggler, BorderLayout.EAST);

		// The toggle is kept out of keyboard focus, so Tab moves past it.
		passwordToggler.setFocusable(false);

		UiUtils.enterNextFocus(field);

		// Only null turns storage off; unlike the selectors, an empty id still creates a
		// RememberingComponent.
		if (configId != null) {
			rememberer = new RememberingComponent(userSpecific, machineSpecific, globalMachineValue, configId,
					defaultValue);
			initListenerAndLastValue();
		} else {
			rememberer = null;
		}
	}

	/**
	 * Requires rememberer to be set; the constructor calls this only in that branch, so overrides
	 * must do the same.
	 */
	protected void initListenerAndLastValue() {
		field.addFocusListener(this);
		field.setText(rememberer.getValue());
	}

	@Override
	public void focusGained(final FocusEvent e) {
	}

	@Override
	public void focusLost(final FocusEvent e) {
		saveValue();
	}

	public String getText() {
		return field.getText();
	}

	public JPasswordField getField() {
		return field;
	}

	public JToggleButton getPasswordToggler() {
		return passwordToggler;
	}

	public void saveValue() {
		if (rememberer != null) {
			rememberer.saveValue(field.getText());
		}
	}

}
