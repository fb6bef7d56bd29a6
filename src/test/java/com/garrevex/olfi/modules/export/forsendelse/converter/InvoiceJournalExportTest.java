/*
 * Tests two shipment formats end to end. The first test invoices an order and saves a global
 * file-publishing export job in format group "fakturajournal". It runs the invoice update, finds
 * the queued wrapper for the returned journal number, converts and publishes it, and reads the
 * file back. The second test builds an EDI order in memory and runs two ark converters through the
 * ark helper, checking their fixed-width amount fields. The saved global job is deleted in
 * finally, so later tests do not meet it.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.BasicJournalExport;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportWorker;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.ordre.OrdreTestData;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * An invoice journal format of the shipment registry: a global "fakturajournal" job (as Opprett
 * global jobb saves it) gets a queued job from the invoice update, and the job's converter and
 * publisher (as ExportWorker calls them after its licence check) write the journal file.
 */
class InvoiceJournalExportTest {

    @Test
    void invoiceUpdateQueuesTheJournalJobWhoseFormatWritesTheJournalFile() throws Exception {
        OrdreTestData.ready();
        OrdreTestData.vare("JRN-1", "250.00", "100.00", 1);
        int kundeid = OrdreTestData.kunde("Journal Eksport AS");
        hodeObject hode = OrdreTestData.ordre(kundeid, "JRN-1", "2").getHodeModel();
        OrdreTestData.fakturer(hode);

        // The publisher writes into this fresh temporary folder, so the test knows exactly where
        // the journal file lands.
        File folder = Files.createTempDirectory("journal").toFile();
        ExportJob job = new ExportJob();
        job.setName("Fakturajournal Axapta");
        job.setConverter(new ConvertRecipe());
        job.getConverter().setFormatGroup("fakturajournal");
        job.getConverter().setConvertType("axaptaFakturaJournal");
        job.getConverter().setFormatParameters(new FormatParameters());
        job.setPublisher(new PublisherRecipe());
        job.getPublisher().setPublishtype("file");
        job.getPublisher().setPath(folder.getAbsolutePath());
        // The job must be saved before doUpdate, because the update is what queues a wrapper for
        // it.
        JobUtil.saveExportJob(job, null, null);
        try {
            // doUpdate returns the journal number, which both picks the right wrapper below and
            // names the output file.
            int journal = new OrdreOppdatering().doUpdate(OppdateringUtil.henteData(hode.getHodeid()), 21, 0, null, "ADMIN");

            JobWrapper w = null;
            // The outbox can hold wrappers of other jobs or earlier runs, so only a
            // BasicJournalExport source with this journal number is kept; if several match, the
            // last one scanned wins.
            for (rep_nodeObject n : CmsDbTools.getNodesByPathAndSubPathAndCategory("/garrevexRoot/forsendelse/outbox", "FORSENDELSEJOBWRAPPER")) {
                JobWrapper x = JobDispatcher.getJobWrapper(n);
                if (x.getSource() instanceof BasicJournalExport && ((BasicJournalExport) x.getSource()).getJournalNumber() == journal) {
                    w = x;
                }
            }
            assertNotNull(w, "no job queued for journal " + journal);
            ConvertRecipe recipe = w.getJob().getConverter();
            // The converter is looked up by the recipe's convert type, and its converted data goes
            // straight to the publisher, which writes into the temporary folder.
            ExportWorker.publish(w, JobHelper.getConverter(recipe.getConvertType()).convert(recipe, w));

            // The file name is "fakturajournal_" plus the journal number plus ".txt".
            String file = Files.readString(new File(folder, "fakturajournal_" + journal + ".txt").toPath(), StandardCharsets.UTF_8);
            // Index 3 is the fourth semicolon-separated field, which must hold the invoice number;
            // the whole file is the failure message.
            assertEquals(String.valueOf(hode.getFakturanr()), file.split(";")[3], file);
            // The customer record starts with K2, then the customer id, an empty field and the
            // customer name.
            assertTrue(file.contains("K2;" + kundeid + ";;Journal Eksport AS;"), file);
        } finally {
            // Runs even when an assertion fails, so the saved global job never outlives the test.
            for (rep_nodeObject n : CmsDbTools.getNodesByPathAndCategory("/garrevexRoot/forsendelse/globaljobs", "FORSENDELSEJOBfakturajournal")) {
                CmsDbTools.deleteDocument(n);
            }
        }
    }

    @Test
    void arkFormatsWriteTheDiscountedUnitPriceAndItsVat() throws Exception {
        OrdreTestData.ready();
        EanLineObject l = new EanLineObject();
        l.setVareid("ARK-1");
        l.setAntall(BigDecimal.ONE);
        l.setEnhetspris(new BigDecimal("100"));
        l.setRabattprosent(new BigDecimal("12.5"));
        l.setMvaprosent(new BigDecimal("25"));
        // 100 less 12.5 % of 100 gives 87.50, the line amount for one unit.
        l.setBelop(new BigDecimal("87.50"));
        EdiOrder h = new EdiOrder();
        h.setOrderLines(new ArrayList<>(List.of(l)));
        h.setFakturadato(new Date());
        h.setForfallsdato(new Date());
        h.setPlistedato(new Timestamp(0));
        h.setBelopeks(new BigDecimal("87.50"));
        // 87.50 plus 25 % VAT (21.875) gives 109.375, stored rounded as 109.38.
        h.setFakturabelop(new BigDecimal("109.38"));

        // 100.00 less 12.5 % is 87.50 a unit, with 21.88 VAT; amounts in hundredths
        String invoice = ark("arkInvoice", h);
        // The invoice format writes 10000 for the 100.00 list price, then 8750 twice for the
        // discounted amount.
        assertTrue(invoice.contains("F10000           8750            8750 "), invoice);
        String shipment = ark("arkShipmentMessage", h);
        // The shipment message also carries 1250, which is 12.50 in hundredths, and 2188 for the
        // VAT.
        assertTrue(shipment.contains("10000       1250  8750        2188        8750 "), shipment);
    }

    /**
     * Builds a bare job holding only a converter recipe with the given type and empty format
     * parameters, then wraps the order. It converts and decodes the bytes as UTF-8; there is no
     * publisher, so nothing is written.
     */
    private static String ark(String type, EdiOrder h) throws Exception {
        ExportJob job = new ExportJob();
        job.setConverter(new ConvertRecipe());
        job.getConverter().setConvertType(type);
        job.getConverter().setFormatParameters(new FormatParameters());
        return new String(JobHelper.getConverter(type).convert(job.getConverter(), new JobWrapper(job, h)).getBytes(), StandardCharsets.UTF_8);
    }
}
