/*
 * Builds the path field, browse button and encoding picker for a Tempus import layout and hands
 * them to the layout by field name. The import dialog later reads the chosen file and encoding
 * back through this controller, and the config id keys the remembered file choice and encoding.
 */
package com.garrevex.olfi.modules.project.tempus;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JTextField;

public class TempusImportLayoutController {
    private JTextField path;
    private JButton browse;
    private RememberingEncodingPicker encoding;

    private final String configId;

    public TempusImportLayoutController(String configId, TempusImportLayout tempusImportLayout) {
        this.configId = configId;
        init();
        // Runs after init so that the fields handed over by name are already built.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(tempusImportLayout, this);
    }

    private void init() {
        path = new JTextField();
        UiUtils.enterNextFocus(path);
        // The chooser gets the path field and a default of tempus.txt, resolved against the
        // working directory.
        browse = new JButton(new FileChooserAction(configId + "fileChooser", new File("tempus.txt").getAbsolutePath(), path));
        encoding = new RememberingEncodingPicker(configId);
    }

    public void setAllowPathChange(boolean allowPathChange) {
        browse.setEnabled(allowPathChange);
        path.setEditable(allowPathChange);
        encoding.setEnabled(allowPathChange);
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

    public File getFileToImport() throws NotFoundException {
        File file = new File(getPath().getText());
        // exists is also true for a directory, which then fails when it is opened for reading.
        if (file.exists()){
            return file;
        }else {
            throw new NotFoundException();
        }
    }
}
