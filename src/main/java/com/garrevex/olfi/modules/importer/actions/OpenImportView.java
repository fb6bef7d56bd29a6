package com.garrevex.olfi.modules.importer.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.importer.ui.mainview.ImportViewer;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Holds the group name handed to each new viewer; it stays null when built with the no-argument
 * constructor.
 */
public class OpenImportView extends AbstractAction {
    private String defaultSelectedGroup;
    public OpenImportView(){
        this(null);
    }

    public OpenImportView(String defaultSelectedGroup){
        super();
        this.defaultSelectedGroup = defaultSelectedGroup;
        putValue(NAME, "Åpne Import Modul");
        putValue(SHORT_DESCRIPTION, "Gå til import modulen");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
    }

    /**
     * Creates a fresh ImportViewer on every firing, so no viewer state carries over. The viewer
     * gets the default group before refresh and is made the current view only after it has been
     * refreshed.
     */
    public void actionPerformed(ActionEvent e) {
        ImportViewer iv = new ImportViewer();
        iv.setDefaultGroupName(getDefaultSelectedGroup());
        iv.refresh();
        UpdateManager.INSTANCE.setCurrentView(iv);
    }

    public String getDefaultSelectedGroup() {
        return defaultSelectedGroup;
    }

    public void setDefaultSelectedGroup(String defaultSelectedGroup) {
        this.defaultSelectedGroup = defaultSelectedGroup;
    }
}
