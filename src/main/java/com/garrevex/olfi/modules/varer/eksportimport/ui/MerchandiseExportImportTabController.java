/*
 * Top-level form for merchandise import and export: a banner with title, subtitle and icon around
 * a tabbed pane holding the export tab first and the import tab second. The import view receives
 * this form in its constructor.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.BanneredDataForm;

public class MerchandiseExportImportTabController extends BanneredDataForm {

    final TabbedPane tabController = new TabbedPane("MerchandiseExportImportTabController");

    public MerchandiseExportImportTabController() {
        super("MerchandiseExport", "Vare Import og eksport", "Importer eller eksporter grunndata i Garrevex", GarrevexIcons.getIcon("images/32/package.png"));
        setView(tabController);

        tabController.addTab("Eksport", new MerchandiseExportTab());
        tabController.addTab("Import", new MerchandiseImportTabbedView(this));
    }
}
