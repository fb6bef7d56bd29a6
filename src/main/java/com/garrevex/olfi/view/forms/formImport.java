/*
 * Gathers the import tools into one tabbed form: scenarios, clean-up routines, alternative items,
 * Excel, two Paperless imports and DI CSV. It uses the two-argument dataForm constructor, so no
 * DBService is passed. The last tab holds only a button that opens the XLS import as a dialog.
 */
package com.garrevex.olfi.view.forms;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.AlternativVareImport;
import com.garrevex.olfi.modules.imports.FormRyddeRutiner;
import com.garrevex.olfi.modules.imports.di.DiCsvImportUI;
import com.garrevex.olfi.modules.imports.excel.ExcelImportUI;
import com.garrevex.olfi.modules.imports.paperless.PapaerlessImportUI;
import com.garrevex.olfi.modules.imports.paperless.PaperlessIbImport;
import com.garrevex.olfi.modules.imports.scenarioPanel;
import com.garrevex.olfi.services.excelimport.ui.ExcelImportComponent;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public class formImport extends dataForm {
    public formImport() {
        super(forms_2.form_import, forms_2.form_import);

        JideTabbedPane tabb = new JideTabbedPane();

        scenarioPanel s = new scenarioPanel();
        tabb.add("Scenario", s);

        FormRyddeRutiner formRyddeRutiner = new FormRyddeRutiner();
        tabb.add("Rydderutiner", formRyddeRutiner);

        AlternativVareImport alt = new AlternativVareImport();
        tabb.add("Alternativ vare", alt);
        
        ExcelImportUI k = new ExcelImportUI();
        tabb.add("Excel import", k);

        PapaerlessImportUI u = new PapaerlessImportUI();
        tabb.add("paperless", u);
        tabb.add("Paperless IB", new PaperlessIbImport());

        tabb.add("DI CSV import", new DiCsvImportUI());

        // tabb is captured by the anonymous action, so it must stay effectively final; it also
        // serves as the dialog's parent.
        JButton xlsButton = new JButton(new AbstractAction("XLS import", GarrevexIcons.getIcon("images/fileicons/xls_32.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ExcelImportComponent.createAsDialog(tabb).showDialogInCenter();
            }
        });
        // The button itself is the tab's content, so its preferred size of 200 by 50 sets how it
        // is laid out there.
        xlsButton.setPreferredSize(new Dimension(200, 50));
        tabb.add("XLS import", xlsButton);


          
          
          
          // Nothing is visible until the tab pane is added to the form.
          add(tabb);


    }



}
