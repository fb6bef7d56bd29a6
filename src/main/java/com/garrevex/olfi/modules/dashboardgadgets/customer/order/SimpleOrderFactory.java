/*
 * Loads a customer's orders from the hode table as SimpleOrder beans. It first decides whether the
 * customer belongs to a chain, from the hovedkontor flag or a kjedenr above zero, and then runs
 * one of two order queries. Each query reads every matching row into a new list, which is returned
 * even when empty. Every jData is closed in a finally block.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.order;

import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;

public class SimpleOrderFactory {

    public static ArrayList<SimpleOrder> createSimpleOrdersForCustomer(String customerId) {
        // chain becomes true for main offices and for members with kjedenr above 0;
        // chainMainOffice becomes true only for main offices.
        boolean chain = false;
        boolean chainMainOffice = false;
        ArrayList<SimpleOrder> orders = new ArrayList<SimpleOrder>();
        jData sql = new jData();
        try {
            sql.query("select hovedkontor from kunde where kundeid = '" + literalText(customerId) + "'");
            if (sql.gotoFirst()) {
                chainMainOffice = sql.getPropertyboolean("hovedkontor");
                if (chainMainOffice) {
                    chain = true;
                }
            }
        } finally {
            sql.close();
        }

        // The kjedenr lookup is skipped for a main office, whose chain status is already settled.
        if (!chain) {
            jData kjedenrSql = new jData();
            try {
                kjedenrSql.query("select kjedenr from kunde where kundeid = '" + literalText(customerId) + "'");
                if (kjedenrSql.gotoFirst() && kjedenrSql.getPropertyint("kjedenr") > 0) {
                    chain = true;
                }
            } finally {
                kjedenrSql.close();
            }
        }

        // Chain members that are not the main office also get orders delivered to them
        if (chain && !chainMainOffice) {
            // Example: hovedkontor false and kjedenr 12 give chain true and chainMainOffice false,
            // so this query also picks up rows whose levertkundeid is the customer. A main office,
            // or a customer with kjedenr 0, takes the other branch and sees only rows with its own
            // kundeid.
            jData chainOrdersSql = new jData();
            try {
                // Both order queries keep ordretypeid below 900, so rows of type 900 and higher
                // are never listed.
                chainOrdersSql.query("select hodeid, ordrenr, ordretypeid, fakturabelop, ordredato, leveringsdato, kundensref, levertkundeid,levertnavn, levdatoonsket, ponumber from hode where (kundeid='" + literalText(customerId) + "' or levertkundeid = '" + literalText(customerId) + "') and ordretypeid<900 ");
                if (chainOrdersSql.gotoFirst()) {
                    do {
                        SimpleOrder order = new SimpleOrder();
                        mapSqlToSimpleOrder(order, chainOrdersSql);
                        orders.add(order);
                    } while (chainOrdersSql.gotoNext());
                }
            } finally {
                chainOrdersSql.close();
            }
        } else {
            jData ordersSql = new jData();
            try {
                // This is also the path for an unknown customer id, because both flag lookups find
                // no row and chain stays false.
                ordersSql.query("select hodeid, ordrenr, ordretypeid, fakturabelop, ordredato, leveringsdato, kundensref, levertkundeid,levertnavn,levdatoonsket, ponumber, kundensref, vaaresref from hode where kundeid='" + literalText(customerId) + "' and ordretypeid<900");
                if (ordersSql.gotoFirst()) {
                    do {
                        SimpleOrder order = new SimpleOrder();
                        mapSqlToSimpleOrder(order, ordersSql);
                        orders.add(order);
                    } while (ordersSql.gotoNext());
                }
            } finally {
                ordersSql.close();
            }
        }
        return orders;
    }

    private static String literalText(String value) {
        // A null id becomes the text null, and quotes are doubled so the id stays inside the
        // quoted SQL literal.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Copies one result row into the bean. The status name is looked up from the ordretypeid just
     * stored, so setOrderStatus must run before it.
     */
    private static void mapSqlToSimpleOrder(SimpleOrder order, jData sql) {
        order.setHodeid(sql.getPropertyint("hodeid"));
        order.setOrderNumber(sql.getPropertyint("ordrenr"));
        order.setOrderStatus(sql.getPropertyint("ordretypeid"));
        order.setInvoiceAmount(sql.getPropertyBigDecimalNotNull("fakturabelop"));
        order.setOrderDate(sql.getPropertyDate("ordredato"));
        order.setDeliveryDate(sql.getPropertyDate("leveringsdato"));
        order.setLevdatoonsket(sql.getPropertyDate("levdatoonsket"));
        order.setDeliveredCustomerId(sql.getPropertyint("levertkundeid"));
        order.setDeliveredCustomerName(sql.getPropertyNotNull("levertnavn"));
        order.setOrderStatusName(RecordNameUtil.getOrdreTypeNavn(order.getOrderStatus()));
        order.setPoNumber(sql.getPropertyNotNull("ponumber"));
        order.setCustomerReference(sql.getPropertyNotNull("kundensref"));
        order.setVaaresref(sql.getPropertyNotNull("vaaresref"));
    }
}
