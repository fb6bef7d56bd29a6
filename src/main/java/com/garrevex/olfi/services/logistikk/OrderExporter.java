/*
 * Exports orders and changes stored order heads. getOrders reads hode rows matching a caller's
 * where clause and picks one delivery address per row. It then runs a second query per order for
 * its lines and returns the orders under the company header. moveOrder and
 * setTilLageridPaaInternordre each load one head through OrdreDAO by the deliverynumber that
 * getOrders fills from hodeid, change one field and save it.
 */
package com.garrevex.olfi.services.logistikk;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.services.logistikk.pojo.Order;
import com.garrevex.olfi.services.logistikk.pojo.OrderLine;
import com.garrevex.olfi.services.logistikk.pojo.OrderList;

public class OrderExporter {

    /**
     * The where text follows "from hode" directly, so it must include the WHERE keyword itself.
     * Each order costs one extra line query, and both jData handles are closed in finally blocks.
     */
    public static OrderList getOrders(String where) {
        OrderList l = new OrderList();
        l.setCompanyName(Workbench.getFirma().getNavn());
        l.setOrganizationnbr(Workbench.getFirma().getOrgnr());
        l.setVersion(Workbench.getBuildNumber());
        jData d = new jData();
        try {
            // deliveryNotes is selected as an empty string literal, so every order's delivery
            // notes come out empty.
            d.query("select ordrenr,hodeid,'' as deliveryNotes, LEVERTNAVN, LEVERTADRESSE1,LEVERTADRESSE2,LEVERTADRESSE3,LEVERTPOSTNRID,LEVERTPOSTSTED,\n"
                    + "LEVERTLAND_KODE,KUNDENSREF,LEVDATOONSKET, NAVN, ADRESSE1,ADRESSE2,ADRESSE3,POSTNRID,POSTSTED,\n"
                    + "LAND_KODE,KILDE, EPOST \n"
                    + "from hode " + where);
            if (d.gotoFirst()) {
                do {
                    Order o = new Order();
                    // A non-null, non-empty LEVERTADRESSE1 selects the whole LEVERT address set;
                    // otherwise all seven fields come from the customer address. A value of only
                    // spaces counts as present here, since it is not trimmed.
                    if ((d.getPropertyString("LEVERTADRESSE1") != null)
                            && (d.getPropertyString("LEVERTADRESSE1").length() != 0)) {
                        o.setDeliveryname(d.getPropertyString("LEVERTNAVN"));
                        o.setDeliveryaddress1(d.getPropertyString("LEVERTADRESSE1"));
                        o.setDeliveryaddress2(d.getPropertyString("LEVERTADRESSE2"));
                        o.setDeliveryaddress3(d.getPropertyString("LEVERTADRESSE3"));
                        o.setDeliverycity(d.getPropertyString("LEVERTPOSTSTED"));
                        o.setDeliveryzipcode(d.getPropertyString("LEVERTPOSTNRID"));
                        o.setDeliverycountry(d.getPropertyString("LEVERTLAND_KODE"));
                    } else {
                        o.setDeliveryname(d.getPropertyString("NAVN"));
                        o.setDeliveryaddress1(d.getPropertyString("ADRESSE1"));
                        o.setDeliveryaddress2(d.getPropertyString("ADRESSE2"));
                        o.setDeliveryaddress3(d.getPropertyString("ADRESSE3"));
                        o.setDeliverycity(d.getPropertyString("POSTSTED"));
                        o.setDeliveryzipcode(d.getPropertyString("POSTNRID"));
                        o.setDeliverycountry(d.getPropertyString("LAND_KODE"));
                    }
                    o.setOrdernumber(d.getPropertyString("ordrenr"));
                    o.setDeliverynumber(d.getPropertyString("hodeid"));
                    o.setReference(d.getPropertyString("KUNDENSREF"));
                    o.setDeliverydate(d.getPropertyDate("LEVDATOONSKET"));
                    o.setDeliverynotes(d.getPropertyString("deliveryNotes"));
                    o.setEmail(d.getPropertyNotNull("EPOST"));
                    o.setSource(d.getPropertyNotNull("KILDE"));
                    jData v = new jData();
                    try {
                        // hodeid is placed into the SQL text as read. The join with varer drops
                        // lines whose VAREID has no article row.
                        String q = "select linjeid,linje.vareid,linje.enhet,ANTALLBESTILT, ANTALLLEVERT from linje,varer where linje.VAREID=varer.VAREID and hodeid=" + d.getPropertyString("hodeid");
                        v.query(q);
                        // Each line query is printed to standard output.
                        System.out.println(q);
                        if (v.gotoFirst()) {
                            do {
                                OrderLine ol = new OrderLine();
                                ol.setLineid(v.getPropertyint("linjeid"));
                                ol.setProductnumber(v.getPropertyString("vareid"));
                                ol.setQuantity(v.getPropertyBigDecimal("ANTALLBESTILT"));
                                ol.setQuantityDelivered(v.getPropertyBigDecimalNotNull("ANTALLLEVERT"));
                                ol.setUnit(v.getPropertyString("enhet"));
                                o.getOrderLines().add(ol);
                            } while (v.gotoNext());

                            // An order is added only when its line query returns at least one row,
                            // so orders without matching lines are left out of the result.
                            l.getOrderList().add(o);
                        }
                    } finally {
                        v.close();
                    }
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }

        return l;
    }

    /**
     * Loads the head by deliveryNumber, sets its ordretypeid and returns what lagre returns.
     * getObjectbyId must run before getHodeModel, since the model comes from the loaded object.
     */
    public static boolean moveOrder(String deliveryNumber, int ordretypeid) {
        OrdreDAO d = new OrdreDAO();
        d.getObjectbyId(deliveryNumber);
        hodeObject hodeModel = d.getHodeModel();
        hodeModel.setOrdretypeid(ordretypeid);
        boolean lagre = d.lagre(hodeModel);
        return lagre;
    }

    /**
     * Follows the same load, change and save sequence as moveOrder, but sets lagerid_intern.
     */
    public static boolean setTilLageridPaaInternordre(String deliveryNumber, int lagerid) {
        OrdreDAO d = new OrdreDAO();
        d.getObjectbyId(deliveryNumber);
        hodeObject hodeModel = d.getHodeModel();
        hodeModel.setLagerid_intern(lagerid);
        return d.lagre(hodeModel);
    }

}
