/*
 * Turns a point-of-sale Transaction into a saved order and returns the new order header.
 * saveSaleToOrdre first looks up any earlier order by the transaction's head id. It then fills a
 * fresh header from customer, operator, store, workstation, date and reason data, and builds one
 * order line per sale through addSale and getCustomStockName. Next it copies seller and references
 * from the earlier order, calculates the order, sets the invoice amount from the media payments,
 * saves, and deletes the earlier order only after a successful save. Finally it moves serial
 * numbers onto the saved lines.
 */
package com.garrevex.pos.imp;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.nixdorf.imp.Customer;
import com.garrevex.nixdorf.imp.Media;
import com.garrevex.nixdorf.imp.Sale;
import com.garrevex.nixdorf.imp.SerializedItem;
import com.garrevex.nixdorf.imp.Transaction;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PosToOrdre {

    /**
     * Two DAOs are used: dao only loads and later deletes the earlier order, while d builds and
     * saves the new one. A non-numeric transaction number makes Integer.parseInt throw out of the
     * method before anything is saved, and an exception during saving is printed and rethrown.
     */
    public static hodeObject saveSaleToOrdre(Transaction x) throws Exception {
        boolean faktura = false;
        SimpleDateFormat dformatter = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat timeDate = new SimpleDateFormat("yyyyMMdd HHmmss");
        hodeObject org_hode = null;

        OrdreDAO dao = new OrdreDAO();

        // Se om ordre finnes med HeadID
        int hodeid = 0;
        // An existing order is deleted once the new one has been saved; its header is kept in
        // org_hode so seller, order number and references can be carried over further down.
        if (x.getOrderInfo() != null && x.getOrderInfo().getHeadID() != null && x.getOrderInfo().getHeadID().length() != 0) {
            // Sjekk om den finnes - ta i så fall bort
            try {

                // A head id that does not parse, or a lookup that throws, is only printed;
                // org_hode then stays null, so the new order is saved without deleting anything.
                hodeid = Integer.parseInt(x.getOrderInfo().getHeadID());
                dao.hente(ModelObject.DATA_EQUAL, hodeid);
                if (dao.getHodeModel().getDbkey() != null) {
                    org_hode = dao.getHodeModel();
                } else {
                    System.err.println("Må ut i statt og hente data. Finnes ikke i ordre.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Ny ordre
        OrdreDAO d = new OrdreDAO();
        d.ny();

        // Sett headdata informasjon
        hodeObject h = d.getHodeModel();
        // A single pay-on-account or pay-in-on-account entry is enough to make the order an
        // invoice. The faktura flag set here decides further down whether the session id,
        // cash-invoice flag and invoice number are filled in.
        if ((x.getPayOnCustomerAccount() != null && x.getPayOnCustomerAccount().size() != 0) || (x.getPayInOnCustomerAccount() != null && x.getPayInOnCustomerAccount().size() != 0)) {
            h.setOrdretypeid(700); // Faktura
            faktura = true;
        } else {
            h.setOrdretypeid(901); // Kasse
        }

        // Kunde
        if (x.getCustomer().size() == 0) {
            h.setKundeid(Workbench.getFirma().getKontantkundeid());
        } else {
            // Only the first customer is used. A customer id that does not parse as an integer
            // falls back to the company's cash customer, the same one used when the transaction
            // has no customer.
            try {
                Customer c = x.getCustomer().get(0);
                h.setKundeid(Integer.parseInt(c.getCustomerID()));
                h.setNavn(c.getLastName());
            } catch (Exception e) {
                h.setKundeid(Workbench.getFirma().getKontantkundeid());
            }
        }

        // Varesref
        if (!faktura) {
            h.setVaaresref(x.getSessionID());
        }

        boolean toolong = false;
        try {
            // Only the first reason code's description becomes the customer reference, cut to its
            // first 40 characters. Any exception here is swallowed and leaves the reference unset.
            if (x.getReasonCode() != null && x.getReasonCode().size() != 0 && x.getReasonCode().get(0).getDescription() != null) {
                String ref = x.getReasonCode().get(0).getDescription();
                if (ref.length() > 40) {
                    ref = ref.substring(0, 40);
                    toolong = true;
                }
                h.setKundensref(ref);
            }
        } catch (Exception ex) {
        }

        h.setSelgerid(UserUtil.getUserIdFromkasseUser(x.getOperatorID()));
        h.setAvdelingid(x.getStoreID()); // Butikkid
        // The transaction number becomes the foreign reference here. Inside the try below it also
        // becomes the order number and, for cash sales, the invoice number.
        h.setFremmedref(Integer.parseInt(x.getTaNmbr()));
        h.setProsjektid(x.getWorkstationNmbr()); // Terminal
        h.setWorkstationid(x.getWorkstationNmbr());
        // All three dates come from the same yyyyMMdd string, and the creation timestamp joins
        // date and time as yyyyMMdd HHmmss. If a parse fails, the rest of this block is skipped
        // too, so order number, invoice number and warehouse stay unset.
        try {
            h.setOrdredato(dformatter.parse(x.getDate()));
            h.setFakturadato(dformatter.parse(x.getDate()));
            h.setLeveringsdato(dformatter.parse(x.getDate()));
            h.setOpprettetdato(new Timestamp(timeDate.parse(x.getDate() + " " + x.getTime()).getTime()));
            // Mer data
            if (!faktura) {
                h.setKontantfaktura(true);

                h.setFakturanr(Integer.parseInt(x.getTaNmbr()));
            }
            h.setOrdrenr(Integer.parseInt(x.getTaNmbr()));
            h.setSelgerid(UserUtil.getUserIdFromkasseUser(x.getOperatorID()));

            // Lager fra selger
            int lager = UserUtil.getLagerid(h.getSelgerid());
            if (lager != 0) {
                h.setLagerid(lager);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bearbeide sales
        if (x.getSale().size() != 0) {
            // Each sale becomes one line. addSale fills item, name, VAT, quantities, price and
            // discount, and an add-on dialog input for the same create number replaces the name.
            // The create number is stored so serial numbers can be matched to the line after
            // saving.
            for (int i = 0; i < x.getSale().size(); i++) {
                linjeObject l = d.getNewOrdreLinje();
                // Opprett linje
                addSale(x.getSale().get(i), l, x.getSerializedItem());
                // Se om det tilhører et annet navn
                String ta = getCustomStockName(x, x.getSale().get(i).getTaCreateNmbr());
                if (ta != null) {
                    l.setVarenavn(ta);
                }
                l.setFremmedreflinjenr(x.getSale().get(i).getTaCreateNmbr());
                // Oppdater linjesum
                OrdreUtils.calcLinjeSummer(l);
                d.getOrdreLinjer().addLinje(l);
            }
        }
        // The earlier order's seller, order number, customer reference and other references
        // overwrite what was set from the transaction, so a resaved order keeps the earlier order
        // number.
        if (org_hode != null) {
            h.setSelgerid(org_hode.getSelgerid());
            h.setSelgernavn(org_hode.getSelgernavn());
            h.setOrdrenr(org_hode.getOrdrenr());

            h.setKundensref(org_hode.getKundensref());

            h.setAnnenref1(org_hode.getAnnenref1());
            h.setAnnenref2(org_hode.getAnnenref2());

            if (org_hode.getFakturanr() != 0) {
                System.err.println("Her må vi gjøre noe... ");
            }
        }

        // Kalkuler ordren
        d.calculateOrdre();

        // Se om betaling i saft finnes med.
        try {

            // The invoice amount is set after calculateOrdre as the sum over all media of paid
            // minus returned. For example, media paid 500 with return 20 and paid 100 with return
            // 0 give 480 + 100 = 580.
            List<Media> m = x.getMedia();
            BigDecimal gg = BigDecimal.ZERO;
            for (Media media : m) {

                // Trekker fra eventuelle avrunding og return krediteringer
                BigDecimal belop = (new BigDecimal(media.getPaid()).subtract(new BigDecimal(media.getReturn().getvalue())));
                gg = gg.add(belop);
            }
            d.getHodeModel().setFakturabelop(gg);

            // Save
            if (d.lagre(d.getModel()) && org_hode != null) {
                // Slett ordren
                dao.delete(org_hode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // Flytt serienr for linjene
        if (x != null && x.getSerializedItem() != null) {
            // Runs after saving, so it works on the saved lines. For each line, every serialized
            // item whose create-number reference equals the line's foreign line number (ignoring
            // case) contributes its serial number. fifo.swapSerienrVare is called only for lines
            // that collected at least one.
            for (Object ls : d.getOrdreLinjer().getLinjer()) {
                List serienr = new ArrayList<String>();
                linjeObject ll = (linjeObject) ls;
                // Finn koden
                for (SerializedItem l : x.getSerializedItem()) {
                    String ref = l.getRefToCreateNmbr();
                    if (ll.getFremmedreflinjenr() != null && ll.getFremmedreflinjenr().equalsIgnoreCase(ref)) {
                        serienr.add(l.getSerialNumber());
                    }
                }

                if (serienr.size() != 0) {
                    fifo.swapSerienrVare(h, ll, serienr, true);
                }

            }
        }

        return h;
    }

    /**
     * Returns the input of the first add-on dialog whose create-number reference matches taNbr
     * ignoring case, or null when none matches. Any exception, such as from a missing dialog list
     * or a null reference, is printed and also gives null.
     */
    public static String getCustomStockName(Transaction x, String taNbr) {
        try {
            
            for (int i = 0; i < x.getAddOnDialog().size(); i++) {
                if (x.getAddOnDialog().get(i).getRefToCreateNmbr().equalsIgnoreCase(taNbr)) {
                    return x.getAddOnDialog().get(i).getAddOnInput1();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills a new order line from one sale. serienr is not read here; serial numbers are handled
     * by the caller after saving.
     */
    public static void addSale(Sale s, linjeObject l, List<SerializedItem> serienr) {

        l.setVareid(s.getItemID());
        // An item id starting with s_ has that prefix removed, so s_123 becomes 123.
        if (l.getVareid() != null && l.getVareid().startsWith("s_")) {
            l.setVareid(l.getVareid()
                    .substring(2, l.getVareid().length()));
            System.err.println("Fix for tilleggsvare!!!");
        }
        // When the item id is unknown, the company's default register item replaces it, but only
        // if that default is set and exists itself. Otherwise the unknown id is kept.
        if (!vareUtil.doItemExist(l.getVareid()) && Workbench.getFirma().getDefaultkassevare() != null && vareUtil.doItemExist(Workbench.getFirma().getDefaultkassevare())) {
            l.setVareid(Workbench.getFirma().getDefaultkassevare());
        }

        l.setVarenavn(s.getDescription());

        if (s.getStdVATID() != null && s.getStdVATID().length() != 0) {
            l.setMvakodeid(Integer.parseInt(s.getStdVATID()));
        }
        // The sale quantity goes unchanged into the ordered, quantity, Antall_1 and delivered
        // fields, so ordered and delivered are always equal on these lines.
        l.setAntallbestilt(new BigDecimal(s.getQuantity()));
        l.setAntall(new BigDecimal(s.getQuantity()));
        l.setAntall_1(new BigDecimal(s.getQuantity()));
        l.setAntalllevert(new BigDecimal(s.getQuantity()));
        l.setVenhetsprisinkmva(new BigDecimal(s.getPrice()));

        // A nonzero discount amount is turned into a percentage of the unit price, rounded half up
        // to two decimals. For example, discount 25 on price 200 gives 25 × 100 / 200 = 12.50. A
        // zero price makes divide throw ArithmeticException, which propagates out of addSale and
        // its caller.
        if (new BigDecimal(s.getDiscount()).compareTo(new BigDecimal("0")) != 0) {

            BigDecimal v = new BigDecimal(s.getDiscount()).multiply(new BigDecimal("100")).divide(new BigDecimal(s.getPrice()), 2, BigDecimal.ROUND_HALF_UP);

            if (new BigDecimal(s.getDiscount()).compareTo(BigDecimal.ZERO) == -1) {
                // Mindre enn 0
                l.setRabattprosent(v.negate());
            } else {
                // Mer enn 0 
                l.setRabattprosent(v);
            }

        }
    }
}
