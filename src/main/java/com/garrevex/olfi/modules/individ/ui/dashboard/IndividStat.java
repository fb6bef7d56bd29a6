/*
 * Builds a tabbed dashboard for the individ held by the presentation model, with five tabs: serial
 * number history, service, offers, and two invoice statistics tables. All tabs are built in
 * initTab, which clears the pane and fills it again from the bean's serienr, kundeid and
 * individid. The overlay passed to the constructor is handed on to the table factory, so rows
 * opened from the offer and invoice tables show their details in it.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ui.dashboard.factory.IndividOrderTableFactory;

import java.util.List;

public class IndividStat extends TabbedPane {

    private final PresentationModel<individObject> presentationModel;
    private final Overlayable overlayPanel;

    /**
     * The model is taken as a raw type and stored as PresentationModel of individObject, so its
     * bean must be an individObject or the getters in initTab fail. initTab runs once here, after
     * both fields are set, because it reads both.
     */
    public IndividStat(Overlayable panel, PresentationModel model) {
        super("IndividStat");
        this.overlayPanel = panel;
        this.presentationModel = model;

        initTab();
    }

    /**
     * The selected index is read before removeAllTabs so that a rebuild keeps the user on the same
     * tab position, since all five tabs are added in a fixed order.
     */
    private void initTab() {
        int selectedIndex = getSelectedIndex();
        removeAllTabs();

        DBService<serienrhistorikkObject> dBService = new DBService<serienrhistorikkObject>(serienrhistorikkObject.class);
        // String.valueOf turns the serial number into text, and single quotes are doubled so that
        // the value stays inside the quoted SQL literal.
        String where = "serienr = '" + String.valueOf(presentationModel.getBean().getSerienr()).replace("'", "''") + "'";
        dBService.addPersistentWhere(where);

        final List<serienrhistorikkObject> result = dBService.getResult();
        addTab("SerienummerHistorikk", GarrevexIcons.getIcon("images/16/history.png"),
                IndividOrderTableFactory.createSerialHistoryTable(result).getView());

        addTab("Service", GarrevexIcons.getIcon("images/16/edit.png"),
                IndividUtil.getAboList(presentationModel.getBean().getKundeid()));

        final OverlayPanel overlayOffer = new OverlayPanel();
        // With 100 and "=", the factory's where clause becomes "ordretypeid < 900 and ordretypeid
        // = 100", so this tab lists only orders of type 100 for this individ.
        final GarrevexTable<hodeObject> offerTable = IndividOrderTableFactory.createOrderTable(presentationModel.getBean().getIndividid(), 100, "=", overlayPanel);
        overlayOffer.setContentPane(offerTable.getView());
        addTab("Tilbud", GarrevexIcons.getIcon("images/16/edit.png"), overlayOffer);

        GarrevexTable<stathodeObject> cutomerInvoiceHistoryTable = IndividOrderTableFactory.createCutomerInvoiceHistoryTable(presentationModel.getBean().getKundeid(), overlayPanel);
        addTab("Fakturastatistikk for eier", GarrevexIcons.getIcon("images/16/edit.png"), cutomerInvoiceHistoryTable.getView());
        GarrevexTable<stathodeObject> individInvoiceHistoryTable = IndividOrderTableFactory.createIndividInvoiceHistoryTable(presentationModel.getBean().getIndividid(), overlayPanel);
        addTab("Fakturastatistikk for individ", GarrevexIcons.getIcon("images/16/edit.png"), individInvoiceHistoryTable.getView());

        // A negative index means nothing was selected before the rebuild, so no selection is
        // restored.
        if (selectedIndex >= 0) {
            setSelectedIndex(selectedIndex);
        }
    }
}
