/*
 * Turns one or more order heads into text lines on the order currently held by an OrdreDAO, for an
 * invoice that collects several orders. addDelfakturaHeader appends lines for one source head:
 * first a bare marker line, then order number, PO, references, seller and delivery address, each
 * switched on by a flag on OrderCollectingController. Reference-type lines are only written when
 * the source value differs from the DAO's own head. addHeaderAndSumToFirst rebuilds the DAO's
 * existing line list so that it gets the same header, renumbered lines and a closing subtotal
 * line. isFirstMerge checks whether any line already carries a source head id.
 */
package com.garrevex.olfi.modules.klargjoring.util;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreLinjer;
import com.garrevex.olfi.modules.ordre.options.OrderCollectingController;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DelfakturaUtils {

   
    /**
     * Builds a visible text line whose name shows the subtotal rounded half-up to two decimals,
     * with a space as thousands separator and a comma as decimal separator. For example,
     * 1234567.891 becomes "Delsum: 1 234 567,89", -5.005 becomes "Delsum: -5,01" and zero becomes
     * "Delsum: 0,00". The line is tagged with originalHodeid as its source head.
     */
    public static linjeObject getDelsumLinje(int originalHodeid,  final BigDecimal delsum)
    {
        linjeObject tekstlinje = new linjeObject();
        tekstlinje.setFrahodeid(originalHodeid);
        DecimalFormat df =  new DecimalFormat("###,##0.00");
        DecimalFormatSymbols h = new DecimalFormatSymbols();
        h.setDecimalSeparator(',');
        h.setGroupingSeparator(' ');
        df.setDecimalFormatSymbols(h);
        df.setGroupingSize(3);
        df.setGroupingUsed(true);
        tekstlinje.setSynlig(true);
        tekstlinje.setVarenavn("Delsum: " +df.format(delsum.setScale(2,BigDecimal.ROUND_HALF_UP)));
        return tekstlinje;
    }

    /**
     * Appends lines to dao.getOrdreLinjer() in a fixed order, and every line carries the source
     * head id, delivered-customer id and ordered-by id. orginalHead is the target order's head,
     * and it is only used to skip values that the target already shows. A source with only default
     * flags still adds the first marker line, which addHeaderAndSumToFirst depends on.
     */
    public static void addDelfakturaHeader(hodeObject headToCopy, OrdreDAO dao) {

        hodeObject orginalHead = dao.getHodeModel();

        // This first line gets no text and no setSynlig(true) call, unlike every later line.
        linjeObject tekstlinje = new linjeObject();
        tekstlinje.setFrahodeid(headToCopy.getHodeid());
        tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
        tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
        dao.getOrdreLinjer().addLinje(tekstlinje);


       
        if (OrderCollectingController.isTransferOrderNumberAndOrderDate()) {

            tekstlinje = new linjeObject();
            tekstlinje.setSynlig(true);
            tekstlinje.setFrahodeid(headToCopy.getHodeid());

            tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
            tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
            // A new formatter is made on each call. The date is printed as day.month.year, and a
            // null order date is not checked for here.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            tekstlinje.setVarenavn("Ordrenr: " + headToCopy.getOrdrenr() + " Ordredato: " + sdf.format(headToCopy.getOrdredato()));
            dao.getOrdreLinjer().addLinje(tekstlinje);

            // The PO line is only added inside the order-number branch, and only when the PO
            // number is non-empty.
            if (headToCopy.getPonumber() != null && !headToCopy.getPonumber().isEmpty()) {
                tekstlinje = new linjeObject();
                tekstlinje.setSynlig(true);
                tekstlinje.setFrahodeid(headToCopy.getHodeid());
                tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
                tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
                tekstlinje.setVarenavn("PO nummer: " + headToCopy.getPonumber());
                dao.getOrdreLinjer().addLinje(tekstlinje);
            }

        }

        if (OrderCollectingController.isTransferCustomerReference()) {
            // A reference line is written only for a non-null value that is not equal to the
            // target head's value. A reference identical on both heads is therefore not repeated.
            if (headToCopy.getKundensref() != null && !headToCopy.getKundensref().equals(orginalHead.getKundensref())) {
                tekstlinje = new linjeObject();
                tekstlinje.setSynlig(true);
                tekstlinje.setVarenavn("Deres ref: " + headToCopy.getKundensref());
                tekstlinje.setFrahodeid(headToCopy.getHodeid());
                tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
                tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
                dao.getOrdreLinjer().addLinje(tekstlinje);
            }
        }

        if (OrderCollectingController.isTransferOurReference()) {
            if (headToCopy.getVaaresref() != null && !headToCopy.getVaaresref().equals(orginalHead.getVaaresref())) {
                tekstlinje = new linjeObject();
                tekstlinje.setSynlig(true);
                tekstlinje.setVarenavn("Vår referanse: " + headToCopy.getVaaresref());
                tekstlinje.setSynlig(true);
                tekstlinje.setFrahodeid(headToCopy.getHodeid());
                tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
                tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
                dao.getOrdreLinjer().addLinje(tekstlinje);
            }
        }

        if (OrderCollectingController.isTransferOtherRef1()) {
            if (headToCopy.getAnnenref1() != null && !headToCopy.getAnnenref1().equals(orginalHead.getAnnenref1())) {
                tekstlinje = new linjeObject();
                tekstlinje.setSynlig(true);
                tekstlinje.setVarenavn("Annen Ref 1: " + headToCopy.getAnnenref1());
                tekstlinje.setSynlig(true);
                tekstlinje.setFrahodeid(headToCopy.getHodeid());
                tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
                tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
                dao.getOrdreLinjer().addLinje(tekstlinje);
            }

        }

        if (OrderCollectingController.isTransferOtherRef1()) {
            // This uses the same comparison pattern as the other references, applied to the second
            // other-reference field.
            if (headToCopy.getAnnenref2() != null && !headToCopy.getAnnenref2().equals(orginalHead.getAnnenref2())) {
                tekstlinje = new linjeObject();
                tekstlinje.setSynlig(true);
                tekstlinje.setVarenavn("Annen Ref 2: " + headToCopy.getAnnenref2());
                tekstlinje.setSynlig(true);
                tekstlinje.setFrahodeid(headToCopy.getHodeid());
                tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
                tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
                dao.getOrdreLinjer().addLinje(tekstlinje);
            }

        }

        if (OrderCollectingController.isTransferSelger()) {

            // The seller is compared by id, but the line prints the seller's name.
            if (headToCopy.getSelgerid() != null && !headToCopy.getSelgerid().equals(orginalHead.getSelgerid())) {
                tekstlinje = new linjeObject();
                tekstlinje.setSynlig(true);
                tekstlinje.setVarenavn("Selger: " + headToCopy.getSelgernavn());
                tekstlinje.setSynlig(true);
                tekstlinje.setFrahodeid(headToCopy.getHodeid());
                tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
                tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
                dao.getOrdreLinjer().addLinje(tekstlinje);
            }
        }

        if (OrderCollectingController.isTransferDeliveredTo()) {
            String originalName = orginalHead.getLevertnavn();
            String newName = headToCopy.getLevertnavn();
            String originalAddressOne = orginalHead.getLevertadresse1();
            String newAddressOne = headToCopy.getLevertadresse1();
            String originaloriginalAddressTwo = orginalHead.getLevertadresse2();

            String newAddressTwo = headToCopy.getLevertadresse2();

            String originalAreaCode = orginalHead.getPostnrid();
            String newAreaCode = headToCopy.getPostnrid();


            // The whole address block is written if any one of name, address lines or postal code
            // is non-null and differs from the target head. When the block is written, all of its
            // parts are printed from the source head, including any parts that did not change.
            boolean addAddressInfo = (newName != null && !newName.equals(originalName))
                    || (newAddressOne != null && !newAddressOne.equals(originalAddressOne))
                    || (newAddressTwo != null && !newAddressTwo.equals(originaloriginalAddressTwo))
                    || (newAreaCode != null && !newAreaCode.equals(originalAreaCode));
            if (addAddressInfo) {
                tekstlinje = new linjeObject();
                tekstlinje.setSynlig(true);
                String prefix = "Levert til: ";
                String text = newName;
                // Keeps the line within 60 characters. With the 12-character prefix "Levert til:
                // ", a 50-character name is 62 characters long, so it is cut to its first 48
                // characters.
                if (text != null && text.length() + prefix.length() > 60) {
                    text = text.substring(0, 60 - prefix.length());
                }
                tekstlinje.setVarenavn(prefix + text);
                tekstlinje.setFrahodeid(headToCopy.getHodeid());
                tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
                tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
                dao.getOrdreLinjer().addLinje(tekstlinje);

                if (newAddressOne != null && !newAddressOne.isEmpty()) {
                    tekstlinje = new linjeObject();
                    tekstlinje.setSynlig(true);
                    tekstlinje.setVarenavn(newAddressOne);
                    tekstlinje.setFrahodeid(headToCopy.getHodeid());
                    tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
                    tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
                    dao.getOrdreLinjer().addLinje(tekstlinje);
                }
                if (newAddressTwo != null && !newAddressTwo.isEmpty()) {
                    tekstlinje = new linjeObject();
                    tekstlinje.setSynlig(true);
                    tekstlinje.setVarenavn(newAddressTwo);
                    tekstlinje.setFrahodeid(headToCopy.getHodeid());
                    tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
                    tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
                    dao.getOrdreLinjer().addLinje(tekstlinje);
                }

                tekstlinje = new linjeObject();
                tekstlinje.setSynlig(true);
                // The postal code plus " - " acts as the prefix, so the place name is cut the same
                // way. For example, the prefix "0150 - " has 7 characters, which leaves at most 53
                // for the place.
                prefix = newAreaCode + " - ";
                text = headToCopy.getPoststed();
                if (text != null && text.length() + prefix.length() > 60) {
                    text = text.substring(0, 60 - prefix.length());
                }
                tekstlinje.setVarenavn(prefix + text);
                tekstlinje.setFrahodeid(headToCopy.getHodeid());
                tekstlinje.setFremmedref1(headToCopy.getLevertkundeid());
                tekstlinje.setFremmedref2(headToCopy.getBestiltavid());
                dao.getOrdreLinjer().addLinje(tekstlinje);
            }


        }



    }

    /**
     * Rewrites the DAO's current lines so that they look like one merged part. The subtotal line
     * at the end covers only the original lines. Header lines and the subtotal itself are excluded
     * because the sum is taken before they exist.
     */
    public static void addHeaderAndSumToFirst(OrdreDAO dao) {


        BigDecimal delsum = BigDecimal.ZERO;
        // The sum must be computed before the list swap below, while getLinjer() still returns the
        // original lines.
        for (int j = 0; j < dao.getOrdreLinjer().getLinjer().size(); j++) {
            linjeObject l = dao.getOrdreLinjer().getLinjer().get(j);
            delsum = delsum.add(l.getBelop());
        }

        OrdreLinjer ol = dao.getOrdreLinjer();
        List l = ol.getLinjer();

        List ny = new ArrayList();
        // Later addLinje calls and ny.remove(0) both assume that the OrdreLinjer now appends into
        // ny. The old lines stay reachable only through l.
        ol.setList(ny);
        addDelfakturaHeader(dao.getHodeModel(), dao);

        // drop the invisible marker line added first by addDelfakturaHeader
        ny.remove(0);

        // Each old line is re-pointed at the DAO head. Its own line id is kept as fralinjeid, so
        // the line still refers back to itself.
        for (int j = 0; j < l.size(); j++) {

            linjeObject fg = (linjeObject) l.get(j);
            fg.setFrahodeid(dao.getHodeModel().getHodeid());
            fg.setFralinjeid(fg.getLinjeid());
            fg.setFremmedref1(dao.getHodeModel().getLevertkundeid());
            fg.setFremmedref2(dao.getHodeModel().getBestiltavid());
            // Line numbers continue from the header lines already in ny. If an order-number line
            // and a PO line remain, for example, the first moved line gets 2.
            fg.setLinjenr(ny.size());
            ny.add(fg);


        }

        dao.getOrdreLinjer().addLinje(getDelsumLinje(dao.getHodeModel().getHodeid(), delsum));

    }

    /**
     * Returns true when no line has a non-zero source head id, and also when the list is empty.
     */
    public static boolean isFirstMerge(OrdreLinjer o) {
        List l = o.getLinjer();
        for (int i = 0; i < l.size(); i++) {
            linjeObject ll = (linjeObject) l.get(i);
            if (ll.getFrahodeid() != 0) {
                return false;
            }
        }
        return true;
    }
}
