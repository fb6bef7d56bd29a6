/*
 * Static Swing helpers for the customer-center module that build panels and grids around one order
 * or one customer-center master id. getSubOrder loads an order into an OrdreDAO and passes it to
 * getOrdreLagerPanel, which turns the order's stock lines into OrderWithStorageModel rows through
 * factory_Test and fills one availability column pair per storage, in the order
 * CustomerCenterUtil.getStorages returns them. getInvoiceTable and getPlukkOrdreTable build
 * read-only, database-backed dataGrids filtered on parent_master_id, each with a line subgrid.
 * getOrderActivityPanel lists order line statuses with a context menu and a cell styler that
 * colors rows using the color constants declared here. moveOrderline reorders a line by repeated
 * single-step moves.
 */
package com.garrevex.olfi.modules.kundesenter;

import com.jgoodies.swing.panels.HeaderPanel;
import com.jidesoft.grid.CellStyle;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.klargjoring.OrdretypeTab;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kundesenter.model.OrderLineStatus;
import com.garrevex.olfi.modules.kundesenter.model.OrderWithStorageModel;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.lager.LagerStatusService;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.olfi.modules.lager.util.LagerTrelastAntallUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.actions.ShowInvoiceToScreen;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.log.GarrevexLogReportDialogFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Holds only static members, so callers use it without an instance and nothing is shared between
 * calls apart from the constants.
 */
public class CustomerCenterUIUtils
{

    /**
     * Light background tints; lightYellow is the default row background in getOrderActivityPanel,
     * and lightRed, lightGrey, lightGreen and lightBlue mark special rows there.
     */
    public static final Color lightBlue = new Color(143, 217, 251);
    public static final Color lightOrange = new Color(255, 217, 188);
    public static final Color lightRed = new Color(255, 205, 210);
    public static final Color lightGreen = new Color(173, 255, 173);
    public static final Color lightGrey = new Color(245, 245, 245);
    public static final Color lightYellow = new Color(255, 255, 204);
    public static final Color notInStorage = Color.WHITE;
    /**
     * ImageIcon(String) reads its argument as a file path relative to the working directory, not
     * as a classpath resource, and a missing file gives an icon with no image rather than an
     * exception.
     */
    public static final ImageIcon loadingIcon = new ImageIcon("com/garrevex/olfi/modules/kundesenter/ui/GarrevexPreLoader.gif");

    /**
     * Builds a panel with a header showing the order number and, below it, the storage
     * availability table for that order's lines.
     */
    public static JPanel getSubOrder(hodeObject hode)
    {
        ZPanel panel = new ZPanel();
        panel.add(new HeaderPanel("Info", "Div info hoved ordre : " + hode.getOrdrenr(), GarrevexIcons.getIcon("images/16/edit.png")), BorderLayout.NORTH);
        OrdreDAO ordreDAO = new OrdreDAO();
        // The return value is not kept; the panel built next reads the header and lines back from
        // the DAO, so this load has to happen first.
        ordreDAO.getObjectbyId(hode.getHodeid());
        panel.add(getOrdreLagerPanel(ordreDAO), BorderLayout.CENTER);
        return panel;
    }

    /**
     * Builds the storage availability table for the order already loaded into dao and returns it
     * wrapped in a BorderLayout panel.
     */
    public static JPanel getOrdreLagerPanel(OrdreDAO dao)
    {
        JPanel wrapper = new JPanel(new BorderLayout(5, 5));
        // Only the stock-item lines returned by getLagerVarer become table rows.
        List<linjeObject> linjer = dao.getOrdreLinjer().getLagerVarer();
        List<Integer> lageridList = CustomerCenterUtil.getStorages();
        // The position of each storage in this array decides its column: index 0 fills
        // lager1Disp/lager1Disp2, index 1 fills lager2Disp/lager2Disp2, and so on.
        int lagerids[] = lageridList.stream().mapToInt(id -> id).toArray();
        // factory_Test receives the header id so it can load availability for the whole order in
        // one call.
        List<OrderWithStorageModel> lagerVarer = factory_Test(linjer, lagerids, dao.getHodeModel().getHodeid());

        // The key identifies the stored table settings, so changing it makes users lose their
        // saved column layout.
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("OrdreLagerLinjer_");
        // Only the first three storage columns are visible by default; columns for further
        // storages and every Disp2 column still exist and get headers from the loop below.
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("lagerid", "vareid", "varenavn", "enhet", "levdatoonsket", "antallbestilt", "lager1Disp", "lager2Disp", "lager3Disp"));
        // Renames storage columns to the storage id, e.g. storages [10, 20] give lager1Disp header
        // "10", lager1Disp2 "10(Disp2)", lager2Disp "20" and lager2Disp2 "20(Disp2)".
        for (int i = 0; i < lagerids.length; i++)
        {
            int lagerid = lagerids[i];
            recipe.getColumnTranslations().put("lager" + (i + 1) + "Disp", lagerid + "");
            recipe.getColumnTranslations().put("lager" + (i + 1) + "Disp2", lagerid + "(Disp2)");
        }
        // The empty OrderWithStorageModel serves as a prototype describing the row type's columns.
        final GarrevexTable<OrderWithStorageModel> createTable = GarrevexTableFactory.createTable(recipe, lagerVarer, new OrderWithStorageModel());
        createTable.getFunctionManager().setDefaultOpenMouseListenerEnabled(true);
        // Opening a row, by mouse as enabled above or by this action, only prints the focused
        // row's vareid when a row has focus.
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Se lagerstatus", GarrevexIcons.getIcon("images/16/storage.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                OrderWithStorageModel focusedRow = createTable.getRowManager().getFocusedRow();
                if (focusedRow != null)
                    System.out.println("focusedRow : " + focusedRow.getVareid());
            }
        });

        createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                System.out.println("value change");
            }
        });
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<OrderWithStorageModel>()
        {
            @Override
            public Object getValue(String key)
            {
                return false;
            }

            @Override
            public boolean isWithProgress()
            {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<OrderWithStorageModel> selectionData)
            {
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<OrderWithStorageModel> selectionData, ProgressWorker worker)
            {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<OrderWithStorageModel> selectionData, Runnable runnable)
            {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });

        // Width grows with the extended storage-status pane width from the options, on top of a
        // 700 pixel base; height is fixed at 600.
        createTable.getView().setPreferredSize(new Dimension(700 + StorageStatusOptionsController.getExtendedLagerStatusPaneWidth(), 600));
        wrapper.add(createTable.getView());
        return wrapper;
    }

    /**
     * Points the storage status pane at the row's item and unit, passing 0 as the third argument,
     * then calls updateUI; any exception is caught and ignored, so a failing lookup leaves the
     * pane as it was.
     */
    private static void refreshLagerstatusPanel(OrderWithStorageModel lastSelected, LagerStatusTabbedPane vStatus)
    {

        try
        {
            vStatus.setvarenr(lastSelected.getVareid(), lastSelected.getEnhet(), 0);
            vStatus.updateUI();
            System.out.println("Oppdaterer lagerstatuspanel..");
        } catch (Exception ef)
        {
        }
    }

    /**
     * Builds one row per line by copying the line's properties and, for each storage, asking the
     * lager class for the quantity on hand (disp) and adding the quantity on purchase to it
     * (disp2).
     */
    private static List<OrderWithStorageModel> factory(List<linjeObject> lagerVarer, int[] lagerids)
    {
        List<String> strings = new ArrayList<>();
        List<OrderWithStorageModel> list = new ArrayList<>();
        for (linjeObject l : lagerVarer)
        {
            boolean isPakkevare = false;
            OrderWithStorageModel o = new OrderWithStorageModel();
            // copyProperties copies every property readable on the line and writable on the model
            // with the same name, so a matching lagernavn property on the line would replace this
            // value.
            o.setLagernavn(RecordNameUtil.getLagerNavn(l.getLagerid()));
            try
            {
                // A failed copy is logged and the row is still built with whatever was copied.
                org.apache.commons.beanutils.PropertyUtils.copyProperties(o, l);
            } catch (IllegalAccessException ex)
            {
                Logger.getLogger(OrderWithStorageModel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex)
            {
                Logger.getLogger(OrderWithStorageModel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex)
            {
                Logger.getLogger(OrderWithStorageModel.class.getName()).log(Level.SEVERE, null, ex);
            }
            jData dataAccess = new jData();
            try
            {
                // step is the 1-based column position of the current storage within lagerids.
                int step = 1;
                BigDecimal antallIOrdre = o.getAntallbestilt();

                for (int lagerid : lagerids)
                {
                    System.err.println("=================START LAGERID " + lagerid + " ===================");
                    BigDecimal antIBestilling = BigDecimal.ZERO;
                    BigDecimal antIOrdre = BigDecimal.ZERO;
                    try
                    {
                        antIBestilling = LagerStatusService.getAntallIBestilling(l.getVareid());
                    } catch (Exception e)
                    {
                        System.out.println(e);
                    }
                    try
                    {
                        antIOrdre = LagerStatusService.getAntallIOrdre(l.getVareid());
                    } catch (Exception e)
                    {
                        System.out.println(e);
                    }
                    antIOrdre = lager.antallIOrdre(l.getVareid(), lagerid);
                    BigDecimal antallIBestillingPrLager = lager.antallPaaInnkjop(l.getVareid(), lagerid);
                    BigDecimal disp = lager.antallPaaLager(l.getVareid(), lagerid, -1);
                    // Example: 12 on hand plus 5 on purchase gives disp 12 and disp2 17.
                    BigDecimal disp2 = disp.add(antallIBestillingPrLager);

                    // Only steps 1 to 8 have setters, so a ninth or later storage is computed but
                    // written nowhere.
                    switch (step)
                    {
                        case 1:
                            o.setLager1Disp(disp);
                            o.setLager1Disp2(disp2);
                            break;
                        case 2:
                            o.setLager2Disp(disp);
                            o.setLager2Disp2(disp2);
                            break;
                        case 3:
                            o.setLager3Disp(disp);
                            o.setLager3Disp2(disp2);
                            break;
                        case 4:
                            o.setLager4Disp(disp);
                            o.setLager4Disp2(disp2);
                            break;
                        case 5:
                            o.setLager5Disp(disp);
                            o.setLager5Disp2(disp2);
                            break;
                        case 6:
                            o.setLager6Disp(disp);
                            o.setLager6Disp2(disp2);
                            break;
                        case 7:
                            o.setLager7Disp(disp);
                            o.setLager7Disp2(disp2);
                            break;
                        case 8:
                            o.setLager8Disp(disp);
                            o.setLager8Disp2(disp2);
                            break;
                    }
                    step++;

                }
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                dataAccess.close();
            }
            list.add(o);
        }

        return list;
    }

    /**
     * Loads availability for the whole order once, as a map from vareid to a map from lagerid to
     * quantities, then builds one row per line and copies that item's quantities into the numbered
     * storage columns.
     */
    public static List<OrderWithStorageModel> factory_Test(List<linjeObject> lagerVarer, int[] lagerids, int hodeid)
    {
        Map<String, Map<Integer, LagerTrelastAntallUtil.LagerTrelastAntallObject>> lagerList = LagerTrelastAntallUtil.setTilgjengjeligLagerAnntallInfo(null, hodeid);
        List<OrderWithStorageModel> list = new ArrayList<>();
        for (linjeObject l : lagerVarer)
        {
            OrderWithStorageModel o = new OrderWithStorageModel();
            o.setLagernavn(RecordNameUtil.getLagerNavn(l.getLagerid()));
            try
            {
                org.apache.commons.beanutils.PropertyUtils.copyProperties(o, l);
            } catch (IllegalAccessException ex)
            {
                Logger.getLogger(OrderWithStorageModel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex)
            {
                Logger.getLogger(OrderWithStorageModel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex)
            {
                Logger.getLogger(OrderWithStorageModel.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Lines whose vareid has no entry are still added, with none of their storage columns
            // set here.
            if (lagerList.containsKey(l.getVareid()))
            {
                Map<Integer, LagerTrelastAntallUtil.LagerTrelastAntallObject> lagerInfoForVareid = lagerList.get(l.getVareid());
                try
                {

                    // step is the 1-based column position of the storage in lagerids
                    int step = 1;
                    for (int lagerid : lagerids)
                    {
                        System.err.println("=================START LAGERID " + lagerid + " ===================");

                        // A storage missing for this item still advances step so later storages
                        // stay in their own columns, e.g. lagerids [10, 20, 30] with data only for
                        // 20 and 30 leave column 1 unset and fill columns 2 and 3.
                        if (!lagerInfoForVareid.containsKey(lagerid))
                        {
                            step++;
                            continue;
                        }

                        // disp and disp2 come from the entry's two not-reserved quantities,
                        // getAntall_LAGER_Basisenhet_IKKE_RESERVERT and
                        // getAntall_LAGER_Trelast_PAK_IKKE_RESERVERT.
                        BigDecimal disp = lagerInfoForVareid.get(lagerid).getAntall_LAGER_Basisenhet_IKKE_RESERVERT();
                        BigDecimal disp2 = lagerInfoForVareid.get(lagerid).getAntall_LAGER_Trelast_PAK_IKKE_RESERVERT();
                        System.err.println(step + " - " + lagerid + " - " + l.getVareid() + "  disp: " + disp + "     disp2 : " + disp2);

                        // As in factory, only positions 1 to 8 are stored; storages past the
                        // eighth are skipped.
                        switch (step)
                        {
                            case 1:
                                o.setLager1Disp(disp);
                                o.setLager1Disp2(disp2);
                                break;
                            case 2:
                                o.setLager2Disp(disp);
                                o.setLager2Disp2(disp2);
                                break;
                            case 3:
                                o.setLager3Disp(disp);
                                o.setLager3Disp2(disp2);
                                break;
                            case 4:
                                o.setLager4Disp(disp);
                                o.setLager4Disp2(disp2);
                                break;
                            case 5:
                                o.setLager5Disp(disp);
                                o.setLager5Disp2(disp2);
                                break;
                            case 6:
                                o.setLager6Disp(disp);
                                o.setLager6Disp2(disp2);
                                break;
                            case 7:
                                o.setLager7Disp(disp);
                                o.setLager7Disp2(disp2);
                                break;
                            case 8:
                                o.setLager8Disp(disp);
                                o.setLager8Disp2(disp2);
                                break;
                        }
                        step++;

                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            list.add(o);
        }

        return list;
    }

    /**
     * Moves linje by calling moveLine once per position; currentIndex is 0-based while
     * targetLineNr is 1-based.
     */
    public static void moveOrderline(OrdreDAO dao, int currentIndex, int targetLineNr, linjeObject linje)
    {
        int targetLineZeroIndexed = targetLineNr - 1;
        // Example: currentIndex 5 and targetLineNr 2 give target index 1 and -4, so the line moves
        // up four times; equal positions give zero and no moves.
        int rowsToMove = targetLineZeroIndexed - currentIndex;

        boolean up = rowsToMove < 0;
        rowsToMove = Math.abs(rowsToMove);

        for (; rowsToMove != 0; rowsToMove--)
        {
            dao.getOrdreLinjer().moveLine(linje, up, 0, 0);
        }
    }

    /**
     * Grid of invoice headers whose parent_master_id equals the argument, with no row limit, every
     * record shown and editing off.
     */
    public static JComponent getInvoiceTable(int parent_master_id)
    {

        DBService<stathodeObject> dbService = new DBService<>(stathodeObject.class);
        dbService.useLimit(false);
        dbService.addPersistentWhere("parent_master_id", parent_master_id, "=");

        dataGrid data = new dataGrid(dbService, true);
        data.setShowAllRecords(true);
        data.t.setEditable(false);
        Action[] actions = new Action[1];

        actions[0] = new AbstractAction("TEST")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
        // Lines are ordered by linjenr and linked to their header on both stathodeid and
        // journalnr.
        DBService subService = new DBService(statlinjeObject.class);
        subService.setOrderBy("linjenr");
        data.t.addSubGrid("stathodeid", "stathodeid", "journalnr", "journalnr", subService, true, actions);
        return data;
    }

    /**
     * Grid of order headers for one customer-center master id, limited to rows with master equal
     * to 0.
     */
    public static JComponent getPlukkOrdreTable(int parent_master_id, final OrdretypeTab tab, boolean history)
    {

        DBService<hodeObject> dbService = new DBService<>(hodeObject.class);
        dbService.useLimit(false);
        dbService.addPersistentWhere("parent_master_id", parent_master_id, "=");
        dbService.addPersistentWhere("master", 0, "=");
        // With history set, only ordretypeid 50000 is shown; otherwise only ordretypeid values
        // below 999.
        if (history)
        {
            dbService.addPersistentWhere("ordretypeid", 50000, "=");
        } else
        {
            dbService.addPersistentWhere("ordretypeid", 999, "<");
        }
        dataGrid data = new dataGrid(dbService, true);
        data.setShowAllRecords(true);
        data.t.setEditable(false);
        Action[] actions = new Action[1];

        actions[0] = new AbstractAction("TEST")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
        // Lines are ordered by linjenr and linked to their header on hodeid alone, the second key
        // pair being null.
        DBService subService = new DBService(linjeObject.class);
        subService.setOrderBy("linjenr");
        data.t.addSubGrid("hodeid", "hodeid", null, null, subService, true, actions);
        return data;
    }

    /**
     * Builds a vertical panel with a banner and a grouped table of line statuses for every order
     * under the given master id; an id of 0 gives only an error banner.
     */
    public static JPanel getOrderActivityPanel(int parent_master_id, Object parent)
    {
        JPanel wrapper = new JPanel();
        wrapper.setLayout(new BoxLayout(wrapper, BoxLayout.Y_AXIS));
        if (parent_master_id == 0)
        {
            wrapper.add(new ZBanner("Denne ordren er ikke en kundesenter ordre!", GarrevexIcons.getIcon("images/16/error.png")));
            return wrapper;
        }
        ZBanner zBanner = new ZBanner("Kundes.ordreID :" + parent_master_id, GarrevexIcons.getIcon("images/16/edit.png"));
        // The maximum size keeps BoxLayout from stretching the banner to the panel's full height.
        zBanner.setMaximumSize(new Dimension(800, 50));

        zBanner.setAlignmentX(Component.RIGHT_ALIGNMENT);
        wrapper.add(zBanner);

        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("orderlinestatus_1");
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                "ordretypeIdName", "lagerid", "melding",
                "fakturanr", "ordrenr",
                "enhet",
                "antallbestilt",
                "antalllevert",
                "antallbestiltopr",
                "pakkenr"));
        // Rows are grouped by groupingLineidVareidName, and the filter pane offers order type,
        // storage and item name.
        recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("ordretypeIdName", "lagerid", "varenavn"));
        recipe.getRowGroupingInOrder().add("groupingLineidVareidName");
        // The OrderLineStatus wrapping an empty linjeObject serves as the row prototype.
        final GarrevexTable table = GarrevexTableFactory.createTable(recipe, CustomerCenterUtil.getOrderLineStatusList(parent_master_id), new OrderLineStatus(new linjeObject()));

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OrderLineStatus>()
        {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<OrderLineStatus> selectionData)
            {

                // The menu is rebuilt on each popup from the focused row, so each action captures
                // that row.
                final OrderLineStatus focusedRow = selectionData.getFocusedRow();
                menu.addSeparator();

                // Rows with ordretypeid 900 and a journal number above zero get an invoice viewer
                // and attachments keyed "journalnr:stathodeid" on stathode; every other row gets
                // attachments keyed by hodeid on hode.
                if (focusedRow.getOrdretypeid() == 900 && focusedRow.getJournalnr() > 0)
                {

                    menu.add(new AbstractAction("Se faktura", GarrevexIcons.getIcon("images/16/text_code.png"))
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            try
                            {
                                DBService<stathodeObject> headService = new DBService<>(stathodeObject.class);
                                // The filter is built by joining the two numeric ids into the
                                // where text.
                                headService.addPersistentWhere("stathode.STATHODEID=" + focusedRow.getStathodeid() + " and stathode.JOURNALNR=" + focusedRow.getJournalnr());

                                // Only the first matching header is used.
                                JasperPrint p = FakturaKopi.getFakturakopi(headService.getResult().get(0));

                                // A null or empty report shows nothing.
                                if (p == null || p.getPages().isEmpty())
                                {
                                    return;
                                }
                                // The tab name is the next free name derived from "Fakturakopi",
                                // so repeated views get separate tabs.
                                reportUtil.visRapportTilSkjerm(p, UpdateManager.getNextFreeTabName("Fakturakopi"));
                            } catch (NotFoundException ex)
                            {
                                Logger.getLogger(ShowInvoiceToScreen.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }

                    });
                    menu.addSeparator();

                    menu.add(JcrGridMenu.getVedleggMenu(focusedRow.getJournalnr() + ":" + focusedRow.getStathodeid(), "stathode", "Faktura/Ordre dokumenter"));

                } else
                {
                    menu.add(JcrGridMenu.getVedleggMenu(focusedRow.getHodeid() + "", "hode", "Ordre dokumenter"));
                }

                menu.add(new AbstractAction("Hendelseslogg", GarrevexIcons.getIcon("images/16/text_code.png"))
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // The event log is always keyed by the order header id, whatever the row
                        // type.
                        GarrevexLogReportDialogFactory.createGarrevexLogReportDialog("hode", focusedRow.getHodeid() + "").showDialog();
                    }

                });
                menu.addSeparator();

                // Notes attach to the invoice header when a journal number exists, otherwise to
                // the order header, in both cases with the line id.
                if (focusedRow.getJournalnr() > 0)
                {
                    menu.add(OrderNotes.NotesAction(focusedRow.getStathodeid(), focusedRow.getLinjeid()));

                } else
                {
                    menu.add(OrderNotes.NotesAction(focusedRow.getHodeid(), focusedRow.getLinjeid()));
                }

                // Item attachments are offered only when the row has a non-empty vareid.
                if (focusedRow.getVareid() != null && focusedRow.getVareid().length() != 0)
                    menu.add(JcrGridMenu.getVedleggMenu(focusedRow.getVareid(), "varer", "Vare dokumenter"));
            }
        });
        table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Prints the line id of the focused row on every selection change, or nothing when
                // no row has focus.
                Object focusedRow = table.getFunctionManager().getSelectionData().getFocusedRow();
                if (focusedRow != null)
                    System.out.println("value change ordre nummer : " + ((OrderLineStatus) focusedRow).getLinjeid());
            }
        });

        // Checks run in order and later backgrounds win: lightBlue for the configured end order
        // type beats lightGreen for a journal number, which beats lightGrey for ordretypeid 50000,
        // which beats lightRed for zero ordered, over the lightYellow default. Example: journalnr
        // 5 and antallbestilt 0 gives an italic, green row.
        GarrevexTableCellStyler.CellStyleModifier<OrderLineStatus> cellStyleModifier = new GarrevexTableCellStyler.CellStyleModifier<OrderLineStatus>()
        {
            @Override
            public CellStyle modifyCellStyle(GarrevexTable<OrderLineStatus> garrevexTable, GarrevexTableCellStyler<OrderLineStatus> garrevexTableCellStyler, CellStyle currentStyle, JTable jtable, int row, int column, boolean paintRowStripe, OrderLineStatus object, GarrevexTableLook garrevexTableLook, int actualRowIndex)
            {
                if (object != null)
                {
                    String columnName = garrevexTable.getMainTable().getColumnName(column);
                    // Styling a copy keeps changes from leaking into the shared current style of
                    // other cells.
                    CellStyle cellStyle = new CellStyle(currentStyle);
                    cellStyle.setSelectionForeground(Color.BLACK);
                    cellStyle.setBackground(lightYellow);
                    if (columnName.equalsIgnoreCase("melding"))
                    {
                        // Only the melding column gets bold text and a note icon, and only for
                        // values of 0 or more; a later italic rule replaces the bold.
                        if (object.getMelding() >= 0)
                        {
                            cellStyle.setFontStyle(Font.BOLD); // bold
                            cellStyle.setIcon(GarrevexIcons.getIcon("images/16/note.png"));
                        }
                    }
                    // compareTo treats 0 and 0.00 as equal, which BigDecimal.equals would not.
                    if (object.getAntallbestilt().compareTo(BigDecimal.ZERO) == 0)
                    {
                        cellStyle.setFontStyle(Font.ITALIC);
                        cellStyle.setBackground(lightRed);
                    }
                    if (object.getOrdretypeid() == 50000)
                    {
                        cellStyle.setFontStyle(Font.ITALIC);
                        cellStyle.setBackground(lightGrey);
                    }
                    if (object.getJournalnr() > 0)
                    {
                        cellStyle.setBackground(lightGreen);
                    }
                    // The end order type is read from the options on every cell, so a changed
                    // option takes effect at the next repaint.
                    if (object.getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd())
                    {
                        cellStyle.setBackground(lightBlue);
                    }
                    currentStyle = cellStyle;
                }
                // Null rows get the incoming style unchanged.
                return currentStyle;
            }
        };
        table.getCellStyler().addCellStyleModifier(cellStyleModifier);
        wrapper.add(table.getView());
        return wrapper;
    }
}
