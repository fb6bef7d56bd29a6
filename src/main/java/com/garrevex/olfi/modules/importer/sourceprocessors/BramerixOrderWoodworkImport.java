/*
 * Reads Bramerix order data with a configured encoding and turns it into a list of EdiOrder
 * objects, which are then checked one by one. For each order the customer and the ordered-by party
 * are resolved through KundeUtils, and the products are checked through EDIUtil. If auto-create is
 * on and every check passes, the order is saved at once through OrdreDAO and its result goes to
 * history. Otherwise it is left for further user processing. The public static helpers add a text
 * line for each order line whose product has extra text. They work on either an OrdreDAO or an
 * EdiOrder.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.EDIUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.garrevex.bramerix.order.OrderToEDIOrderTranslator;

/**
 * Turns Bramerix orders into EdiOrder results, saving each one directly only when auto-create is on
 * and customer, ordered-by and products all resolve.
 */
public class BramerixOrderWoodworkImport implements SourceProcessor {

    private static final String ENCODINGPARAM = "encoding";
    /**
     * Format id passed with every parameter lookup, so all settings are read from this format's
     * configuration.
     */
    private static final String FORMATID = "bramerixOrderWoodwork";

    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        // A missing or empty encoding setting is replaced by the format's fallback value. The
        // result is passed to the translator under the same "encoding" key.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }
        OrderToEDIOrderTranslator o = new OrderToEDIOrderTranslator();

        Map<String, String> params = new HashMap<String, String>();
        params.put(ENCODINGPARAM, encoding);
        List<EdiOrder> hj = o.createEdiOrder(new ByteArrayInputStream(source), params);
        // A null list means the translator recognised nothing, and the whole source is rejected.
        // An empty list is not rejected; it simply yields an empty result array.
        if (hj == null) {
            throw new ProcessingException(elementId, "Ingen data gjenkjennes");
        }

        List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();

        // Boolean.parseBoolean gives false for null and for any text other than "true" (case
        // ignored). Orders are therefore only saved directly when autoCreateOrder is explicitly
        // true.
        boolean autoCreate = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "autoCreateOrder", FORMATID));

        // 100 stays the order type when orderStatus is missing or not numeric. For example, "abc"
        // makes parseInt throw, the stack trace and value are printed, and 100 is kept.
        int ordre_type = 100;
        try {
            ordre_type = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Value: " + ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
        }

        for (EdiOrder e : hj) {
            if (SystemProperties.isDeveloperMode()) {
                new String(XMLSerialization.getXMLFromBean(e));
            }
            ImportResultWrapper imr = new ImportResultWrapper();
            // The flag starts from autoCreate and each failed check can only clear it. With
            // auto-create off, every order goes to further processing even when all lookups
            // succeed.
            boolean ok = autoCreate;
            //sjekk kunde
            try {
                // The customer id is resolved from the existing id, the buyer organisation number
                // and the EDI location. It is written back so the returned order carries the
                // resolved id.
                int kundeid = KundeUtils.getKundeid(e.getKundeid(), e.getBuyerOrganizationNumber(), e.getEdilokasjon());
                e.setKundeid(kundeid);
            } catch (NotFoundException es) {
                System.err.println("feil på kunde");
                ok = false;
            }

            //sjekk bestiltav
            if ((!(e.getOrderedByOrganizationNumber() == null || e.getOrderedByOrganizationNumber().isEmpty())) || !(e.getOrderedByEanLocationNumber() == null || e.getOrderedByEanLocationNumber().isEmpty())) {
                // This block is only reached when the order has an ordered-by organisation number
                // or EAN location. With neither, ordered-by is left untouched and does not affect
                // the flag. On success, both the id and the customer name are written back.
                try {
                    int kundeid = KundeUtils.getKundeid(e.getBestiltavid(), e.getOrderedByOrganizationNumber(), e.getOrderedByEanLocationNumber());
                    e.setBestiltavid(kundeid);
                    e.setBestiltavnavn(RecordNameUtil.getKundenavn(kundeid));
                } catch (NotFoundException es) {
                    System.err.println("feil på bestilt av");
                    ok = false;
                }
            }
            // Any non-empty result from the product check marks the order as not saveable.
            if (!EDIUtil.checkVarer(e).isEmpty()) {
                System.err.println("feil på varer");
                ok = false;
            }
            // Saved orders are routed to HISTORY. Unsaved ones go to FURTHERUSERPROCESSING, so a
            // user can finish them.
            if (ok) {
                imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
                saveOrder(e, ordre_type);
            } else {
                imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
            }

            imr.setClazz(EdiOrder.class.getCanonicalName());
            imr.setFormatId(job.getFormat().getId());
            // This is set after the save decision, so the returned order carries the type whether
            // or not it was saved. saveOrder sets the header type on its own.
            e.setOrdretypeid(ordre_type);


            imr.setResultObject(e);
            importResultWrapper.add(imr);
        }
        return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
    }

    private int findCustomerByOrganizationNumber(EdiOrder e) throws NotFoundException {
        // Returns the first id found by the deep lookup on the buyer organisation number, called
        // with argument 1.
        return KundeUtils.deepGetCustomerByOrganizationNumber(e.getBuyerOrganizationNumber(), 1).get(0);
    }

    /**
     * Text lines are added before calculation so they are part of the order when it is computed.
     * The order's VAT code is applied to all lines before calculateOrdre, so the totals use it.
     * The header's order type is overwritten with the configured value before lagre stores it.
     */
    private void saveOrder(EdiOrder e, int ordreType) {
        OrdreDAO dao = new OrdreDAO();
        dao.setEdiOrder(e);
        addExtraTextLinjeFromSokenavn(dao);

        dao.getHodeModel().setOrdretypeid(ordreType);

        dao.getOrdreLinjer().changeMvaKode(e.getMomskode());
        dao.calculateOrdre();

        dao.lagre(dao.getHodeModel());
    }

    public static void addExtraTextLinjeFromSokenavn(OrdreDAO dao) {
        final List<linjeObject> list = new ArrayList<linjeObject>();

        // New text lines are only collected here. They are added after the loop so the lines being
        // iterated are not changed mid-loop. They end up after all existing lines, linked to their
        // original through the group id.
        for (linjeObject original_line : dao.getOrdreLinjer().getLinjer()) {
            linjeObject newOrdreLinje = addExtraTextLinjeFromSokenavn(original_line, dao);
            if (newOrdreLinje != null) {
                list.add(newOrdreLinje);
            }
        }

        if (list != null && !list.isEmpty()) {
            for (linjeObject l : list) {
                dao.addLinjeObject(l);

            }
        }
    }

    /**
     * @return null hvis ingen linje er funnet. Hvis ikke returneres en ferdig
     * linje som skal settes inn i ordre.
     */
    public static linjeObject addExtraTextLinjeFromSokenavn(linjeObject original_line, OrdreDAO dao) {
        final String vareid = original_line.getVareid();
        // A null or blank extra text produces no line and null is returned.
        final String extraText = vareUtil.getExtraText(vareid);
        System.out.println(vareid + " - " + extraText);
        if (extraText != null && extraText.trim().length() != 0) {
            linjeObject newOrdreLinje = dao.getNewOrdreLinje();

            newOrdreLinje.setVarenavn(extraText.trim());
            // The text line gets behandling 99 and the original line's structure id as its group
            // id, tying it to that line.
            newOrdreLinje.setBehandling(99);
            newOrdreLinje.setGruppeid(original_line.getStrukturid());

            // Only an original line with structure type 0 is changed, to 9. Lines that already
            // have a type keep it.
            if (original_line.getStrukturtypeid() == 0) {
                original_line.setStrukturtypeid(9);
            }
            return newOrdreLinje;
        }
        return null;

    }

    /**
     * Same rule as the OrdreDAO variant, applied to the lines of an EdiOrder. Collected lines are
     * appended with addOrderLines after the loop.
     */
    public static void addExtraTextLinjeFromSokenavn(EdiOrder edi) {
        final List<EanLineObject> list = new ArrayList<EanLineObject>();

        for (EanLineObject original_line : edi.getOrderLines()) {
            EanLineObject newOrdreLinje = addExtraTextLinjeFromSokenavn(original_line, edi, list);
            if (newOrdreLinje != null) {
                list.add(newOrdreLinje);
            }
        }

        if (list != null && !list.isEmpty()) {
            for (EanLineObject l : list) {
                edi.addOrderLines(l);

            }
        }
    }

    public static EanLineObject addExtraTextLinjeFromSokenavn(EanLineObject original_line, EdiOrder edi, List<EanLineObject> list) {
        final String vareid = original_line.getVareid();
        final String extraText = vareUtil.getExtraText(vareid);
        System.out.println(vareid + " - " + extraText);
        if (extraText != null && extraText.trim().length() != 0) {
            // Built as a plain EanLineObject rather than through a DAO. Only the name, behandling
            // and group id are set.
            EanLineObject newOrdreLinje = new EanLineObject();

            newOrdreLinje.setVarenavn(extraText.trim());
            newOrdreLinje.setBehandling(99);
            newOrdreLinje.setGruppeid(original_line.getStrukturid());

            if (original_line.getStrukturtypeid() == 0) {
                original_line.setStrukturtypeid(9);
            }
            return newOrdreLinje;
        }
        return null;

    }
}
