/*
 * Holds the Swing components of the merchandise export form and hands their values to the export
 * dialog. init builds a path field with a save-mode file chooser, an encoding picker, and from and
 * to id fields. The constructor then passes this object to GroupUtil together with the layout. The
 * getters return the raw text, so callers decide how empty values are treated.
 */
package com.garrevex.olfi.modules.project.tempus;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTextField;

class TempusMerchandiseExportLayoutController {

    private JTextField path;

    private JButton browse;

    private RememberingEncodingPicker encoding;

    /**
     * Used as the key of the encoding picker and, with 'fileChooser' appended, as the key of the
     * file chooser action.
     */
    private final String configId;

    private JTextField fromMerchandise;

    private JTextField toMerchandise;

    public TempusMerchandiseExportLayoutController(String configId,
                                                   TempusMerchandiseExportLayout layout) {
        this.configId = configId;
        // init runs first so every component field exists when the layout call reads this object.
        init();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }

    private void init() {
        path = new JTextField();
        UiUtils.enterNextFocus(path);
        FileChooserAction fileChooserAction = new FileChooserAction(configId + "fileChooser",
                new File("tempus.txt").getAbsolutePath(), path);
        fileChooserAction.setSaveDialog(true);
        browse = new JButton(fileChooserAction);

        encoding = new RememberingEncodingPicker(configId);

        fromMerchandise = new JTextField();
        toMerchandise = new JTextField();
        UiUtils.enterNextFocus(new Component[]{fromMerchandise, toMerchandise});
        UiUtils.selectAllText(new Component[]{fromMerchandise, toMerchandise});
        
    }
    
    /**
     * Turns browsing, typing a path and picking an encoding on or off together.
     */
    public void setAllowPathChange(boolean allowPathChange)
    {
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

    public String getFromMerchandise() {
        return fromMerchandise.getText();
    }

    public String getToMerchandise() {
        return toMerchandise.getText();
    }

    public File getFileToImport() throws NotFoundException {
        // Only a completely empty field counts as missing; a field holding only spaces still
        // yields a File for that text.
        if (path.getText().isEmpty()) {
            throw new NotFoundException();
        }
        return new File(path.getText());
    }

}
