/*
 * Tests that EHF order XML files are read by EHFOrderImport.createEdiOrderFromEhfOrder into an
 * EdiOrder held in an ImportResultWrapper, and what follows from the result. When autoCreateOrder
 * is false, the result waits for manual processing: it is stored in a saved job's processing list
 * and rebuilt from its CMS node. When it is true and every item in the file exists, an order head
 * is saved and the result goes to history. One customer is saved once for the whole class, and its
 * id is compared with the customer the import finds. The input files are classpath resources
 * beside this class.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.testsupport.TestDatabase;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * An incoming EHF order read by the EHF order import format (EHFOrderImport), its result kept in
 * the import job's processing list or made into an order, as ImportProcessor does with it.
 */
class EHFOrderImportTest {

    /**
     * Set once in setUp and compared with the customer id on the read order and on the created
     * head.
     */
    private static int kundeid;

    @BeforeAll
    static void setUp() throws Exception {
        // The database must be ready before the customer is saved, and the customer must exist
        // before any test reads a file.
        TestDatabase.ready();
        kundeObject k = new kundeObject();
        k.setNavn("Bestiller AS");
        k.setOrgnr("921000111");
        EntityService.save(k);
        // The id is read only after save, so it is the stored customer's id.
        kundeid = k.getKundeid();
    }

    /**
     * Resolves the name relative to this class's package; for a missing resource
     * getResourceAsStream returns null and readAllBytes then throws NullPointerException.
     */
    private static byte[] file(String name) throws Exception {
        try (InputStream in = EHFOrderImportTest.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    /**
     * What EHFOrderImport.processSource does with the file once it has read the job's parameters
     * (its first step reads the licence for a conversion description, so the test starts after it).
     */
    private static ImportResultWrapper read(String name, boolean autoCreateOrder) throws Exception {
        ImportResultWrapper imr = new ImportResultWrapper();
        // The class name and format id are set as the import would set them, so the stored result
        // can later be rebuilt as an EdiOrder.
        imr.setClazz(EdiOrder.class.getCanonicalName());
        imr.setFormatId("EHFOrder");
        // Only autoCreateOrder varies between tests; the other arguments stay fixed, and the call
        // fills imr in place instead of returning a result.
        EHFOrderImport.createEdiOrderFromEhfOrder("/innboks/" + name, file(name), 200, false, false, autoCreateOrder, false, false, false, null, imr);
        return imr;
    }

    @Test
    void ehfOrderFileIsReadIntoAnOrderForManualProcessing() throws Exception {
        ImportResultWrapper imr = read("ehf-order.xml", false);
        // With autoCreateOrder false, nothing is saved as an order and the result waits for a
        // user.
        assertEquals(ImportResultWrapper.FURTHERUSERPROCESSING, imr.getDefaultSavePosition());

        // ImportProcessor puts it in the job's processing list; the processing grid reads it back
        ImportJob job = new ImportJob();
        job.setName("EHF ordre");
        job.setFormat(ImportPropertyUtil.getFormat("EHFOrder"));
        job.setSourceGetter(ImportPropertyUtil.getImportSourceGetter("localFile"));
        // The job is saved first, so it has the uid that the processing-list node is related to.
        CmsImportStorage.instance.saveImportJob(job);
        CmsImportStorage.instance.saveImportResultToProcessingList(imr, job, "/innboks/ehf-order.xml");
        List<rep_nodeObject> nodes = CmsDbTools.getRelatedNodes(job.getUid(), "FILE", "/garrevexRoot/imports/result", 0);
        assertEquals(1, nodes.size());
        // Rebuilding from the stored node means the assertions below check the saved round trip,
        // not only the in-memory result.
        EdiOrder order = (EdiOrder) CmsImportStorage.instance.buildImportResult(nodes.get(0)).getResultObject();

        assertEquals("PO-777", order.getPonumber());
        assertEquals(kundeid, order.getKundeid());
        assertEquals("Kari Kjøper", order.getKundensref());
        assertEquals("Prosjekt Nord", order.getAnnenref1());
        assertEquals("Kaien 4", order.getHenteadresse1());
        List<EanLineObject> lines = order.getOrderLines();
        assertEquals(2, lines.size());
        assertEquals("EHFO-1", lines.get(0).getVareid());
        assertEquals("1", lines.get(0).getFremmedreflinjenr());
        // compareTo ignores scale, so 5 and 5.00 count as equal, where BigDecimal.equals would
        // not.
        assertEquals(0, new BigDecimal("5").compareTo(lines.get(0).getAntallbestilt()));
        assertEquals(0, new BigDecimal("100").compareTo(lines.get(0).getEnhetspris()));
    }

    @Test
    void orderForKnownProductsIsCreatedWhenTheJobSaysSo() throws Exception {
        // Both items in the file are saved first, so the import can turn every line into an order
        // line.
        for (String vareid : new String[] {"EHFO-1", "EHFO-2"}) {
            varerObject v = new varerObject();
            v.setVareid(vareid);
            v.setVarenavn(vareid);
            v.setMvakodeid(1);
            v.setKontokodeid("1");
            EntityService.save(v);
        }

        ImportResultWrapper imr = read("ehf-order.xml", true);

        // The description is passed as the failure message, so a failed creation shows its reason.
        assertEquals(ImportResultWrapper.HISTORY, imr.getDefaultSavePosition(), imr.getDescription());
        // Extracts the head id from the description; for example "EHF Ordre import (hodeid: 42)
        // ..." gives 42. If the text does not match, replaceAll returns it unchanged and parseInt
        // throws NumberFormatException.
        int hodeid = Integer.parseInt(imr.getDescription().replaceAll("^EHF Ordre import \\(hodeid: (\\d+)\\).*$", "$1"));
        hodeObject h = EntityService.get(hodeObject.class, hodeid);
        assertEquals(kundeid, h.getKundeid());
        assertEquals("PO-777", h.getPonumber());
        assertEquals("EHF", h.getKilde());
        // Two order lines, one for each line in the file.
        assertEquals(2, OrdreUtils.getlinjerForHode(hodeid).size());
    }

    @Test
    void orderWithoutDeliveryLocationOrALinePriceIsStillRead() throws Exception {
        // (?s) lets . match newlines, so each pattern removes a whole multi-line element; the
        // greedy .* spans from the first opening tag to the last closing tag.
        String ehf = new String(file("ehf-order.xml"), StandardCharsets.UTF_8)
                .replaceAll("(?s)<cac:DeliveryLocation>.*</cac:DeliveryLocation>", "")
                .replaceAll("(?s)<cac:Price>\\s*<cbc:PriceAmount currencyID=\"NOK\">30.00</cbc:PriceAmount>\\s*</cac:Price>", "");
        ImportResultWrapper imr = new ImportResultWrapper();
        imr.setClazz(EdiOrder.class.getCanonicalName());
        imr.setFormatId("EHFOrder");
        // Same call as read, but with the edited bytes and autoCreateOrder false.
        EHFOrderImport.createEdiOrderFromEhfOrder("/innboks/ehf-order.xml", ehf.getBytes(StandardCharsets.UTF_8), 200, false, false, false, false, false, false, null, imr);

        assertEquals(ImportResultWrapper.FURTHERUSERPROCESSING, imr.getDefaultSavePosition());
        List<EanLineObject> lines = ((EdiOrder) imr.getResultObject()).getOrderLines();
        assertEquals(2, lines.size());
        // The second line is still read and keeps its item id after the removals.
        assertEquals("EHFO-2", lines.get(1).getVareid());
    }

    @Test
    void aFileThatIsNoEhfOrderGivesNoOrder() throws Exception {
        // autoCreateOrder is true here, yet no order is made, and the result falls back to manual
        // processing with a fixed error text.
        ImportResultWrapper imr = read("not-an-order.xml", true);

        assertEquals(ImportResultWrapper.FURTHERUSERPROCESSING, imr.getDefaultSavePosition());
        assertEquals("EHF import gikk feil ( EDI order ble ikke generert)", imr.getDescription());
    }
}
