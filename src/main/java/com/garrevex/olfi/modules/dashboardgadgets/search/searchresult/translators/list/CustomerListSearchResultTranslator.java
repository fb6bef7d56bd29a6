/*
 * Turns customer ids found by the search into list rows for the search list gadget, one row per
 * id, in input order. Each row takes its name from RecordNameUtil and its extra info from a phone
 * lookup against the kunde table. Every row shares one icon and the interaction handler passed to
 * the constructor.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list;

import com.garrevex.db.jData;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchListRowResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Translates search results (customerId's) to a more viewer friendly gui list row
 * including more data for each searchResult than just the customerId
 */
public class CustomerListSearchResultTranslator implements SearchListGadgetSearchResultTranslator {
    private static final ImageIcon customerIcon = GarrevexIcons.getIcon("images/16/businessmen.png");
    private static SearchResultInteraction handler;

    public CustomerListSearchResultTranslator(SearchResultInteraction searchResultHandler) {
        handler = searchResultHandler;
    }

    @Override
    public ArrayList<SearchListRowResult> translateResultsToRows(ArrayList<String> customersFound) {
        ArrayList<SearchListRowResult> results = new ArrayList<>(customersFound.size());
        for(String customer : customersFound) {
            SearchListRowResult result = new SearchListRowResult();
            // Each id must parse as an int; a non-numeric entry throws NumberFormatException and
            // no rows are returned for the whole batch.
            int customerId = Integer.parseInt(customer);
            result.setId(customer);
            result.setIcon(customerIcon);
            result.setDescriptiveName(getCustomerName(customerId));
            result.setOtherInfo(getCustomerPhone(customerId));
            result.setResultInteractor(handler);

            results.add(result);
        }

        return results;
    }

    private String getCustomerName(int customerId) {
        return RecordNameUtil.getKundenavn(customerId);
    }

    /**
     * Prefers TELEFON and falls back to MOBIL only when TELEFON is null or empty. For example,
     * TELEFON "" and MOBIL "12345678" gives "12345678". With no matching customer row it returns
     * null.
     */
    private String getCustomerPhone(int customerId) {
        jData sql = new jData();
        try {
            sql.query("select TELEFON, MOBIL from kunde where kundeid =" + customerId);
            if (!sql.gotoFirst()) {
                return null;
            }
            String tlf = sql.getPropertyString("TELEFON");
            if (tlf == null || tlf.isEmpty()) {
                return sql.getPropertyString("MOBIL");
            }
            return tlf;
        } finally {
            // Closing in finally releases the query on every path, including both early returns.
            sql.close();
        }
    }
}
