/*
 * Registers an action routine in the System group, with the xls file-type icon, whose single
 * Import action opens the Excel import dialog in the centre. The event source becomes the dialog's
 * parent when it is a JComponent; otherwise null is passed and every importable class is offered.
 */
package com.garrevex.olfi.services.excelimport.ui;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

public class ExcelImportRoutine extends DefaultActionRoutine{

    public ExcelImportRoutine(){
        setGroupId("System");
        setTitle("XLS import");
        setSubtitle("Konsulentverktøy for å vedlikeholde registere i Garrevex fra Excel");
        setTitleIcon(GarrevexIcons.iconToImage(GarrevexIcons.getExternalFileTypeIcon("xls", 32)));
        setListIcon(GarrevexIcons.iconToImage(GarrevexIcons.getExternalFileTypeIcon("xls", 16)));
        addActionGroup(new ActionGroup("Import",new AbstractAction("Importer data fra xls") {
            @Override
            public void actionPerformed(ActionEvent e) {
                Object source = e.getSource();
                JComponent parent=source instanceof JComponent?(JComponent)source:null;
                ExcelImportComponent.createAsDialog(parent).showDialogInCenter();
            }
        }));
    }
}
