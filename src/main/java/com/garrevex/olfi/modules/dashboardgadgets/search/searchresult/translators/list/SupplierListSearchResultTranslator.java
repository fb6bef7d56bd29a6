/*
 * Turns supplier ids found by the search into gadget list rows, in input order, the same way as
 * customers but against the leverandor table. Each row gets its name from RecordNameUtil, a phone
 * number as other info, and the shared icon plus the handler from the constructor.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list;

import com.garrevex.db.jData;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchListRowResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public class SupplierListSearchResultTranslator implements SearchListGadgetSearchResultTranslator {
    private static final ImageIcon icon = GarrevexIcons.getIcon("images/16/factory.png");
    private SearchResultInteraction handler;

    public SupplierListSearchResultTranslator(SearchResultInteraction handler) {
        this.handler = handler;
    }

    @Override
    public ArrayList<SearchListRowResult> translateResultsToRows(ArrayList<String> suppliers) {
        ArrayList<SearchListRowResult> results = new ArrayList<>(suppliers.size());
        for(String supplierId : suppliers) {
            SearchListRowResult result = new SearchListRowResult();
            // A non-numeric id throws NumberFormatException and the whole batch fails. Ids
            // produced by the supplier search are built from ints, so they parse.
            int supplierIdAsInt = Integer.parseInt(supplierId);
            result.setId(supplierId);
            result.setIcon(icon);
            result.setDescriptiveName(getSupplierName(supplierIdAsInt));
            result.setOtherInfo(getSupplierPhone(supplierIdAsInt));
            result.setResultInteractor(handler);

            results.add(result);
        }

        return results;
    }

    private String getSupplierName(int supplierId) {
        return RecordNameUtil.getLeverandorNavn(supplierId);
    }

    /**
     * Uses TELEFON when it has text and otherwise MOBIL, which may itself be empty or null. A
     * supplier id with no leverandor row returns null.
     */
    private String getSupplierPhone(int supplierId) {
        jData sql = new jData();
        try {
            sql.query("select TELEFON, MOBIL from leverandor where leverandorid =" + supplierId);
            if (!sql.gotoFirst()) {
                return null;
            }
            String tlf = sql.getPropertyString("TELEFON");
            if (tlf == null || tlf.isEmpty()) {
                return sql.getPropertyString("MOBIL");
            }
            return tlf;
        } finally {
            sql.close();
        }
    }
}
