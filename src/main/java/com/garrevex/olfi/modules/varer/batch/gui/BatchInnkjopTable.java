/*
 * Provides the purchase tab for a batch. getTable returns a ProgressPanel whose initializeContent
 * calls getRows. getRows runs one SQL query over four purchase sources for the given vare and
 * batch, and maps each grouped row to a BatchInnkjopObject. The rows feed a GarrevexTable whose
 * default open action gathers stored PURCHASE documents for each selected row. It loads them as
 * JasperReports prints, merges them, and shows the result on screen. sqlText escapes both ids
 * before they go into the SQL.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.ui.storagedetails.StorageDetailsSelectionHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

public class BatchInnkjopTable {

    /**
     * The query and the table are built in initializeContent, not when this method is called.
     */
    public static ProgressPanel getTable(final String vareid, final String batchid) {
        ProgressPanel p = new ProgressPanel() {

            @Override
            public Component initializeContent() {
                // The recipe id differs from "batchFaktura" used by the invoice tab, so the two
                // tables do not share a recipe.
                String id = "batchInnkjop";
                final StorageDetailsSelectionHelper selectionHelper = new StorageDetailsSelectionHelper();

                GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(id);


                // OK is disabled while rows load; the finally block re-enables it whether or not
                // getRows or table creation throws.
                selectionHelper.getOk().setEnabled(false);

                try {
                    final GarrevexTable<BatchInnkjopObject> createTable = GarrevexTableFactory.createTable(
                            garrevexTablePersistableRecipe,
                            getRows(vareid, batchid, selectionHelper),
                            new BatchInnkjopObject());


                    // The action reads the selection when it fires, so an empty selection opens
                    // nothing.
                    createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Innkjøp", GarrevexIcons.getIcon("images/16/package.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            List<BatchInnkjopObject> selectedRows = createTable.getRowManager().getSelectedRows();

                            for (BatchInnkjopObject selectedRow : selectedRows) {
                                JasperPrint print = null;

                                // The lookup key is the hodeid as a string with node type "hode",
                                // for example hodeid 77 gives "77". The same type is used for
                                // every kilde.
                                List<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory(Integer.toString(selectedRow.getHodeid()), "hode", "PURCHASE");
                                for (rep_nodeObject o : relatedNodesByCategory) {
                                    try {
                                        // The first document loaded becomes the report and later
                                        // ones are merged into it. A document that fails to load
                                        // or merge is skipped, and the loop continues with the
                                        // next.
                                        JasperPrint q = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(o)));
                                        if (print == null) {
                                            print = q;
                                        } else {
                                            print = (reportUtil.mergeReports(print, q));
                                        }

                                    } catch (Exception ex) {
                                        //Ingen rapport
                                    }
                                }

                                // With no loadable document only a line on standard error is
                                // written and no window opens.
                                if (print == null) {
                                    System.err.println("Bør komme opp med en egen dialog som sier at det ikke eksisterer noen rapporter.");
                                } else {
                                    // The window title joins the purchase number, for example
                                    // innkjopsnr 5012 gives "Innkjøp 5012".
                                    reportUtil.visRapportTilSkjerm(print, "Innkjøp " + selectedRow.getInnkjopsnr());
                                }
                            }

                        }
                    });

                    return createTable.getView();
                } finally {
                    selectionHelper.getOk().setEnabled(true);
                }
            }
        };


        return p;
    }

    /**
     * Returns an empty list when the query yields no rows.
     */
    public static List<BatchInnkjopObject> getRows(String vareid, String batchid, StorageDetailsSelectionHelper selectionHelper) {

        List<BatchInnkjopObject> retur = new ArrayList<BatchInnkjopObject>();

        String safeVareid = sqlText(vareid);
        String safeBatchid = sqlText(batchid);

        // Four branches are combined with union all: live or statistics purchase lines, each
        // joined to current fifo or fifo history. Their filters are: MOTATT=1, history type=1,
        // MOTATT=1, and history type=1. Columns outside the group key, such as navn
        // and kilde, take a value from one row of the group.
        String sql = "select navn,varenavn,hodeid,innkjopsnr,vareid,leverandorid,sum(antall) as antall ,motattdato, kilde from (\n"
                + "## linje + fifo\n"
                + "select leverandor.NAVN,varer.VARENAVN, hode.HODEID as hodeid, hode.INNKJOPSNR as INNKJOPSNR, varefifo.vareid,varefifo.leverandorid,varefifo.antall, motattdato, 'fifo-linje' as kilde from varefifo,linje,hode,varer,leverandor where varefifo.vareid = '"+safeVareid+"' and varefifo.BATCHID='"+safeBatchid+"' and innkjoplinjeid=linje.linjeid and linje.HODEID=hode.hodeid and varefifo.vareid=varer.vareid and varefifo.LEVERANDORID=leverandor.LEVERANDORID and varefifo.MOTATT=1\n"
                + "union all\n"
                + "## linje + fifohistorikk\n"
                + "select leverandor.NAVN,varer.VARENAVN,hode.HODEID as hodeid, hode.INNKJOPSNR as INNKJOPSNR, varefifohistorikk.vareid,varefifohistorikk.leverandorid,varefifohistorikk.antall, motattdato, 'fifohistorikk-linje' as kilde from varefifohistorikk,linje,hode,varer,leverandor where varefifohistorikk.vareid = '"+safeVareid+"' and varefifohistorikk.BATCHID='"+safeBatchid+"' and innkjoplinjeid=linje.linjeid and linje.HODEID=hode.hodeid and varefifohistorikk.vareid=varer.vareid and varefifohistorikk.LEVERANDORID=leverandor.LEVERANDORID and varefifohistorikk.type=1\n"
                + "union all\n"
                + "## statt + fifo\n"
                + "select leverandor.NAVN,varer.VARENAVN,innkjopstathode.INNKJOPSTATHODEID as hodeid, innkjopstathode.INNKJOPSNR as INNKJOPSNR, varefifo.vareid,varefifo.leverandorid,varefifo.antall, motattdato, 'fifo-statlinje' as kilde from varefifo,innkjopstatlinje,innkjopstathode ,varer,leverandor where varefifo.vareid = '"+safeVareid+"' and varefifo.BATCHID='"+safeBatchid+"' and innkjoplinjeid=innkjopstatlinje.linjeid and innkjopstatlinje.INNKJOPSTATHODEID=innkjopstathode.INNKJOPSTATHODEID and varefifo.vareid=varer.vareid and varefifo.LEVERANDORID=leverandor.LEVERANDORID and varefifo.MOTATT=1\n"
                + "union all\n"
                + "## statt + fifohist\n"
                + "select leverandor.NAVN,varer.VARENAVN, innkjopstathode.INNKJOPSTATHODEID as hodeid, innkjopstathode.INNKJOPSNR as INNKJOPSNR, varefifohistorikk.vareid,varefifohistorikk.leverandorid,varefifohistorikk.antall, motattdato, 'fifohistorikk-statlinje' as kilde from varefifohistorikk,innkjopstatlinje,innkjopstathode,varer,leverandor where varefifohistorikk.vareid = '"+safeVareid+"' and varefifohistorikk.BATCHID='"+safeBatchid+"' and innkjoplinjeid=innkjopstatlinje.linjeid and innkjopstatlinje.INNKJOPSTATHODEID=innkjopstathode.INNKJOPSTATHODEID and varefifohistorikk.vareid=varer.vareid and varefifohistorikk.LEVERANDORID=leverandor.LEVERANDORID and varefifohistorikk.type=1\n"
                + ") as batchinnkjop group by hodeid,motattdato";
        // The query sums antall over rows with the same hodeid and motattdato, so receipts of 4
        // and 6 on one head and date become a single row with antall 10. The full query text is
        // printed to standard output each time rows load.
        System.out.println(sql);
        final jData d = new jData();
        try {
            d.query(sql);


            // When gotoFirst returns false the loop is skipped and the empty list is returned.
            if (d.gotoFirst()) {

                do {


                    BatchInnkjopObject b = new BatchInnkjopObject();


                    // Columns are read by their names in the outer select; navn fills
                    // leverandornavn.
                    b.setAntall(d.getPropertyBigDecimalNotNull("antall"));
                    b.setHodeid(d.getPropertyint("hodeid"));
                    b.setInnkjopsnr(d.getPropertyint("innkjopsnr"));
                    b.setKilde(d.getPropertyString("kilde"));
                    b.setLeverandorid(d.getPropertyint("leverandorid"));
                    b.setMotattdato(d.getPropertyDate("motattdato"));
                    b.setVareid(d.getPropertyString("vareid"));
                    b.setVarenavn(d.getPropertyString("varenavn"));
                    b.setLeverandornavn(d.getPropertyString("navn"));

                    retur.add(b);

                } while (d.gotoNext());

            }

        } finally {
            // Closed in finally, so the query resource is released even when the query or a
            // property read throws, and the exception then reaches initializeContent.
            d.close();
        }


        return retur;
    }

    // Escapes a value for use inside a quoted SQL string literal
    private static String sqlText(String value) {
        // A null id stays null and is concatenated into the query as the text null inside the
        // quotes.
        if (value == null) {
            return null;
        }
        // For example O'Brien becomes O''Brien, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
