/*
 * Loads asset rentals and their invoice log entries from the database into row beans, and builds
 * the two tables that show them. createAssetRental reads every rental of one asset. For each
 * rental it calls createAssetRentalLogRentalId to attach the invoice log rows, then fills month
 * labels, day counts and "id - name" labels, and sums the logged amounts. createRentalHistoryTable
 * and createInvoiceHistoryTable wrap such lists in tables with a document menu and a preview on
 * selection. addDrilldownFromRentalHistoryToInvoiceHistory links the two tables so the invoice
 * table shows the history of the focused rental. All members are static and no mutable state is
 * shared between calls.
 */
package com.garrevex.olfi.modules.assets.ui.rentainvhist;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.db.util.ZBeanProcessor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.beanutils.BeanUtils;

public class AssetHistoryTableFactory {

    /**
     * Shared query prefix that ends with "where", so callers must append a condition. The inner
     * join keeps only rentals that have at least one invoice log entry. The left joins keep a row
     * even when its asset, seller, customer or department record is absent. The column aliases are
     * the names used when mapping rows onto AssetInvoiceHistoryRow.
     */
    private static final String query = "SELECT\n"
            + "anleggsregisterfakturalogg.ANLEGGSREGISTERFAKTURALOGGID as id,\n"
            + "anleggsregisterutleie.ANLEGGSREGISTERID as assetId,\n"
            + "anleggsregister.NAVN as assetName,\n"
            + "concat(anleggsregisterutleie.ANLEGGSREGISTERID,' - ',anleggsregister.NAVN) as assetIdAndName,\n"
            + "anleggsregisterutleie.SELGERID as userId,\n"
            + "selger.navn as userName,\n"
            + "concat(anleggsregisterutleie.SELGERID,' - ',selger.navn) as userIdAndName,\n"
            + "anleggsregisterutleie.KUNDEID as customerId,\n"
            + "kunde.navn as customerName,\n"
            + "concat(anleggsregisterutleie.KUNDEID,' - ',kunde.navn) as customerIdAndName,\n"
            + "anleggsregisterutleie.ANLEGGSREGISTERUTLEIEID as anleggsregisterutleieid,\n"
            + "anleggsregisterutleie.AVDELINGID as departmentId,\n"
            + "avdeling.navn as departmentName,\n"
            + "concat(anleggsregisterutleie.AVDELINGID,' - ',avdeling.navn) as departmentIdAndName,\n"
            + "anleggsregisterfakturalogg.FRADATO as rentedOutFromDate,\n"
            + "anleggsregisterfakturalogg.TILDATO as rentedOutToDate,\n"
            + "anleggsregisterfakturalogg.HODEID as headId,\n"
            + "anleggsregisterfakturalogg.ORDREDATO as orderCreatedDate,\n"
            + "anleggsregisterfakturalogg.BELOP as amount,\n"
            + "anleggsregisterfakturalogg.SLUTTFAKTURA as turnedIn,\n"
            + "anleggsregisterfakturalogg.VIDREFAKTURERT as recharged,\n"
            + "anleggsregisterfakturalogg.BILAGSNR as voucherId,\n"
            + "anleggsregisterfakturalogg.REGNSKAPJOURNALNR as journalId,\n"
            + "anleggsregisterfakturalogg.ENHETSPRIS as unitPrice,\n"
            + "anleggsregisterfakturalogg.FAKTURERTDAGER as rentedNumberOfDays\n"
            + "\n"
            + "\n"
            + "FROM\n"
            + "anleggsregisterutleie\n"
            + "inner join anleggsregisterfakturalogg ON anleggsregisterutleie.ANLEGGSREGISTERUTLEIEID = anleggsregisterfakturalogg.ANLEGGSREGISTERUTLEIEID\n"
            + "left outer join anleggsregister ON anleggsregisterutleie.ANLEGGSREGISTERID = anleggsregister.ANLEGGSREGISTERID\n"
            + "left outer join selger ON anleggsregisterutleie.SELGERID = selger.SELGERID\n"
            + "left outer join kunde ON anleggsregisterutleie.kundeid = kunde.kundeid\n"
            + "left outer join avdeling ON anleggsregisterutleie.AVDELINGID = avdeling.AVDELINGID\n"
            + "\n"
            + "where\n";

    /**
     * Returns the invoice log rows of one rental, newest log id first. On SQLException the error
     * is logged and the rows collected so far are returned, so the result is never null and may be
     * empty. Unlike createRowsFromSQL, it leaves the month label fields unset.
     */
    public static List<AssetInvoiceHistoryRow> createAssetRentalLogRentalId(int rentalId) {
        List<AssetInvoiceHistoryRow> rows = new ArrayList<AssetInvoiceHistoryRow>();
        jData sql = new jData();
        try {

            // Repeats the columns and joins of the shared prefix, with the rental id as the only
            // bound parameter.
            String projectQuery = "SELECT\n"
                    + "anleggsregisterfakturalogg.ANLEGGSREGISTERFAKTURALOGGID as id,\n"
                    + "anleggsregisterutleie.ANLEGGSREGISTERID as assetId,\n"
                    + "anleggsregister.NAVN as assetName,\n"
                    + "concat(anleggsregisterutleie.ANLEGGSREGISTERID,' - ',anleggsregister.NAVN) as assetIdAndName,\n"
                    + "anleggsregisterutleie.SELGERID as userId,\n"
                    + "selger.navn as userName,\n"
                    + "concat(anleggsregisterutleie.SELGERID,' - ',selger.navn) as userIdAndName,\n"
                    + "anleggsregisterutleie.KUNDEID as customerId,\n"
                    + "kunde.navn as customerName,\n"
                    + "concat(anleggsregisterutleie.KUNDEID,' - ',kunde.navn) as customerIdAndName,\n"
                    + "anleggsregisterutleie.ANLEGGSREGISTERUTLEIEID as anleggsregisterutleieid,\n"
                    + "anleggsregisterutleie.AVDELINGID as departmentId,\n"
                    + "avdeling.navn as departmentName,\n"
                    + "concat(anleggsregisterutleie.AVDELINGID,' - ',avdeling.navn) as departmentIdAndName,\n"
                    + "anleggsregisterfakturalogg.FRADATO as rentedOutFromDate,\n"
                    + "anleggsregisterfakturalogg.TILDATO as rentedOutToDate,\n"
                    + "anleggsregisterfakturalogg.HODEID as headId,\n"
                    + "anleggsregisterfakturalogg.ORDREDATO as orderCreatedDate,\n"
                    + "anleggsregisterfakturalogg.BELOP as amount,\n"
                    + "anleggsregisterfakturalogg.SLUTTFAKTURA as turnedIn,\n"
                    + "anleggsregisterfakturalogg.VIDREFAKTURERT as recharged,\n"
                    + "anleggsregisterfakturalogg.BILAGSNR as voucherId,\n"
                    + "anleggsregisterfakturalogg.REGNSKAPJOURNALNR as journalId,\n"
                    + "anleggsregisterfakturalogg.ENHETSPRIS as unitPrice,\n"
                    + "anleggsregisterfakturalogg.FAKTURERTDAGER as rentedNumberOfDays\n"
                    + "\n"
                    + "\n"
                    + "FROM\n"
                    + "anleggsregisterutleie\n"
                    + "inner join anleggsregisterfakturalogg ON anleggsregisterutleie.ANLEGGSREGISTERUTLEIEID = anleggsregisterfakturalogg.ANLEGGSREGISTERUTLEIEID\n"
                    + "left outer join anleggsregister ON anleggsregisterutleie.ANLEGGSREGISTERID = anleggsregister.ANLEGGSREGISTERID\n"
                    + "left outer join selger ON anleggsregisterutleie.SELGERID = selger.SELGERID\n"
                    + "left outer join kunde ON anleggsregisterutleie.kundeid = kunde.kundeid\n"
                    + "left outer join avdeling ON anleggsregisterutleie.AVDELINGID = avdeling.AVDELINGID\n"
                    + "\n"
                    + "where\n"
                    + "anleggsregisterutleie.ANLEGGSREGISTERUTLEIEID=?\n"
                    + "order by id desc";

            System.out.println("reantal query: \n" + projectQuery);
            Object[] params = {rentalId};
            ResultSet rs = sql.queryPreparedStatment(projectQuery, params);

            // first() returns false on an empty result, which leaves the list empty. The do-while
            // maps the current row before calling next(), so the first row is not skipped. JDBC
            // requires a scrollable result set for first().
            if (rs.first()) {
                do {
                    // A new processor and bean are made for each row, so no bean is reused between
                    // rows.
                    ZBeanProcessor beanProcessor = new ZBeanProcessor();
                    AssetInvoiceHistoryRow projectAssetInvoiceHistoryRow = new AssetInvoiceHistoryRow();
                    beanProcessor.toBean(rs, AssetInvoiceHistoryRow.class, projectAssetInvoiceHistoryRow);
                    rows.add(projectAssetInvoiceHistoryRow);

                } while (rs.next());
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            // The statement is closed in finally, whether or not the query failed. By then every
            // row has already been copied out of the result set.
            sql.close();
        }
        return rows;
    }

    /**
     * Maps each result row onto a new AssetInvoiceHistoryRow, then derives three year-month labels
     * from its order, from and to dates. SQLException propagates to the caller, which owns the
     * connection and closes it.
     */
    private static List<AssetInvoiceHistoryRow> createRowsFromSQL(ResultSet rs) throws SQLException {
        List<AssetInvoiceHistoryRow> rows = new ArrayList<AssetInvoiceHistoryRow>();

        if (rs.first()) {
            do {
                ZBeanProcessor beanProcessor = new ZBeanProcessor();
                AssetInvoiceHistoryRow row = new AssetInvoiceHistoryRow();
                beanProcessor.toBean(rs, AssetInvoiceHistoryRow.class, row);

                row.setOrderCreatedDateMonth(renderMonth(row.getOrderCreatedDate()));
                row.setRentedOutFromMonth(renderMonth(row.getRentedOutFromDate()));
                row.setRentedOutToMonth(renderMonth(row.getRentedOutToDate()));

                rows.add(row);
            } while (rs.next());

        }
        return rows;
    }

    /**
     * Returns log rows only for rentals whose customer type is 'Prosjekt' and whose project id
     * matches. The return inside try still runs the finally close. On SQLException a new empty
     * list is returned instead of null.
     */
    public static List<AssetInvoiceHistoryRow> createAssetRentalLogForProject(String projectId) {

        jData sql = new jData();
        try {
            Object[] params = {projectId};
            String projectQuery = query + "anleggsregisterutleie.KUNDETYPE='Prosjekt' and anleggsregisterutleie.PROSJEKTID=?\n"
                    + "order by anleggsregisterfakturalogg.ANLEGGSREGISTERFAKTURALOGGID desc";

            ResultSet rs = sql.queryPreparedStatment(projectQuery, params);
            return createRowsFromSQL(rs);
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }
        return new ArrayList<AssetInvoiceHistoryRow>();

    }

    public static List<AssetRentalRow> createAssetRental(String assetId) {

        // Builds one AssetRentalRow per rental of the given asset. Each row gets its own invoice
        // history, which means one extra query per rental.
        DBService<anleggsregisterutleieObject> dbService = new DBService<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);
        // escape the id, it is embedded in a quoted SQL literal
        String escapedAssetId = String.valueOf(assetId).replace("\\", "\\\\").replace("'", "''");
        // If assetId is null, String.valueOf turns it into the text "null", so the filter matches
        // that literal. For example, an id of O'K becomes O''K inside the quoted literal.
        dbService.addPersistentWhere("anleggsregisterutleie.ANLEGGSREGISTERID = '" + escapedAssetId + "'");

        List<anleggsregisterutleieObject> result = dbService.getResult();
        List<AssetRentalRow> rows = new ArrayList<AssetRentalRow>(result.size());
        for (anleggsregisterutleieObject rental : result) {

            // Detaches every property change listener from the fetched rental object before its
            // properties are read.
            for (PropertyChangeListener listener : rental.getPropertyChangeListeners()) {
                rental.removePropertyChangeListener(listener);
            }
            AssetRentalRow r = new AssetRentalRow();
            System.out.println("getAnleggsregisterutleieid:" + rental.getAnleggsregisterutleieid());

            try {
                // BeanUtils.copyProperties(dest, orig) reads each property of the rental and
                // writes it to the same-named property of r. If the copy fails, the error is
                // logged and the loop goes on with a partly filled row.
                BeanUtils.copyProperties(r, rental);

            } catch (IllegalAccessException ex) {
                Logger.getLogger(AssetHistoryTableFactory.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(AssetHistoryTableFactory.class.getName()).log(Level.SEVERE, null, ex);
            }

            System.out.println("getAnleggsregisterutleieid2:" + r.getAnleggsregisterutleieid());
            // This depends on the copy having set the rental id. That id selects the log entries
            // that are added to this row's own history list.
            r.getHistoryRows().addAll(createAssetRentalLogRentalId(r.getAnleggsregisterutleieid()));
            r.setRentedOutFromMonth(renderMonth(r.getUtlevertdato()));
            r.setRentedOutToMonth(renderMonth(r.getInnlevertdato()));
            r.setExpectedRentedOutFromMonth(renderMonth(r.getFradato()));
            r.setExpectedRentedOutToMonth(renderMonth(r.getTildato()));
            // Both day counts add one to the difference, so the first and last day are both
            // counted. If calculateDaysBetween gives 2 for the 1st to the 3rd, the stored count is
            // 3.
            r.setExpectgedRentedNumberOfDays(DateUtil.calculateDaysBetween(r.getFradato(), r.getTildato()) + 1);
            r.setRentedNumberOfDays(DateUtil.calculateDaysBetween(r.getUtlevertdato(), r.getInnlevertdato()) + 1);

            // Each label is null when its id is 0 or empty, so rentals without a project or
            // department show no label.
            r.setAssetIdAndName(buildName(r.getAnleggsregisterid(), r.getAnleggsregisternavn()));
            r.setCustomerIdAndName(buildName(r.getKundeid(), r.getKundenavn()));
            r.setUserIdAndName(buildName(r.getSelgerid(), r.getSelgernavn()));
            r.setDepartmentIdAndName(buildName(r.getAvdelingid(), r.getAvdelingnavn()));
            r.setProjectIdAndName(buildName(r.getProsjektid(), r.getProsjektnavn()));

            // Sums the amounts of all attached log rows. A rental with no log entries gets zero as
            // its earlier invoiced amount.
            BigDecimal amount = BigDecimal.ZERO;

            for (AssetInvoiceHistoryRow hist : r.getHistoryRows()) {
                amount = amount.add(hist.getAmount());
            }
            r.setInvoicedEarlier(amount);
            rows.add(r);
        }
        return rows;

    }

    /**
     * Builds the rental table from the given recipe and rows, with a new empty AssetRentalRow
     * passed as the third argument. It adds a "Dokumenter" attachment menu and a selection preview
     * titled with the asset label and rental id.
     */
    public static GarrevexTable<AssetRentalRow> createRentalHistoryTable(GarrevexTablePersistableRecipe recipe, List<AssetRentalRow> rows) {
        GarrevexTable<AssetRentalRow> createTable = GarrevexTableFactory.createTable(recipe, rows, new AssetRentalRow());

        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(
                CmsTableHelper.getAttachmentMenu(
                createTable,
                "Dokumenter",
                GarrevexIcons.getIcon("images/16/document.png"))
        );

        CmsTableHelper.addPreviewOnSelection(
                createTable,
                new CmsTableHelper.TitleBuilder<AssetRentalRow>() {
            @Override
            public String buildTitle(AssetRentalRow row,
                    List<rep_nodeObject> relatedNodesTooObject,
                    List<rep_nodeObject> enhancedList) {
                return "Bilag for utleie av " + row.getAssetIdAndName() + " (" + row.getAnleggsregisterutleieid() + ")";
            }
        });

        return createTable;
    }

    /**
     * Each selection change in the rental table is passed to a storer. When the storer calls save,
     * the invoice table is refreshed on the Swing event thread through invokeLater. Refreshing
     * there keeps the row changes and the column resize on the thread that owns the tables.
     */
    public static void addDrilldownFromRentalHistoryToInvoiceHistory(final GarrevexTable<AssetRentalRow> rentalTable, final GarrevexTable<AssetInvoiceHistoryRow> invoiceTable) {

        rentalTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            // The storer is held in a field of the listener, so every selection event reaches the
            // same instance.
            final AbstractMultipleEventStorer storer = new AbstractMultipleEventStorer(333L, 66L) {

                @Override
                public void save() {
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            // The invoice table is cleared first, so it ends up empty when no
                            // rental row has focus. The added rows are the same history list
                            // already held by the focused rental row.
                            invoiceTable.getRowManager().removeAllRows();
                            final AssetRentalRow focusedRow = rentalTable.getRowManager().getFocusedRow();
                            if (focusedRow != null) {
                                invoiceTable.getRowManager().addRows(focusedRow.getHistoryRows());
                                invoiceTable.resizeColumns();
                            }
                        }
                    });
                }
            };

            @Override
            public void valueChanged(ListSelectionEvent e) {
                System.out.println("aaaa!");
                storer.saveEventReceived();

            }
        });
    }

    /**
     * Builds the invoice log table. One attachment finder is shared by the menu and the preview,
     * so both look up the documents related to the same log id under "anleggsregisterfakturalogg".
     */
    public static GarrevexTable<AssetInvoiceHistoryRow> createInvoiceHistoryTable(GarrevexTablePersistableRecipe recipe, List<AssetInvoiceHistoryRow> rows) {

        GarrevexTable<AssetInvoiceHistoryRow> createTable = GarrevexTableFactory.createTable(recipe, rows, new AssetInvoiceHistoryRow());
        final CmsTableHelper.AttachmentFinder<AssetInvoiceHistoryRow> attachmentFinder = new CmsTableHelper.AttachmentFinder<AssetInvoiceHistoryRow>() {
            @Override
            public List<rep_nodeObject> getAttachments(AssetInvoiceHistoryRow row) {
                System.out.println("henter opp for: " + row.getId() + ", " + "anleggsregisterfakturalogg");
                // The log id is turned into a string because the related-node lookup takes the id
                // as text.
                return CmsDbTools.getRelatedNodesTooObject(Long.toString(row.getId()), "anleggsregisterfakturalogg");
            }
        };
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(
                CmsTableHelper.getAttachmentMenu(
                createTable,
                "Dokumenter",
                GarrevexIcons.getIcon("images/16/document.png"),
                attachmentFinder,
                null
                ));

        CmsTableHelper.addPreviewOnSelection(
                createTable, attachmentFinder, new CmsTableHelper.TitleBuilder<AssetInvoiceHistoryRow>() {
            @Override
            public String buildTitle(AssetInvoiceHistoryRow row, List<rep_nodeObject> relatedNodesTooObject,
                    List<rep_nodeObject> enhancedList) {
                // The preview title uses the asset label and the rental id of the log row, not the
                // log row's own id.
                return "Bilag for utleie av " + row.getAssetIdAndName() + " (" + row.getAnleggsregisterutleieid() + ")";
            }
        });

        return createTable;
    }

    /**
     * Formats a date as four-digit year, a dash and two-digit month; a date in March gives the
     * year followed by "-03". A null date gives the placeholder "????-??". A new formatter is made
     * on each call, so no formatter instance is shared.
     */
    private static String renderMonth(Date orderCreatedDate) {
        if (orderCreatedDate != null) {
            return new SimpleDateFormat("yyyy-MM").format(orderCreatedDate);
        } else {
            return "????-??";
        }
    }

    /**
     * Builds a label such as "12 - Drill" from id 12 and name "Drill". Id 0 is treated as having
     * no id and gives null. A null name with a nonzero id still yields a label ending in "null".
     */
    private static String buildName(int id, String name) {
        if (id == 0) {
            return null;
        }
        return id + " - " + name;
    }

    /**
     * Does the same for text ids: a null or empty id gives null, and any other id gives "id -
     * name".
     */
    private static String buildName(String id, String name) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        return id + " - " + name;
    }
}
