/*
 * Converts a purchase order saved in the database with the purchaseEHFManual converter and parses
 * the bytes back through EhfOrderFactory and EhfOrderUtils. It checks the PO number and one line's
 * supplier item id, name, unit, ordered quantity and unit price. Workbench.getFirma() is shared
 * state, so its name and organisation number are saved first and restored in finally.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.purchase;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.ehf.EhfOrderFactory;
import com.garrevex.olfi.services.ehf.EhfOrderUtils;
import com.garrevex.testsupport.TestDatabase;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * A purchase order sent as an EHF order (shipment format purchaseEHFManual, converted as
 * ExportWorker converts it after its licence check), and the document read back by the EHF order
 * reader that the EHF order import uses, as the supplier's system would read it.
 */
class EHFPurchaseManualTest {

    @Test
    void purchaseOrderBecomesAnEhfOrderTheSupplierCanRead() throws Exception {
        TestDatabase.ready();
        // The original company name and organisation number are kept here to be restored after the
        // test.
        String navn = Workbench.getFirma().getNavn();
        String orgnr = Workbench.getFirma().getOrgnr();
        Workbench.getFirma().setNavn("Innkjøper AS");
        Workbench.getFirma().setOrgnr("912345678");
        try {
            leverandorObject lev = new leverandorObject();
            lev.setNavn("Grossisten AS");
            lev.setOrgnr("930000111");
            EntityService.save(lev);
            hodeObject h = new hodeObject();
            // The supplier's id is stored as the customer id of the order head.
            h.setKundeid(lev.getLeverandorid());
            h.setNavn("Grossisten AS");
            h.setOrdretypeid(10100);
            h.setKundensref("Per Innkjøp");
            EntityService.save(h);
            linjeObject l = new linjeObject();
            l.setHodeid(h.getHodeid());
            l.setLinjenr(1);
            l.setVareid("INK-1");
            l.setVarenavn("Spiker");
            l.setLeverandorvareid("G-778");
            l.setEnhet("STK");
            l.setAntall(new BigDecimal("40"));
            l.setAntallbestilt(new BigDecimal("40"));
            l.setEnhetspris(new BigDecimal("2.50"));
            l.setEnhetsfaktor(BigDecimal.ONE);
            l.setValutafaktor(BigDecimal.ONE);
            l.setMvakodeid(1);
            l.setMvaprosent(new BigDecimal("25"));
            l.setSynlig(true);
            // Line sums are computed before the line is saved. calcOrdreSummer then reads the
            // saved lines back by head id, so this save must come first.
            OrdreUtils.calcLinjeSummer(l);
            EntityService.save(l);
            OrdreUtils.calcOrdreSummer(h, OrdreUtils.getlinjerForHode(h.getHodeid()));
            EntityService.save(h);
            // Reloads the head from the database, so the converter gets the stored row rather than
            // the in-memory object.
            hodeObject purchase = EntityService.get(hodeObject.class, h.getHodeid());

            ExportJob job = new ExportJob();
            ConvertRecipe recipe = new ConvertRecipe();
            recipe.setConvertType("purchaseEHFManual");
            recipe.setFormatGroup("purchase");
            job.setConverter(recipe);
            // Only the conversion runs here; the job has no publisher.
            ConvertedData ehf = JobHelper.getConverter(recipe.getConvertType()).convert(recipe, new JobWrapper(job, purchase));

            EdiOrder read = EhfOrderUtils.orderEHF2EdiOrder(EhfOrderFactory.getOrderFromFile(ehf.getBytes()));
            // The PO number read back is the purchase number as a decimal string.
            assertEquals(Integer.toString(purchase.getInnkjopsnr()), read.getPonumber());
            assertEquals(1, read.getOrderLines().size());
            EanLineObject line = read.getOrderLines().get(0);
            // The supplier's item id G-778, not the own item id INK-1, is what comes back as the
            // item id.
            assertEquals("G-778", line.getVareid());
            assertEquals("Spiker", line.getVarenavn());
            assertEquals("STK", line.getEnhet());
            // compareTo ignores scale, so 40 and 40.00 count as equal.
            assertEquals(0, new BigDecimal("40").compareTo(line.getAntallbestilt()));
            assertEquals(0, new BigDecimal("2.50").compareTo(line.getEnhetspris()));
        } finally {
            Workbench.getFirma().setNavn(navn);
            Workbench.getFirma().setOrgnr(orgnr);
        }
    }
}
