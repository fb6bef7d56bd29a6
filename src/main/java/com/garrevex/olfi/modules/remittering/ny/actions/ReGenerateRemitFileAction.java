/*
 * Action that rebuilds a payment file from earlier data. It needs no grid: on click it opens
 * ReGenerateRemitFileDialog on remit.txt under the configured output location and ignores the
 * dialog's result. A missing configuration is reported with an alert next to the clicked component
 * rather than a message box.
 */
package com.garrevex.olfi.modules.remittering.ny.actions;

import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;
import com.garrevex.olfi.modules.remittering.ny.gui.ReGenerateRemitFileDialog;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;

public class ReGenerateRemitFileAction extends AbstractAction {
	private static final String TITLE = "Omkjøring betalingsfil";
    private static final String TOOLTIP = "Opprett en ny betalingsfil fra gammelt grunnlag";

    public ReGenerateRemitFileAction() {
        if (TITLE != null) {
            this.putValue(NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(SMALL_ICON, ICON);
        }
        if (SHORT_DESCRIPTION != null) {
            this.putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
    }

    /**
     * Being static, the icon is initialised when the class loads, so it is already set when the
     * constructor above reads it even though it is declared later.
     */
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/history.png");
    
    @Override
    public void actionPerformed(ActionEvent e) {
        final File outputFile = RemitConfig.getOutputFile();

        if (outputFile != null) {
            File selectedFile = new File(outputFile, "remit.txt");
            // The dialog's return value is not used, so nothing is refreshed or closed afterwards.
            new ReGenerateRemitFileDialog(selectedFile).showDialog();
        } else {
            // The alert is anchored to the event source. The cast requires that source to be a
            // JComponent, otherwise it throws ClassCastException.
            SimpleAlert.showAlert("Remitteringsoppsett mangler!", (JComponent) e.getSource());
        }
    }
}
