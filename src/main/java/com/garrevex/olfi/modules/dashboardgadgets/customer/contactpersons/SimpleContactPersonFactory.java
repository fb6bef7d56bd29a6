/*
 * Loads the contact persons of one customer from the kontaktpers table, with rows ordered by the
 * standard column descending so those with the highest standard value come first. Each call uses
 * its own database object and closes it in the finally block, whether the query succeeds or
 * throws.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.contactpersons;

import com.garrevex.db.jData;

import java.util.ArrayList;

public class SimpleContactPersonFactory {

    public static ArrayList<SimpleContactPerson> createSimpleConactPersonsForCustomer(String customerId) {
        ArrayList<SimpleContactPerson> simpleCps = new ArrayList<SimpleContactPerson>();
        // Escape quotes so the id cannot break out of the string literal
        String safeCustomerId = customerId == null ? null : customerId.replace("'", "''");

        // Create a database object
        jData sql = new jData();
        try {
            sql.query("select navn, telefon, mobilnr, email, standard from kontaktpers where kundeid='"
                    + safeCustomerId + "' order by standard desc");
            System.out.println("select navn, telefon, mobilnr, email, standard from kontaktpers where kundeid='"
                    + safeCustomerId + "' order by standard desc");
            // gotoFirst must succeed before the do-while runs, so an empty result returns an empty
            // list. Name and email are read with the not-null getter, and both phone fields with
            // the plain string getter.
            if (sql.gotoFirst()) {
                do {
                    SimpleContactPerson cp = new SimpleContactPerson();
                    cp.setName(sql.getPropertyNotNull("navn"));
                    cp.setPhone(sql.getPropertyString("telefon"));
                    cp.setCellPhone(sql.getPropertyString("mobilnr"));
                    cp.setEmail(sql.getPropertyNotNull("email"));
                    simpleCps.add(cp);
                } while (sql.gotoNext());
            }
        } finally {
            // Ensure the connection to the database is closed.
            sql.close();
        }
        return simpleCps;
    }
}
