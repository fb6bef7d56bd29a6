/*
 * Swing action that processes one stored import result. A caller first supplies the result wrapper
 * and its repository node together through setObjectToTreat. Firing the action checks the wrapper
 * format's "requireManualProcessing" property. When that property reads "true" in any letter case,
 * the action loads a ManualProcessing instance for the format and hands it both objects. When no
 * wrapper is set, the user gets an error box instead.
 */
package com.garrevex.olfi.modules.importer.actions;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.ManualProcessing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ProcessImportedData extends AbstractAction {
    private ImportResultWrapper objectToTreat = null;
    private rep_nodeObject r;

    public ProcessImportedData() {
        super();
        this.putValue(Action.NAME, "Behandle data");
        this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/atom.png"));
    }

    public ImportResultWrapper getObjectToTreat() {
        return objectToTreat;
    }

    /**
     * Both values are replaced together, so passing a null node discards any node set earlier.
     */
    public void setObjectToTreat(ImportResultWrapper objectToTreat, rep_nodeObject r) {
        this.objectToTreat = objectToTreat;
        this.r = r;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Stops here when no wrapper has been set, so the format lookup below never runs on null.
        if (objectToTreat == null) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen data", "Kan ikke behandle tom data").showDialog();
            return;
        }

        // Only the value "true", ignoring case, leads to processing; for any other value the
        // action ends without doing anything or telling the user.
        if (ImportPropertyUtil.getFormatValue(objectToTreat.getFormatId(), "requireManualProcessing").equalsIgnoreCase("true")) {
            ManualProcessing mp = null;
            // Each of the three class-loading failures shows the same error box and leaves mp
            // null, which skips the processing step below.
            try {
                mp = ImportJobUtil.getManualSourceProcessor(objectToTreat.getFormatId());
            } catch (ClassNotFoundException ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Behandlings klasse feil", "Kunne ikke behandle data grunnet feil:", ex).showDialog();
            } catch (InstantiationException ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Behandlings klasse feil", "Kunne ikke behandle data grunnet feil:", ex).showDialog();
            } catch (IllegalAccessException ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Behandlings klasse feil", "Kunne ikke behandle data grunnet feil:", ex).showDialog();
            }

            if (mp != null) {
                mp.processImportResultWrapper(objectToTreat, r);
            }
        }
    }
}
