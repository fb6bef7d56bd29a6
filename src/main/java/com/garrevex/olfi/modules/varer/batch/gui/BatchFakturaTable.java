/*
 * Provides the invoice tab for a batch. getTable returns a ProgressPanel whose initializeContent
 * calls getRows. getRows runs one SQL query over live and statistics invoice heads joined to fifo
 * rows for the given vare and batch, and maps each grouped result row to a BatchFakturaObject. The
 * rows feed a GarrevexTable, and its default open action looks up stored INVOICE documents for
 * each selected row. It loads them as JasperReports prints, merges them into one, and shows the
 * result on screen. sqlText escapes both ids before they are pasted into the SQL.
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

public class BatchFakturaTable {

    /**
     * The query and the table are built in initializeContent, not when this method is called.
     */
    public static ProgressPanel getTable(final String vareid, final String batchid) {
        return new ProgressPanel() {


            @Override
            public Component initializeContent() {
                // The recipe id differs from "batchInnkjop" used by the purchase tab, so each
                // table has its own recipe.
                String id = "batchFaktura";
                final StorageDetailsSelectionHelper selectionHelper = new StorageDetailsSelectionHelper();

                GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(id);


                // OK stays disabled while rows load and the table is built; the finally block
                // turns it back on even if getRows or table creation throws.
                selectionHelper.getOk().setEnabled(false);

                try {
                    final GarrevexTable<BatchFakturaObject> createTable = GarrevexTableFactory.createTable(
                            garrevexTablePersistableRecipe,
                            getRows(vareid, batchid, selectionHelper),
                            new BatchFakturaObject());
                    // The open action works on the current selection, so it opens nothing when no
                    // row is selected.
                    createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Faktura", GarrevexIcons.getIcon("images/16/package.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            List<BatchFakturaObject> selectedRows = createTable.getRowManager().getSelectedRows();

                            // Each selected row gets its own report window.
                            for (BatchFakturaObject selectedRow : selectedRows) {
                                JasperPrint print = null;

                                List<rep_nodeObject> relatedNodesByCategory = null;
                                // Statistics rows are looked up as "stathode" with the key
                                // journalnr:hodeid, for example journalnr 12 and hodeid 345 give
                                // "12:345". All other rows use the bare hodeid under "hode".
                                if (selectedRow.getKilde().equalsIgnoreCase("fifo-statlinje")) {
                                    relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory(selectedRow.getJournalnr() + ":" + Integer.toString(selectedRow.getHodeid()), "stathode", "INVOICE");
                                } else {
                                    relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory(Integer.toString(selectedRow.getHodeid()), "hode", "INVOICE");
                                }

                                for (rep_nodeObject o : relatedNodesByCategory) {
                                    try {
                                        // Each document's bytes are read as a JasperPrint XML
                                        // file. The first becomes the report and later ones are
                                        // merged into it. A document that fails to load or merge
                                        // is skipped, and the rest are still tried.
                                        JasperPrint q = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(o)));
                                        if (print == null) {
                                            print = q;
                                        } else {
                                            print = (reportUtil.mergeReports(print, q));
                                        }

                                    } catch (Exception ex) {
                                        //Ikke noe rapport
                                    }
                                }

                                // When no document could be loaded, only a line on standard error
                                // is written and no window opens.
                                if (print == null) {
                                    System.err.println("Bør komme opp med en egen dialog som sier at det ikke eksisterer noen rapporter.");
                                } else {
                                    reportUtil.visRapportTilSkjerm(print, "Faktura " + selectedRow.getFakturanr());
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
    }


    /**
     * Returns an empty list when the query yields no rows.
     */
    public static List<BatchFakturaObject> getRows(String vareid, String batchid, StorageDetailsSelectionHelper selectionHelper) {

        List<BatchFakturaObject> retur = new ArrayList<BatchFakturaObject>();

        String safeVareid = sqlText(vareid);
        String safeBatchid = sqlText(batchid);

        // Three sources are combined. The first is live heads with ORDRETYPEID 900, given
        // journalnr 0 and kilde fifo-linje. The other two are statistics heads through fifo and
        // through fifo history, both labelled fifo-statlinje. Every branch requires MOTATT=1. Rows
        // sharing fakturanr and journalnr are summed: fifo quantities 3 and 2 on invoice 1001 with
        // journalnr 0 become one row with antall 5. Ungrouped columns such as hodeid and kilde
        // come from one row of each group.
        String sql = "select journalnr,navn,varenavn,hodeid,fakturanr,vareid,kundeid,sum(antall) as antall,FAKTURADATO,kilde from(\n"
                + "select 0 as journalnr, kunde.NAVN,varer.VARENAVN, hode.HODEID as hodeid, hode.FAKTURANR as fakturanr, varefifo.vareid,hode.kundeid,varefifo.antall, hode.FAKTURADATO, 'fifo-linje' as kilde \n"
                + "from varefifo,hode,varer,kunde \n"
                + "where varefifo.vareid = '"+safeVareid+"' and varefifo.BATCHID='"+safeBatchid+"' and varefifo.HODEID=hode.HODEID  and varefifo.vareid=varer.vareid and hode.kundeid=kunde.kundeid and varefifo.MOTATT=1 and hode.ORDRETYPEID=900\n"
                + "union all\n"
                + "select stathode.JOURNALNR,kunde.NAVN,varer.VARENAVN, stathode.STATHODEID as hodeid, stathode.FAKTURANR as fakturanr, varefifo.vareid,stathode.kundeid,varefifo.antall, stathode.FAKTURADATO, 'fifo-statlinje' as kilde \n"
                + "from varefifo,stathode,varer,kunde \n"
                + "where varefifo.vareid = '"+safeVareid+"' and varefifo.BATCHID='"+safeBatchid+"' and varefifo.HODEID=stathode.STATHODEID  and varefifo.vareid=varer.vareid and stathode.kundeid=kunde.kundeid and varefifo.MOTATT=1 \n"
                + "union all\n"
                + "select stathode.JOURNALNR, kunde.NAVN,varer.VARENAVN, stathode.STATHODEID as hodeid, stathode.FAKTURANR as fakturanr, varefifohistorikk.vareid,stathode.kundeid,varefifohistorikk.antall, stathode.FAKTURADATO, 'fifo-statlinje' as kilde \n"
                + "from varefifohistorikk,stathode,varer,kunde \n"
                + "where varefifohistorikk.vareid = '"+safeVareid+"' and varefifohistorikk.BATCHID='"+safeBatchid+"' and varefifohistorikk.HODEID=stathode.STATHODEID  and varefifohistorikk.vareid=varer.vareid and stathode.kundeid=kunde.kundeid and varefifohistorikk.MOTATT=1 \n"
                + ") as b group by fakturanr,journalnr";


        final jData d = new jData();
        try {
            d.query(sql);


            // gotoFirst returning false means no rows, and the list stays empty.
            if (d.gotoFirst()) {

                do {

                    BatchFakturaObject b = new BatchFakturaObject();


                    b.setAntall(d.getPropertyBigDecimalNotNull("antall"));
                    b.setHodeid(d.getPropertyint("hodeid"));
                    b.setFakturanr(d.getPropertyint("fakturanr"));
                    b.setKilde(d.getPropertyString("kilde"));
                    b.setKundeid(d.getPropertyint("kundeid"));
                    b.setSolgtDato(d.getPropertyDate("FAKTURADATO"));
                    b.setVareid(d.getPropertyString("vareid"));
                    b.setVarenavn(d.getPropertyString("varenavn"));
                    b.setKundenavn(d.getPropertyString("navn"));
                    b.setJournalnr(d.getPropertyint("journalnr"));


                    retur.add(b);

                } while (d.gotoNext());

            }

        } finally {
            // Closed in finally, so the query resource is released even when the query or a
            // property read throws.
            d.close();
        }


        return retur;
    }

    // Escapes a value for use inside a quoted SQL string literal
    private static String sqlText(String value) {
        // A null id stays null, and string concatenation then writes it into the query as the text
        // null inside the quotes.
        if (value == null) {
            return null;
        }
        // For example O'Brien becomes O''Brien, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }


}
