/*
 * Defines a system routine with one action. It asks the user for a folder, writes a heap dump
 * there under a random file name, and then opens that folder with the desktop. Folder selection is
 * handled by a FileChooserAction that is built and triggered inside the button's own handler.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines;

import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.tool.HeapDumper;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class HeapDump extends DefaultActionRoutine {

    public HeapDump() {

        setGroupId(SystemGroup.groupId);
        setTitle("Minnedump");
        setSubtitle("Skriv alt i minnet til disk");
        setTitleIcon(GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
        setListIcon(GarrevexIcons.getIcon("images/logos/logo_16x16.png"));

        // The long group label serves as the routine's explanation, and the button starts the
        // folder choice.
        addActionGroup(new ActionGroup("Denne rutinene dumper alt garrevex har i minnet til fil som kan sendes inn til utvikling for debugging", new AbstractAction("Velg mappe") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new chooser action is built on every click and fired at once with the same
                // event, so the dialog opens as part of this button press.
                new FileChooserAction("heapDump") {
                    {
                        // The instance initializer configures the chooser for saving and for
                        // directories only before actionPerformed runs.
                        putValue(NAME, "Velg mappe");
                        setTitle("Velg fil");
                        setSaveDialog(true);
                        setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The superclass shows the dialog, and isResultApproved and
                        // getSelectedFile then read its outcome.
                        super.actionPerformed(e);
                        if (isResultApproved()) {
                            // A random UUID file name keeps repeated dumps in the same folder from
                            // overwriting each other.
                            HeapDumper.dumpHeap(new File(getSelectedFile(), UUID.randomUUID().toString() + ".hprof").getAbsolutePath(), true);
                            try {
                                Desktop.getDesktop().open(getSelectedFile());
                            } catch (IOException ex) {
                                // A failure to open the folder is only logged, because the dump
                                // has already been written by this point.
                                Logger.getLogger(HeapDump.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }.actionPerformed(e);
            }
        }));
    }
}
