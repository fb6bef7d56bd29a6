/*
 * Shows the serial-numbered stock of one merchandise item as four tabs: free stock, reserved
 * stock, serial-number history, and received stock that has no serial number. Each tab is a
 * ProgressPanel whose initializeContent runs one filtered database query, wraps the rows in a
 * record type and builds a table with saved column settings. Every table gets an attachment finder
 * that collects CMS nodes linked to the row's purchase, order or statistics head. The same finder
 * feeds both the attachment menu and the selection preview. setMerchandiseId must be called to
 * fill the tabs, and the parent dataForm hosts any purchase or order form opened from a table.
 */
package com.garrevex.olfi.modules.varer.merchandiseseries;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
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
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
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
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.serienr.SerienrUtil;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class MerchandiseSeriesComponent extends TabbedPane{
	/**
	 * Form that opened purchase and order forms are attached to as super form and shown in as the
	 * new main panel.
	 */
	private final dataForm parent;
	public MerchandiseSeriesComponent(dataForm parent){
		super("merchandiseSeriesTab");
		this.parent=parent;
	
	}

	/**
	 * Clears every tab before checking the id, so a null or empty id leaves the pane empty and a
	 * new item never shows another item's tables. A valid id always adds the four tabs in the same
	 * fixed order.
	 */
	public void setMerchandiseId(String vareid){
		removeAllTabs();
		if (vareid == null || vareid.isEmpty()) {
			return;
		}
		
		addTab("Ledig på lager", GarrevexIcons.getIcon("images/16/storage.png"), createInStorageTab(vareid));
		addTab("Reservert på lager ", GarrevexIcons.getIcon("images/16/edit.png"),createInStorageTabReserved(vareid));
		addTab("Historikk", GarrevexIcons.getIcon("images/16/history.png"), createHistoryTab(vareid));
		addTab("På lager uten serienummer", GarrevexIcons.getIcon("images/16/error.png"), createErrorTab(vareid));
	}


	/**
	 * Builds the free-stock tab: fifo rows of this item that carry a serial id and have hodeid 0.
	 */
	private Component createInStorageTab(final String vareid) {
		return new ProgressPanel(){
			@Override
			public Component initializeContent(){
				DBService<varefifoObject> dbService=new DBService(varefifoObject.class);
				// Single quotes in the item id are doubled so the id stays inside the SQL literal,
				// e.g. O'B becomes 'O''B'. A serial id must be neither NULL nor an empty string.
				dbService.addPersistentWhere("varefifo.vareid = '"+vareid.replace("'", "''")+"' and varefifo.SERIENRID is not null AND varefifo.SERIENRID <> '' and varefifo.hodeid =0");
				List<varefifoObject> result = dbService.getResult();
				List<FreeSeriesFifoRecord> createRecords=FreeSeriesFifoRecord.create(result);
				GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("merchandiseSeriesInStorage");
				// Column names are record property names; the visible list sets the display order
				// and the filter-pane list sets the columns offered as filters.
				recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("serienrid","storageIdAndName","lokasjonid","purchaseNumber","supplierIdAndName","kostpris"));
				recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("storageIdAndName","supplierIdAndName","purchaseNumber"));
				GarrevexTable<FreeSeriesFifoRecord> createTable = GarrevexTableFactory.createTable(recipe, createRecords,new FreeSeriesFifoRecord());
				   createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<FreeSeriesFifoRecord>() {

						@Override
						public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<FreeSeriesFifoRecord> selectionData) {
							final FreeSeriesFifoRecord focusedRow = selectionData.getFocusedRow();
							// The purchase entry is added only when the row has a purchase head
							// whose order type id is 10010 or 10012; for any other row this
							// customizer adds nothing to the popup.
							if (focusedRow.purchaseHead!=null&&((10012==focusedRow.purchaseHead.getOrdretypeid()||10010==focusedRow.purchaseHead.getOrdretypeid()))){
								menu.add(new AbstractAction("Åpne innkjøp", GarrevexIcons.getIcon("images/16/shoppingcart_full.png")) {

									@Override
									public void actionPerformed(ActionEvent e) {
										// Opens the purchase form for the row's purchase head
										// inside the parent form.
										InnkjopForm form = new InnkjopForm();
										form.activate();
										form.setOrdre(focusedRow.purchaseHead.getHodeid());
										form.setSuperForm(parent, null);
										parent.setNewMainPanel(null, form);
									}
								});	
							   }
						}
					});
				   // Looks up documents through the purchase statistics head when there is one and
				   // falls back to the purchase head only when it is missing. A row with neither
				   // gives an empty list.
				   CmsTableHelper.AttachmentFinder<FreeSeriesFifoRecord> attachmentFinder = new CmsTableHelper.AttachmentFinder<FreeSeriesFifoRecord>() {
						@Override
						public List getAttachments(FreeSeriesFifoRecord row) {
							List<rep_nodeObject> relatedNodesTooObject = new ArrayList<>();
							innkjopstathodeObject purchaseStatHead = row.getPurchaseStatHead();
							hodeObject purchaseHead = row.getPurchaseHead();
							if (purchaseStatHead != null) {
								relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(purchaseStatHead));
							}else if (purchaseHead != null) {
								relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(purchaseHead));
							}
							return relatedNodesTooObject;
						}
					};
					// The same finder serves both the right-click attachment menu and the preview
					// on selection, so both show the same documents.
					GarrevexTableMenuCustomizer<FreeSeriesFifoRecord> attachmentMenu = CmsTableHelper.getAttachmentMenu(createTable, attachmentFinder, null);
					createTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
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
	 * Builds the reserved tab: fifo rows of this item with a serial id, a non-zero hodeid and
	 * status2 other than 2.
	 */
	private Component createInStorageTabReserved(final String vareid) {
		return new ProgressPanel(){
			@Override
			public Component initializeContent(){
				// Kept in a local because inside the ProgressRunnable below "this" means the
				// runnable, not this panel.
				final ProgressPanel progressPanel = this;
				DBService<varefifoObject> dbService=new DBService(varefifoObject.class);
				dbService.addPersistentWhere("varefifo.vareid = '"+vareid.replace("'", "''")+"' and varefifo.SERIENRID is not null AND SERIENRID <> '' and varefifo.hodeid <> 0 and status2<>2");	
				
				List<varefifoObject> result = dbService.getResult();
				
				List<SeriesReservedFifoRecords> createRecords=SeriesReservedFifoRecords.createObjects(result);

				GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("merchandiseSeriesReserved");
				
				recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("serienrid","orderNumber","customerIdAndName","kostpris","salesPrice","reservert_dato"));
				// The filter pane also offers storage, purchase and supplier columns that are not
				// in the visible list.
				recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("storageIdAndName","orderNumber","customerIdAndName","purchaseNumber","supplierIdAndName"));
				GarrevexTable<SeriesReservedFifoRecords> createTable = GarrevexTableFactory.createTable(recipe, createRecords,new SeriesReservedFifoRecords());
				   createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<SeriesReservedFifoRecords>() {
                        @Override
						public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<SeriesReservedFifoRecords> selectionData) {
							final SeriesReservedFifoRecords focusedRow = selectionData.getFocusedRow();
							// Same rule as in the free-stock tab: the purchase entry only appears
							// for order type ids 10010 and 10012.
							if (focusedRow.purchaseHead!=null&&((10012==focusedRow.purchaseHead.getOrdretypeid()||10010==focusedRow.purchaseHead.getOrdretypeid()))){
								menu.add(new AbstractAction("Åpne innkjøp", GarrevexIcons.getIcon("images/16/shoppingcart_full.png")) {

									@Override
									public void actionPerformed(ActionEvent e) {
										InnkjopForm form = new InnkjopForm();
										form.activate();
										form.setOrdre(focusedRow.purchaseHead.getHodeid());
										form.setSuperForm(parent, null);
										parent.setNewMainPanel(null, form);
									}
								});	
							   }
						}
					});
				   
				  // Default open action for the reserved table: it opens the order that holds the
				  // reservation, with progress shown.
				  createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<SeriesReservedFifoRecords>() {
						Action openTemplate = new AbstractAction("Åpne ordre") {

							@Override
							public void actionPerformed(ActionEvent e) {

							}
						};

						@Override
						public Object getValue(String key) {
							// Action properties such as the name come from the template action, so
							// the open action is labelled "Åpne ordre".
							return openTemplate.getValue(key);
						}

						@Override
						public boolean isWithProgress() {
							return true;
						}

						@Override
						public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<SeriesReservedFifoRecords> selectionData) {
							// Returns false when no row has focus, because the runnable reads the
							// focused row's order number and head id.
							return selectionData.getFocusedRow() != null;
						}

						@Override
						public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<SeriesReservedFifoRecords> selectionData, ProgressWorker worker) {
							
							return new ProgressRunnable() {
								@Override
								public void run() {
									setProgressText("Åpner ordre " + selectionData.getFocusedRow().getOrderNumber());
									try {
										OrdreForm ordre = new OrdreForm(true);
										// The order form is limited to the row's head id before
										// activation, so it loads only that order.
										ordre.data.addPersistentWhere("hodeid", selectionData.getFocusedRow().getHodeid(), "=");
										ordre.activate();
										ordre.setSuperForm(parent, null);
										parent.setNewMainPanel(null, ordre);
								
										// After the order form is shown, this tab's progress
										// indicator is switched off through the captured panel.
										progressPanel.setProgressStarted(false);
									
									} catch (OrderLockerUtil.OrderLockedException ex) {
										// A locked order is reported in an error box titled "Låst"
										// with the exception's message instead of opening the
										// form.
										MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
									}
								}
							};
						}

						@Override
						public void afterRunnable(GarrevexTableFunctionManagerSelectionData<SeriesReservedFifoRecords> selectionData, Runnable runnable) {
						
						}

						
					});
				  
				  // Combines purchase documents, using the statistics head first and the purchase
				  // head as fallback, with the order head's documents. A row with a purchase
				  // statistics head and an order head therefore yields both lists joined, purchase
				  // nodes first.
				  CmsTableHelper.AttachmentFinder<SeriesReservedFifoRecords> attachmentFinder = new CmsTableHelper.AttachmentFinder<SeriesReservedFifoRecords>() {
						@Override
						public List getAttachments(SeriesReservedFifoRecords row) {
							List<rep_nodeObject> relatedNodesTooObject = new ArrayList<>();
							innkjopstathodeObject purchaseStatHead = row.getPurchaseStatHead();
							hodeObject purchaseHead = row.getPurchaseHead();
							
							if (purchaseStatHead != null) {
								relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(purchaseStatHead));
							}
							else if (purchaseHead != null) {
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
					// Title is fixed text; it does not depend on the row or on the nodes found.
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
	 * Builds the history tab from serienrhistorikk rows of this item with a non-empty SERIENR and
	 * serienrhistorikktype 1.
	 */
	private Component createHistoryTab(final String vareid) {
		return new ProgressPanel(){
			@Override
			public Component initializeContent(){
				DBService<serienrhistorikkObject> dbService=new DBService(serienrhistorikkObject.class);
				dbService.addPersistentWhere("serienrhistorikk.vareid = '"+vareid.replace("'", "''")+"' and serienrhistorikk.SERIENR is not null AND serienrhistorikk.SERIENR <> '' and serienrhistorikktype=1");
				List<serienrhistorikkObject> result = dbService.getResult();
				List<SeriesHistoryRecord> createRecords=SeriesHistoryRecord.create(result);

				GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("merchandiseSeriesSold");
				recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("serienr","batchnr","storageIdAndName","customerIdAndName","invoiceNumber","orderNumber","serienrhistorikkdato","costPrice","salesPrice","db","dg"));
				recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("storageIdAndName","customerIdAndName","invoiceNumber","supplierIdAndName"));
				GarrevexTable<SeriesHistoryRecord> createTable = GarrevexTableFactory.createTable(recipe, createRecords,new SeriesHistoryRecord());
				
				   // Unlike the stock tabs, both sources are added on their own here: the
				   // statistics head and the purchase head each add their nodes when present.
				   CmsTableHelper.AttachmentFinder<SeriesHistoryRecord> attachmentFinder = new CmsTableHelper.AttachmentFinder<SeriesHistoryRecord>() {
						@Override
						public List getAttachments(SeriesHistoryRecord row) {
							List<rep_nodeObject> relatedNodesTooObject = new ArrayList<>();
							stathodeObject m = row.getHead();
							if (m != null) {
								// Statistics-head nodes are found by a key of journal number and
								// stathodeid joined with a colon, e.g. journalnr 12 and stathodeid
								// 345 give "12:345", together with the head's table name.
								relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject((m.getJournalnr() + ":" + m.getStathodeid()), m.getTable()));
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
							// Title names the row's invoice number, e.g. "Dokumenter til faktura
							// 1001 og innkjøp".
							return "Dokumenter til faktura " + row.getInvoiceNumber() + " og innkjøp";
						}
					});
                return createTable.getView();
			}
			
		};
	}	
	
	/**
	 * Builds the error tab: received fifo rows (MOTATT = 1) of this item with hodeid 0 whose
	 * serial id is NULL or blank after trimming.
	 */
	private Component createErrorTab(final String vareid) {
		return new ProgressPanel(){
			@Override
			public Component initializeContent(){
				DBService<varefifoObject> dbService=new DBService(varefifoObject.class);
				// TRIM makes ids made only of spaces count as missing, whereas the free-stock tab
				// only excludes exactly empty ids.
				dbService.addPersistentWhere("varefifo.vareid = '"+vareid.replace("'", "''")+"' and (varefifo.SERIENRID IS NULL"+"\n"
						+"   OR TRIM(varefifo.SERIENRID) = '') and varefifo.hodeid =0 AND MOTATT =1");
				List<varefifoObject> result = dbService.getResult();
				List<FreeSeriesFifoRecord> createRecords=FreeSeriesFifoRecord.create(result);
				GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("merchandiseErrorStorage");
				recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("serienrid","storageIdAndName","lokasjonid","purchaseNumber","supplierIdAndName","kostpris"));
				recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("storageIdAndName","supplierIdAndName","purchaseNumber"));
				// Declared final so the save action below can swap rows in this table.
				final GarrevexTable<FreeSeriesFifoRecord> createTable = GarrevexTableFactory.createTable(recipe, createRecords,new FreeSeriesFifoRecord());
				   createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<FreeSeriesFifoRecord>() {

						@Override
						public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<FreeSeriesFifoRecord> selectionData) {
							final FreeSeriesFifoRecord focusedRow = selectionData.getFocusedRow();
							// By Java precedence this reads as (developer mode and null serial id)
							// or (non-null and empty serial id): rows with an empty id always get
							// the entry, rows with a null id only in developer mode.
							if(Workbench.isDeveloperMode()&&focusedRow.getSerienrid()==null ||focusedRow.getSerienrid()!=null&&focusedRow.getSerienrid().isEmpty()){
								menu.add(new AbstractAction("Endre serienummer på fifo record", GarrevexIcons.getIcon("images/16/registry.png")) {
									

									@Override
									public void actionPerformed(ActionEvent e) {
										// Opens a dialog with one text field in which the user
										// types the serial number to store on the fifo row.
										InputDialog d = new InputDialog("Legg til serienummer");
										d.setSubTitle("Mulighet for å sette serienummer på varer som mangler..");
										final JTextField serienrField = new JTextField();
										d.addInputField("Serienummer", serienrField);
										d.addAffirmativeButton(new AbstractAction("Lagre", GarrevexIcons.getIcon("images/16/disk_blue.png")) {

											@Override
											public void actionPerformed(ActionEvent e) {
												// Saves only when the text is non-empty and
												// SerienrUtil reports that this item does not
												// already have that serial number; otherwise an
												// error box names the item and the entered number.
												String vareid=focusedRow.getVareid();
												String snr=serienrField.getText();
												boolean doSerienrExist=SerienrUtil.doSerienrExist(vareid, snr);
												if (!doSerienrExist && !snr.isEmpty()){
												int varefifoid=focusedRow.getVarefifoid();
												
												// Reloads the fifo record by its id, sets the typed
												// serial number and stores it through
												// DBService.lagre.
												varefifoObject fifoRecord=fifoUtils.getFifoRecord(varefifoid);
												fifoRecord.setSerienrid(serienrField.getText());
												DBService<varefifoObject> dbService = new DBService<>(varefifoObject.class);
												dbService.lagre(fifoRecord);
												FreeSeriesFifoRecord changedRow=new FreeSeriesFifoRecord(fifoRecord);
												// The old row is removed and a new record built from
												// the saved fifo object is added, so the table shows
												// the new serial number without being reloaded.
												createTable.getRowManager().removeRow(focusedRow);
												createTable.getRowManager().addRow(changedRow);
												} else {
													 ErrorDialogHelper.showErrorMessageBox(vareid+" med Serienummer  :"+snr, "Serienummer finnes på lager fra før eller du har ikke fyldt ut gyldig serienummer!");
												}
												// The dialog is closed after either branch, both
												// after saving and after the error message.
												d.dispose();
											}
										});
										d.showDialog();
									}
								});	
							
							   }
						}
					});
				   // Same lookup as in the free-stock tab: the purchase statistics head first, the
				   // purchase head only as fallback.
				   CmsTableHelper.AttachmentFinder<FreeSeriesFifoRecord> attachmentFinder = new CmsTableHelper.AttachmentFinder<FreeSeriesFifoRecord>() {
						@Override
						public List getAttachments(FreeSeriesFifoRecord row) {
							List<rep_nodeObject> relatedNodesTooObject = new ArrayList<>();
							innkjopstathodeObject purchaseStatHead = row.getPurchaseStatHead();
							hodeObject purchaseHead = row.getPurchaseHead();
							if (purchaseStatHead != null) {
								relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(purchaseStatHead));
							}else if (purchaseHead != null) {
								relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(purchaseHead));
							}
							return relatedNodesTooObject;
						}
					};
					GarrevexTableMenuCustomizer<FreeSeriesFifoRecord> attachmentMenu = CmsTableHelper.getAttachmentMenu(createTable, attachmentFinder, null);
					createTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
					CmsTableHelper.addPreviewOnSelection(createTable, attachmentFinder, new CmsTableHelper.TitleBuilder<FreeSeriesFifoRecord>() {

						@Override
						public String buildTitle(FreeSeriesFifoRecord row, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {
							// Same fixed title as the free-stock tab, since these rows also only
							// link to purchase documents.
							return "Dokumenter til innkjøp";
						}
					});
                return createTable.getView();
			}
			
		};
	}
	
	
}
