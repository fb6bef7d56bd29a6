/*
 * Shows statistics for one individ as tabs: serial-number history from a database query, a service
 * list, an offer table, and invoice histories for the owner and for the individ. initTab builds
 * every tab from the model's bean, and the tab index selected before the rebuild is restored
 * afterwards.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ui.dashboard.factory.IndividOrderTableFactory;

import java.util.List;

public class IndividStat extends TabbedPane {

    private final PresentationModel<individObject> presentationModel;
    private final Overlayable overlayPanel;

    public IndividStat(Overlayable panel, PresentationModel model) {
        super("IndividStat");
        this.overlayPanel = panel;
        this.presentationModel = model;
        initTab();
    }

    private void initTab() {
        // The last tab is titled for a property or an individ, depending on the record kind.
        String txt = "Individ";
        if (((individObject) presentationModel.getBean()).getEiendom()) {
            txt = "Eiendom";
        }
        // The selection is read before the tabs are removed; the check at the end skips any
        // negative index, such as when no tab was selected yet.
        int selectedIndex = getSelectedIndex();
        removeAllTabs();
        DBService<serienrhistorikkObject> dbService = new DBService<serienrhistorikkObject>(serienrhistorikkObject.class);
        // Quotes in the serial number are doubled so the value stays inside the SQL literal
        String where = "serienr = '" + String.valueOf(((individObject) presentationModel.getBean()).getSerienr()).replace("'", "''") + "'";
        // The filter is registered on the service before getResult runs it; String.valueOf turns a
        // null serial into the text null.
        dbService.addPersistentWhere(where);
        List<serienrhistorikkObject> result = dbService.getResult();

        addTab("SerienummerHistorikk", GarrevexIcons.getIcon("images/16/history.png"), IndividOrderTableFactory.createSerialHistoryTable(result).getView());
        addTab("Service", GarrevexIcons.getIcon("images/16/edit.png"), IndividUtil.getAboList(((individObject) presentationModel.getBean()).getKundeid()));
        OverlayPanel overlayOffer = new OverlayPanel();
        // The offer table gets its own OverlayPanel, while the outer overlay panel is passed to
        // the table factory as well.
        overlayOffer.setContentPane(IndividOrderTableFactory.createOrderTable(((individObject) presentationModel.getBean()).getIndividid(), 100, "=", overlayPanel).getView());
        addTab("Tilbud", GarrevexIcons.getIcon("images/16/edit.png"), overlayOffer);
        addTab("Fakturastatistikk for eier", GarrevexIcons.getIcon("images/16/edit.png"), IndividOrderTableFactory.createCutomerInvoiceHistoryTable(((individObject) presentationModel.getBean()).getKundeid(), overlayPanel).getView());
        addTab("Fakturastatistikk for " + txt, GarrevexIcons.getIcon("images/16/edit.png"), IndividOrderTableFactory.createIndividInvoiceHistoryTable(((individObject) presentationModel.getBean()).getIndividid(), overlayPanel).getView());
        // Restores the earlier tab; the five tabs are added in the same order every time, so the
        // same index points to the same tab.
        if (selectedIndex >= 0) {
            setSelectedIndex(selectedIndex);
        }
    }
}
