/*
 * Turns merchandise ids from the search into gadget list rows, in input order. The ids are never
 * parsed, so non-numeric ids are kept as they are. Each row gets its name from RecordNameUtil, the
 * sales price from the varer table as other info, and the shared icon and handler.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list;

import com.garrevex.db.jData;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchListRowResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class MerchandiseListSearchResultTranslator implements SearchListGadgetSearchResultTranslator {
    private static final ImageIcon icon = GarrevexIcons.getIcon("images/16/package.png");
    private final SearchResultInteraction handler;

    public MerchandiseListSearchResultTranslator(SearchResultInteraction searchResultHandler) {
        handler = searchResultHandler;
    }

    @Override
    public ArrayList<SearchListRowResult> translateResultsToRows(ArrayList<String> merchandiseFound) {
        ArrayList<SearchListRowResult> results = new ArrayList<>(merchandiseFound.size());
        for(String merchandise : merchandiseFound) {
            SearchListRowResult result = new SearchListRowResult();
            result.setId(merchandise);
            result.setIcon(icon);
            result.setDescriptiveName(getMerchandiseName(merchandise));
            result.setOtherInfo(getMerchandiseSalesPrice(merchandise));
            result.setResultInteractor(handler);

            results.add(result);
        }

        return results;
    }

    private String getMerchandiseName(String merchandiseId) {
        return RecordNameUtil.getVareNavn(merchandiseId);
    }

    /**
     * The price is rounded half-up to two decimals, so 12.345 becomes "12.35" and 7 becomes
     * "7.00". An id with no varer row yields the text "Ukjent" instead of a number.
     */
    private String getMerchandiseSalesPrice(String merchandiseId) {
        jData sql = new jData();
        try {
            //quotes in the id are doubled so they can't end the string literal
            sql.query("select salgspris from varer where vareid = '" + merchandiseId.replace("'", "''") + "'");
            if (!sql.gotoFirst()) {
                return "Ukjent";
            }
            return sql.getPropertyBigDecimalNotNull("salgspris").setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } finally {
            // Runs in finally so the query is closed on both the early return and the normal one.
            sql.close();
        }
    }
}
