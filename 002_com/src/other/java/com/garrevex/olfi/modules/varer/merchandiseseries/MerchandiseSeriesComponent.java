/*
 * Shows the serial-numbered stock of one merchandise id as three tabs: free stock, reserved stock
 * and sales history. Each tab is a ProgressPanel whose initializeContent runs one query, wraps the
 * rows in a record type and builds a table from a named recipe. It then adds right-click menus, an
 * attachment menu and a document preview to that table. The tabs are empty until setMerchandiseId
 * is called, and each call rebuilds them. The parent dataForm is the host that the purchase and
 * order forms opened from the tables are shown in.
 */
package com.garrevex.olfi.modules.varer.merchandiseseries;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

public class MerchandiseSeriesComponent extends TabbedPane {
    /**
     * The form that hosts this pane; opened purchase and order forms are set as its sub-forms and
     * shown in its main panel.
     */
    private final dataForm parent;
    
    
    
    public MerchandiseSeriesComponent(dataForm parent) {
        // The string passed to TabbedPane identifies this pane.
        super("merchandiseSeriesTab");
        this.parent = parent;
    }

    
    /**
     * Rebuilds the tabs for a merchandise id; a null or empty id leaves the pane with no tabs at
     * all.
     */
    public void setMerchandiseId(String merchandiseId) {
        // Clears the tabs first, so tables left from a previously shown merchandise never stay
        // next to the new ones.
        removeAllTabs();
        if (merchandiseId != null && !merchandiseId.isEmpty()) {
            
            addTab("Ledig på lager", GarrevexIcons.getIcon("images/16/storage.png"), createInStorageTab(merchandiseId));
            addTab("Reservert på lager ", GarrevexIcons.getIcon("images/16/edit.png"), createInStorageTabReserved(merchandiseId));
            addTab("Historikk", GarrevexIcons.getIcon("images/16/history.png"), createHistoryTab(merchandiseId));
        }
    }
    
    /**
     * Builds the tab of serial-numbered fifo rows for the merchandise that are not tied to any
     * head.
     */
    private Component createInStorageTab(final String merchandiseId) {
        return new ProgressPanel() {

            @Override
            public Component initializeContent() {

                DBService<varefifoObject> dbService = new DBService<>(varefifoObject.class);
                // The id is put straight into the SQL text with each single quote doubled, so AB'1
                // becomes 'AB''1'. Rows need a non-empty SERIENRID and hodeid = 0; the reserved
                // tab uses the same filter but with hodeid <> 0.
                dbService.addPersistentWhere("varefifo.vareid = '" + merchandiseId.replace("'", "''") + "' and varefifo.SERIENRID is not null AND varefifo.SERIENRID <> '' and varefifo.hodeid =0");
                
                List<varefifoObject> result = dbService.getResult();

                // Wraps each fifo row so the table can show derived columns such as storage,
                // purchase and supplier.
                List<FreeSeriesFifoRecord> createRecords = FreeSeriesFifoRecord.create(result);
                
                // The recipe key names the stored table settings, so each of the three tabs keeps
                // its own layout.
                GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("merchandiseSeriesInStorage");
                recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("serienrid", "storageIdAndName", "lokasjonid", "purchaseNumber", "supplierIdAndName", "kostpris"));
                recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("storageIdAndName", "supplierIdAndName", "purchaseNumber"));
                // The empty FreeSeriesFifoRecord is passed as a prototype row next to the real
                // records.
                GarrevexTable<FreeSeriesFifoRecord> createTable = GarrevexTableFactory.createTable(recipe, createRecords, new FreeSeriesFifoRecord());
                createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<FreeSeriesFifoRecord>() {

                    @Override
                    public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<FreeSeriesFifoRecord> selectionData) {
                        final FreeSeriesFifoRecord focusedRow = selectionData.getFocusedRow();
                        // The "Åpne innkjøp" entry is offered only when the row has a purchase
                        // head whose ordretypeid is 10012 or 10010. For other rows the menu gets
                        // no purchase entry.
                        if ( (focusedRow.getPurchaseHead() != null) && ((10012 == focusedRow.getPurchaseHead().getOrdretypeid()) || 10010== focusedRow.getPurchaseHead().getOrdretypeid())) {
                            menu.add(new AbstractAction("Åpne innkjøp", GarrevexIcons.getIcon("images/16/shoppingcart_full.png")) {

                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // The form is activated before the purchase is loaded by its
                                    // hodeid, then linked to the parent and shown in the parent's
                                    // main panel.
                                    InnkjopForm form = new InnkjopForm();
                                    form.activate();
                                    form.setOrdre(focusedRow.getPurchaseHead().getHodeid());
                                    form.setSuperForm(parent, null);
                                    parent.setNewMainPanel(null, form);
                                }
                            });
                        }
                    }
                    
                });    
                
                // Collects the documents for a row. Nodes of the purchase stat head take priority,
                // and the purchase head is used only when there is no stat head. With neither, the
                // list is empty.
                CmsTableHelper.AttachmentFinder<FreeSeriesFifoRecord> attachmentFinder = new CmsTableHelper.AttachmentFinder<FreeSeriesFifoRecord>() {
                    @Override
                    public List getAttachments(FreeSeriesFifoRecord row) {
                        List<rep_nodeObject> relatedNodesTooObject = new ArrayList<>();
                        innkjopstathodeObject purchaseStatHead = row.getPurchaseStatHead();
                        hodeObject purchaseHead = row.getPurchaseHead();
                        if (purchaseStatHead != null) {
                            relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(purchaseStatHead));
                        } else if (purchaseHead != null) {
                            relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(purchaseHead));
                        }
                        
                        return relatedNodesTooObject;
                    }
                };
                // The same finder drives both the attachment menu and the preview, so both always
                // show the same documents for a row.
                GarrevexTableMenuCustomizer<FreeSeriesFifoRecord> attachmentMenu = CmsTableHelper.getAttachmentMenu(createTable, attachmentFinder, null);
                createTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
                // The preview title is fixed and does not depend on the selected row.
                CmsTableHelper.addPreviewOnSelection(createTable, attachmentFinder, new CmsTableHelper.TitleBuilder<FreeSeriesFifoRecord>() {
                    @Override
                    public String buildTitle(FreeSeriesFifoRecord row, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {
                        return "Dokumenter til innkjøp";
                    }
                });
                return createTable.getView();
            }
            
                    
                    
        };
    }
    
    /**
     * Builds the tab of serial-numbered fifo rows that are tied to a head, opening the order on a
     * default action.
     */
    private Component createInStorageTabReserved(final String merchandiseId) {
        return new ProgressPanel() {

            @Override
            public Component initializeContent() {
                // Keeps a reference to this panel so the order-opening runnable further down can
                // reset its progress state.
                final ProgressPanel progressPanel = this;
                DBService<varefifoObject> dbService = new DBService<>(varefifoObject.class);
                // Requires hodeid <> 0 and status2 <> 2, unlike the free-stock tab, which requires
                // hodeid = 0.
                dbService.addPersistentWhere("varefifo.vareid = '" + merchandiseId.replace("'", "''") + "' and varefifo.SERIENRID is not null AND SERIENRID <> '' and varefifo.hodeid <> 0 and status2<>2");
                List<varefifoObject> result = dbService.getResult();
                // Each fifo row is wrapped so order, customer and sales price can be shown beside
                // the fifo data.
                List<SeriesReservedFifoRecords> createRecords = SeriesReservedFifoRecords.createObjects(result);
                GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("merchandiseSeriesReserved");
                recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("serienrid", "orderNumber", "customerIdAndName", "kostpris", "salesPrice", "reservert_dato"));
                recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("storageIdAndName", "orderNumber", "customerIdAndName", "purchaseNumber", "supplierIdAndName"));
                GarrevexTable<SeriesReservedFifoRecords> createTable = GarrevexTableFactory.createTable(recipe, createRecords, new SeriesReservedFifoRecords());
                createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<SeriesReservedFifoRecords>() {

                    @Override
                    public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<SeriesReservedFifoRecords> selectionData) {
                        final SeriesReservedFifoRecords focusedRow = selectionData.getFocusedRow();
                        // Same purchase-opening rule as the free-stock tab: only purchase heads
                        // with ordretypeid 10012 or 10010 get the menu entry.
                        if ((focusedRow.getPurchaseHead() != null) && ((10012 == focusedRow.getPurchaseHead().getOrdretypeid()) || 10010== focusedRow.getPurchaseHead().getOrdretypeid())) {
                            menu.add(new AbstractAction("Åpne innkjøp", GarrevexIcons.getIcon("images/16/shoppingcart_full.png")) {

                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    InnkjopForm form = new InnkjopForm();
                                    form.activate();
                                    form.setOrdre(focusedRow.getPurchaseHead().getHodeid());
                                    form.setSuperForm(parent, null);
                                    parent.setNewMainPanel(null, form);
                                }
                            });
                        }
                    }
                });
                // Replaces the table's default open action with one that opens the order behind
                // the focused row in an OrdreForm.
                createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<SeriesReservedFifoRecords>() {
                    
                    // This action's own actionPerformed does nothing; it serves only as the source
                    // of the properties, such as the "Åpne ordre" name, that getValue hands to the
                    // table.
                    private Action openTemplate = new AbstractAction("Åpne ordre") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                        }
                    };    
                    
                    @Override
                    public Object getValue(String key) {
                        return openTemplate.getValue(key);
                    }

                    @Override
                    public boolean isWithProgress() {
                        // Asks the table to run the open action with progress.
                        return true;
                    }

                    @Override
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<SeriesReservedFifoRecords> selectionData) {
                        // Returns false, so the open does not run, when there is no focused row;
                        // the runnable below therefore always finds one.
                        return selectionData.getFocusedRow() != null;
                    }

                    @Override
                    public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<SeriesReservedFifoRecords> selectionData, ProgressWorker worker) {
                        return new ProgressRunnable() {
                            @Override
                            public void run() {
                                // The progress text shows the order number of the focused row.
                                setProgressText("Åpner ordre " + selectionData.getFocusedRow().getOrderNumber());
                                try {
                                {
                                    OrdreForm form = new OrdreForm(true);
                                    // Restricts the order form's data to the focused row's hodeid
                                    // before the form is activated and loads it.
                                    form.data.addPersistentWhere("hodeid", selectionData.getFocusedRow().getHodeid(), "=");
                                    form.activate();
                                    form.setSuperForm(parent, null);
                                    parent.setNewMainPanel(null, form);
                                    // Reached only after the form is shown; it clears the started
                                    // state of the reserved tab's panel.
                                    progressPanel.setProgressStarted(false);    
                                }
                                } catch (OrderLockerUtil.OrderLockedException ex) {
                                        MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
                                }
                            }
                        };
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<SeriesReservedFifoRecords> selectionData, Runnable runnable) {
                    }
                });

                // Same purchase rule as the free-stock finder (stat head first, otherwise purchase
                // head), and additionally adds the order head's documents whenever the row has
                // one.
                CmsTableHelper.AttachmentFinder<SeriesReservedFifoRecords> attachmentFinder = new CmsTableHelper.AttachmentFinder<SeriesReservedFifoRecords>() {
                    @Override
                    public List getAttachments(SeriesReservedFifoRecords row) {
                        List<rep_nodeObject> relatedNodesTooObject = new ArrayList<>();
                        innkjopstathodeObject purchaseStatHead = row.getPurchaseStatHead();
                        hodeObject purchaseHead = row.getPurchaseHead();
                        if (purchaseStatHead != null) {
                            relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(purchaseStatHead));
                        } else if (purchaseHead != null) {
                            relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(purchaseHead));
                        }
                        if (row.getOrderHead() != null) {
                            relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(row.getOrderHead()));
                        }
                        return relatedNodesTooObject;
                    }
                };
                GarrevexTableMenuCustomizer<SeriesReservedFifoRecords> attachmentMenu = CmsTableHelper.getAttachmentMenu(createTable, attachmentFinder, null);
                createTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
                // The preview title is fixed and covers both purchase and order documents.
                CmsTableHelper.addPreviewOnSelection(createTable, attachmentFinder, new CmsTableHelper.TitleBuilder<FreeSeriesFifoRecord>() {
                    @Override
                    public String buildTitle(FreeSeriesFifoRecord row, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {
                        return "Dokumenter til innkjøp og ordre";
                    }
                });
                return createTable.getView();
            }
        };
    }
    
    /**
     * Builds the sales history tab from serial number history rows of type 1, with invoice, order,
     * price and margin columns.
     */
    private Component createHistoryTab(final String merchandiseId) {
        return new ProgressPanel() {

            @Override
            public Component initializeContent() {
                DBService<serienrhistorikkObject> dbService = new DBService<>(serienrhistorikkObject.class);
                // Filters on serienrhistorikktype=1 and a non-empty SERIENR; the id is quoted and
                // escaped as in the stock tabs.
                dbService.addPersistentWhere("serienrhistorikk.vareid = '" + merchandiseId.replace("'", "''") + "' and serienrhistorikk.SERIENR is not null AND serienrhistorikk.SERIENR <> '' and serienrhistorikktype=1");
                List<serienrhistorikkObject> result = dbService.getResult();
                // Each row's constructor runs its own head, line and purchase lookups, so building
                // this list costs several queries per history row.
                List<SeriesHistoryRecord> createRecords = SeriesHistoryRecord.create(result);
                GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("merchandiseSeriesSold");
                recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("serienr", "batchnr", "storageIdAndName", "customerIdAndName", "invoiceNumber", "orderNumber", "serienrhistorikkdato", "costPrice", "salesPrice", "db", "dg"));
                recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("storageIdAndName", "customerIdAndName", "invoiceNumber", "supplierIdAndName"));
                GarrevexTable<SeriesHistoryRecord> createTable = GarrevexTableFactory.createTable(recipe, createRecords, new SeriesHistoryRecord());

                // Sales documents are looked up by a "journalnr:stathodeid" key plus the head's
                // table name; journalnr 5 and stathodeid 12 give "5:12". Purchase documents are
                // added independently when a purchase head was found.
                CmsTableHelper.AttachmentFinder<SeriesHistoryRecord> attachmentFinder = new CmsTableHelper.AttachmentFinder<SeriesHistoryRecord>() {
                    @Override
                    public List getAttachments(SeriesHistoryRecord row) {
                        List<rep_nodeObject> relatedNodesTooObject = new ArrayList<>();
                        stathodeObject stathode = row.getHead();
                        if (stathode != null) {
                            relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(stathode.getJournalnr() + ":" + stathode.getStathodeid(), stathode.getTable()));
                        }
                        innkjopstathodeObject purchaseHead = row.getPurchaseHead();
                        if (purchaseHead != null) {
                            relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(purchaseHead));
                        }
                        return relatedNodesTooObject;
                    }
                };
                GarrevexTableMenuCustomizer<SeriesHistoryRecord> attachmentMenu = CmsTableHelper.getAttachmentMenu(createTable, attachmentFinder, null);
                createTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
                CmsTableHelper.addPreviewOnSelection(createTable, attachmentFinder, new CmsTableHelper.TitleBuilder<SeriesHistoryRecord>() {
                    @Override
                    public String buildTitle(SeriesHistoryRecord row, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {
                        // The title includes the row's invoice number, which stays 0 when the row
                        // has no sales head.
                        return "Dokumenter til faktura " + row.getInvoiceNumber() + " og innkjøp";
                    }
                });
                return createTable.getView();
            }

        };
    }
    
}
