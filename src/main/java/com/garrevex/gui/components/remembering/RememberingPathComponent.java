/*
 * Shows a read-only field holding the file path kept in a FilePathStore under configId, next to a
 * browse button. The button opens a file chooser through BrowseAction and writes the accepted
 * file's absolute path into the field. Subclasses adjust the chooser by overriding
 * customizeChooser.
 */
package com.garrevex.gui.components.remembering;

import com.garrevex.core.FilePathStore;
import com.garrevex.gui.filechooser.BrowseAction;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RememberingPathComponent extends JPanel {

	private final JTextField field = new JTextField();
	private final JButton browseButton;

	public RememberingPathComponent(final String configId, final FilePathStore store,
			final File defaultValue, final boolean saveDialog) {
		this(configId, null, store, defaultValue, saveDialog);
	}

	public RememberingPathComponent(final String configId, final String labelText,
			final FilePathStore store, final File defaultValue, final boolean saveDialog) {
		super(new BorderLayout(2, 0));
		// If the store returns a null file, the field is left empty.
		final File file = store.getFile(configId, defaultValue);
		field.setText(file != null ? file.getAbsolutePath() : "");
		// Not editable, so the text changes only through the browse button.
		field.setEditable(false);
		browseButton = new JButton(new BrowseAction(field, saveDialog, configId, store) {
			@Override
			public void selectionAccepted(final JFileChooser chooser, final File selectedFile) {
				field.setText(selectedFile.getAbsolutePath());
			}

			@Override
			protected void customizeChooser(final JFileChooser chooser) {
				// Runs the action's own chooser setup first, then this component's hook.
				super.customizeChooser(chooser);
				RememberingPathComponent.this.customizeChooser(chooser);
			}

		});

		UiUtils.removeFocusableButAllowFocusFromMouse(field);

		if (labelText != null) {
			add(new JLabel(labelText), BorderLayout.WEST);
		}

		add(field);
		add(browseButton, BorderLayout.EAST);
	}

	/**
	 * Empty hook, called on each chooser the browse action prepares.
	 */
	protected void customizeChooser(final JFileChooser chooser) {
		// To be overridden
	}

	public String getText() {
		return field.getText();
	}

}
