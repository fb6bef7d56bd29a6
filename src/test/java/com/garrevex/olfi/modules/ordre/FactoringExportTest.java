/*
 * Invoices two factoring orders for different customers and runs one invoice update over both. It
 * then runs the factoring export with a factoring company id set on the firm. The test checks that
 * both invoices are marked utskrevet and share one journal id, and that both customers appear in
 * the export file for their bunt and in the printed Factoringjournal report. A second export must
 * leave the FACTORINGJOURNAL id counter unchanged. The firm's company id and the art 21 dagbok
 * rows are put back in a finally block.
 */
package com.garrevex.olfi.modules.ordre;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.regnskap.factoring.FactoringExportFile;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRPrintText;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Factoring export (Fakturaoppdatering → Eksporter): the factoring invoices of an update go out
 * once, all in one journal, as formOrdreOppdatering's export runs it.
 */
class FactoringExportTest {

    @BeforeAll
    static void setUp() throws Exception {
        OrdreTestData.ready();
        // The one item both test invoices are made from.
        OrdreTestData.vare("FAK-1", "500.00", "300.00", 1);
    }

    private static hodeObject faktura(String kunde, String antall) {
        hodeObject hode = OrdreTestData.ordre(OrdreTestData.kunde(kunde), "FAK-1", antall).getHodeModel();
        // Payment method 3 is set before invoicing; the export under test is expected to pick up
        // invoices made this way.
        hode.setBetalingsmateid(3);
        OrdreTestData.fakturer(hode);
        return hode;
    }

    @Test
    void everyInvoiceOfAnExportIsMarkedAndNoneIsSentTwice() throws Exception {
        hodeObject a = faktura("Factoring A AS", "1");
        hodeObject b = faktura("Factoring B AS", "2");
        // Both invoices go into one list so a single doUpdate (art 21, the art the cleanup
        // deletes) posts them together.
        List<OrdreOppdateringObject> liste = new ArrayList<>(OppdateringUtil.henteData(a.getHodeid()));
        liste.addAll(OppdateringUtil.henteData(b.getHodeid()));
        new OrdreOppdatering().doUpdate(liste, 21, 0, null, "ADMIN");
        // Shared SQL tail that limits each count below to the two invoice numbers of this test.
        String rader = "from factoringjournal where fakturanr in (" + a.getFakturanr() + "," + b.getFakturanr() + ")";
        // Reads the FACTORINGJOURNAL counter, so the second export can be checked for taking no
        // new journal number.
        String neste = "select nesteid n from idtabell where feltnavn='FACTORINGJOURNAL'";
        int selskap = Workbench.getFirma().getFactoringselskapid();
        // The old company id is kept in selskap and restored in finally, since the firm object is
        // shared by other tests.
        Workbench.getFirma().setFactoringselskapid(7);
        try {
            formOrdreOppdatering.getFactortingData(0, "UTF-8", false);
            assertEquals(2, Bilag.antall("select count(*) n " + rader + " and utskrevet=1"));
            // One distinct journalid across both rows means both invoices went into the same
            // journal.
            assertEquals(1, Bilag.antall("select count(distinct journalid) n " + rader));
            // The bunt number of the test rows selects which export file to rebuild.
            String fil = FactoringExportFile.getBufferForBuntNr(Bilag.antall("select max(buntnr) n " + rader), 0);
            assertTrue(fil.contains("Factoring A AS") && fil.contains("Factoring B AS"), fil);
            // the journal the screen's Utskrift button prints
            int journalid = Bilag.antall("select max(journalid) n " + rader);
            String utskrift = new reportQue().addReport(reportUtil.Factoringjournal, "WHERE (factoringjournal.JOURNALID = " + journalid + ")", 3)
                    .getPages().get(0).getElements().stream().filter(e -> e instanceof JRPrintText)
                    .map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.joining("|"));
            // Text elements are joined with "|", so "|Factoring A AS|" matches only a whole
            // element equal to that name, not part of a longer text.
            assertTrue(utskrift.contains("|Factoring A AS|") && utskrift.contains("|Factoring B AS|"), utskrift);

            // A second export finds nothing to send and takes no journal number
            int journal = Bilag.antall(neste);
            formOrdreOppdatering.getFactortingData(0, "UTF-8", false);
            assertEquals(journal, Bilag.antall(neste));
        } finally {
            Workbench.getFirma().setFactoringselskapid(selskap);
            // Deletes every dagbok row of art 21, not only those this test made.
            Bilag.sql("delete from dagbok where art=21");
        }
    }
}
