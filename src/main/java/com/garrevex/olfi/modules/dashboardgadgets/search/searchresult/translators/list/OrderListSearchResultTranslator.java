/*
 * Turns order numbers from the search into gadget list rows, in input order. Each number costs two
 * lookups in the hode table, one for the name and one for the amount, and both are limited to rows
 * with ORDRETYPEID below 900. All rows share one icon and the handler given to the constructor.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list;

import com.garrevex.db.jData;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchListRowResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class OrderListSearchResultTranslator implements SearchListGadgetSearchResultTranslator {
        private static final ImageIcon icon = GarrevexIcons.getIcon("images/16/edit.png");
        private final SearchResultInteraction handler;

        public OrderListSearchResultTranslator(SearchResultInteraction searchResultHandler) {
            handler = searchResultHandler;
        }

        @Override
        public ArrayList<SearchListRowResult> translateResultsToRows(ArrayList<String> orderNumbers) {
            ArrayList<SearchListRowResult> results = new ArrayList<>(orderNumbers.size());
            for(String orderNumber : orderNumbers) {
                SearchListRowResult result = new SearchListRowResult();
                // The number must parse as an int, otherwise NumberFormatException stops the whole
                // translation.
                int orderNumberAsInt = Integer.parseInt(orderNumber);
                result.setId(orderNumber);
                result.setIcon(icon);
                result.setDescriptiveName(getOrderName(orderNumberAsInt));
                result.setOtherInfo(getOrderSum(orderNumberAsInt));
                result.setResultInteractor(handler);

                results.add(result);
            }

            return results;
        }

        private String getOrderName(int orderNumber) {
            jData sql = new jData();
            try {
                // With limit 1, only one row is read when several hode rows share the order
                // number.
                sql.query("select navn from hode where ORDRETYPEID<900 AND ordrenr = " + orderNumber + " limit 1");
                if (!sql.gotoFirst()) {
                    return "Ukjent";
                }
                return sql.getPropertyString("navn");
            } finally {
                // Closed in finally so the early "Ukjent" return also releases the query.
                sql.close();
            }
        }

        /**
         * Falls back to "0.00" when no row matches, keeping the same two-decimal form as a found
         * sum. A found BELOPEKS of 1499.5 is rounded half-up to "1499.50".
         */
        private String getOrderSum(int orderNumber) {
            jData sql = new jData();
            try {
                sql.query("select BELOPEKS from hode where ORDRETYPEID<900 AND ordrenr = " + orderNumber + " limit 1");
                if (!sql.gotoFirst()) {
                    return "0.00";
                }
                BigDecimal sum = sql.getPropertyBigDecimalNotNull("belopeks");
                return sum.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            } finally {
                sql.close();
            }
        }
}
