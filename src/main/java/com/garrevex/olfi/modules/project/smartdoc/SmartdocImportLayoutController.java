/*
 * Builds the path field, browse button and encoding picker for an import screen, then places them
 * into the given layout by matching field names. configId is passed to the encoding picker, and
 * with "fileChooser" appended it keys the file chooser action. init has to run before GroupUtil
 * copies the fields, or they would still be null.
 */
package com.garrevex.olfi.modules.project.smartdoc;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JTextField;

public class SmartdocImportLayoutController {
	private JTextField path;
	private JButton browse;
	private RememberingEncodingPicker encoding;
	private final String configId;

	public SmartdocImportLayoutController(String configId,
			SmartdocImportLayout layout) {
		this.configId = configId;
		init();
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
	}

	private void init() {
		path = new JTextField();
		UiUtils.enterNextFocus(path);
		// The chooser's default path is Smartdokk.txt, resolved against the working directory, and
		// a chosen file is written into the path field.
		browse = new JButton(new FileChooserAction(configId + "fileChooser",
				new File("Smartdokk.txt").getAbsolutePath(), path));
		encoding = new RememberingEncodingPicker(configId);
	}

	public void setAllowPathChange(boolean allowChange) {
		browse.setEnabled(allowChange);
		path.setEditable(allowChange);
		encoding.setEnabled(allowChange);
	}

	public JButton getBrowse() {
		return browse;
	}

	public JTextField getPath() {
		return path;
	}
	
	public String getEncoding() {
		return encoding.getSelectedItem().toString();
	}

	/**
	 * Returns the file at the typed path when it exists, resolving relative paths against the
	 * working directory. An empty or missing path throws NotFoundException.
	 */
	public File getFileToImport() throws NotFoundException {
		File file = new File(path.getText());
		if (file.exists()) {
			return file;
		}
		throw new NotFoundException();
	}
}
