/*
 * Hosts the menus for reading import files and, once a summary is set, one tab per kind of content
 * found in it. setImportSummary is the entry point that rebuilds all tabs from an ImportSummary,
 * while the reader actions are built with this view in createMenu.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.menu.menugroup.VerticalBarMenuGroup;
import com.garrevex.gui.components.view.TabbedView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportSummary;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.ReadEikaImportFile;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.ReadImportFile;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.ReadYamahaImportFile;

public class MerchandiseImportTabbedView extends TabbedView {

    private ImportSummary summary;
    private final MerchandiseExportImportTabController dataForm;

    public MerchandiseImportTabbedView(MerchandiseExportImportTabController dataForm) {
        super("MerchandiseImportTabbedView");
        createMenu();

        this.dataForm = dataForm;

        // Keeps the tab strip visible even when only one tab is present.
        getTabbedPane().setHideOneTab(false);
    }

    public void setImportSummary(ImportSummary summary) {
        this.summary = summary;

        // Old tabs go first; each kind of content then gets a tab only when it has at least one
        // entry, so a summary with nothing in any list leaves no tabs.
        removeAllTabs();

        if (summary.getMerchandise().size() > 0) {
            addTab("Varer", new MerchandiseImportTab(summary, dataForm));
        }
        if (summary.getCorruptLines().size() > 0) {
            addTab("Korrupt data", new CorruptedLinesTab(summary.getCorruptLines()));
        }
        if (summary.getComments().size() > 0) {
            addTab("Kommentarer", new CommentLinesTab(summary.getComments()));
        }
    }

    private void createMenu() {
        VerticalBarMenuGroup vbmg = new VerticalBarMenuGroup("Importkontroll",
                GarrevexIcons.getIcon("images/32/import.png"));
        vbmg.addAction(new ReadImportFile(this));
        addMenuGroup(vbmg);

        VerticalBarMenuGroup vbmg2 = new VerticalBarMenuGroup("Andre formater",
                GarrevexIcons.getIcon("images/32/import.png"));

        vbmg2.addAction(new ReadYamahaImportFile(this));

        // The Eika reader is offered only in developer mode; the Yamaha reader is always added.
        if (Workbench.isDeveloperMode()) {
            vbmg2.addAction(new ReadEikaImportFile(this));
        }

        addMenuGroup(vbmg2);
    }
}
