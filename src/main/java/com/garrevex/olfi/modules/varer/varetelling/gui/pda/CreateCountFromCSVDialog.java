/*
 * Shows parsed count rows in a table and, on OK, turns them into a stored stock count for one
 * warehouse. The OK action first reports rows that match no item and offers to switch on stock
 * control for matched items that lack it. It then asks for a warehouse and builds one count unit
 * per stock-controlled item with its expected stock and EAN codes. Next it saves the count and
 * writes one record per unit with the imported quantity. Finally it moves the source file aside
 * and opens the count's detail view in the menu.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.pda;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.grid.runnables.GenerateNullRecord;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountMenu;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.modules.varer.varetelling.objects.Warehouse;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateCountFromCSVDialog extends StandardDialog {

	/**
	 * The file is kept only so that the new count can be named after it and the file can be moved
	 * once the save succeeds.
	 */
	public CreateCountFromCSVDialog(final List<CountingRow> cvsModel,final ItemCountMenu menu,final File file) {
		super("Opprette varetelling fra PDA fil", null, GarrevexIcons.getIcon("images/32/import.png"));
		setPreferredSize(new Dimension(800, 600));
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
				"CreateCountFromCSV");
		// The column keys match the property names exposed by the getters of CountingRow.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder()
				.addAll(Arrays.asList("vareid", "ean", "varenavn", "antall", "finnesIGarrevex", "lagerstyrt"));
		final GarrevexTable<CountingRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,
				cvsModel, new CountingRow());

		addAffirmativeButton(new AbstractOkAction() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Se etter varene finnes i Garrevex
				Set<String> finnesIkke = new HashSet<String>();
				Set<String> ikkeLagerstyrte = new HashSet<String>();
				// The else-if puts each row into at most one set, so an unmatched row is never
				// also offered for stock control. The sets collapse repeated item ids into one
				// entry.
				for (CountingRow c : cvsModel) {
					if(!c.isFinnesIGarrevex()) {
						finnesIkke.add(c.getVareid());
					}
					else if(!c.isLagerstyrt()) {
						ikkeLagerstyrte.add(c.getVareid());
					}
				}
				
				if(!finnesIkke.isEmpty()) {
					MessageBox.createPrintBox(
							CreateCountFromCSVDialog.this, 
							"Varer finnes ikke", 
							"Disse varene blir ikke lagt med i tellingen",
							Arrays.toString(finnesIkke.toArray())).showDialog();
				}
				
				boolean fixetLagestyring = false;
				if(!ikkeLagerstyrte.isEmpty()) {
					if(QuestionDialogHelper.showQuestionMessageBox(
							CreateCountFromCSVDialog.this, 
							"Ikke lagerstyrte varer ", 
							"Varer som ikke er lagerstyrt taes ikke med i tellingen.\n Ønsker du å skru på lagestyring på varene: \n" +
							Arrays.toString(ikkeLagerstyrte.toArray()))) {
						
						// Each item is fetched again and saved with stock control on. The loop
						// below looks items up anew, so these items are then included in the
						// count.
						DBService<varerObject> dbs = new DBService<varerObject>(varerObject.class);
						for(String vid: ikkeLagerstyrte) {
							varerObject v = vareUtil.getVare(vid);
							v.setLagerstyring(true);
							dbs.lagre(v);
						}
						fixetLagestyring = true;
						
					}
				}
				
				 StringBuilder q = new StringBuilder();
				 IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("lagerid", "navn", "lager", null,
							false, GarrevexIcons.getIcon("images/16/storage.png"),null,true);

					IdNameJDataComboTable showInputBoxForComponent = InputBox
							.showInputBoxForComponent(CreateCountFromCSVDialog.this, "Velg lager", null, idNameJDataComboTable);
					// Everything after this point runs only when the warehouse input box returns
					// the component rather than null.
					if (showInputBoxForComponent != null) {
						ItemCount itemCount = new ItemCount();
						itemCount.setOwnerId(Workbench.getUser().getSelgerid());
						itemCount.setOwnerName(Workbench.getUser().getNavn());
						itemCount.setDueDate(new Date());
						Warehouse wareHouse = new Warehouse();
						// These values stay in use when reading the selected row throws
						// NotFoundException, which is only logged.
						int lagerId = 1;
						String lagerNavn = "Default lager";
						try {
							IdNameRow selectedIdNameRow = idNameJDataComboTable.getSelectedIdNameRow();
							

							lagerId = Integer.parseInt(selectedIdNameRow.getId());
							lagerNavn = selectedIdNameRow.getName();
						} catch (NotFoundException ex) {
							Logger.getLogger(CreateCountFromCSVDialog.class.getName()).log(Level.SEVERE, null, ex);
						}
						wareHouse.setId(lagerId);
						wareHouse.setName(lagerNavn);
						itemCount.getWarehouseList().add(wareHouse);
						itemCount.setDescription("Imported from PDA");
						
						List<ItemCountUnit> itemCountUnitList = new ArrayList<ItemCountUnit>();
						// Rows are resolved by vareid, which the parser has already replaced with
						// the matched item's id. Rows with no item or without stock control are
						// silently dropped here. A repeated item produces one unit per row.
						for (CountingRow c : cvsModel) {
							String vareid = c.getVareid();
							varerObject vare = vareUtil.getVare(vareid);

							boolean brukVareITelling = false;
							if (vare != null) {
								if (vare.getLagerstyring()) {
									ItemCountUnit lcu = new ItemCountUnit();
									lcu.setWarehouseId(lagerId);
									lcu.setWareHouseName(lagerNavn);
									lcu.setStockId(vare.getVareid());
									lcu.setStockName(vare.getVarenavn());
									lcu.setImportedCount(new BigDecimal(c.getAntall()));
									lcu.setStockGroupId(vare.getVaregruppeid());
									lcu.setUnit(vare.getEnhetsalg());
									lcu.setItemPrice(vare.getInnkjopspris());
									// Expected stock is on-hand plus reserved minus picked, all
									// for the chosen warehouse. For example, 10 on hand, 2
									// reserved and 3 picked gives 9.
									BigDecimal antLager = lager
											.antallPaaLagerUtenInnkjop(vare.getVareid(), wareHouse.getId())
											.add(lager.getAntallReservertUtenInnkjop(vare.getVareid(), wareHouse.getId()));
									antLager = antLager.subtract(
											lager.getAntallVarerPlukket(vare.getVareid(), wareHouse.getId()));
									lcu.setPreStockCount(antLager);

									jData jdata = new jData();
									try {
										// Single quotes in the id are doubled so the id stays a
										// single SQL string literal.
										jdata.query("select eanid from ean where vareid = '" + vare.getVareid().replace("'", "''") + "'");
										// Every non-empty EAN of the item is attached to the unit,
										// so the count can later be matched by any of its
										// barcodes.
										if (jdata.gotoFirst()) {
											do {
												if (jdata.getPropertyString("eanid") != null
														&& jdata.getPropertyString("eanid").length() != 0) {

													lcu.addEan(jdata.getPropertyString("eanid"));
												}
											} while (jdata.gotoNext());
										}
									} finally {
										jdata.close();
									}
									itemCountUnitList.add(lcu);
								}
							}
						}

						itemCount.setItemCountUnitList(itemCountUnitList);
						VaretellingUtil.fixVareListeStatus(itemCount, itemCountUnitList);
						// A count without a name is named after the file plus today's date, for
						// example "scan.csv" followed by the formatted date.
						if (itemCount.getName() == null || itemCount.getName().length() == 0) {
							itemCount.setName(file.getName() + " " + FormatHelper.formatDateAsDefault(new Date()));
						}

						// A save failure is reported and the action stops there. No records
						// are written, the file is not moved and the details view is not
						// opened.
						try {
							VaretellingUtil.saveItemCount(itemCount);
						} catch (Exception ex) {
							MessageBox.createErrorMessageBox("Klarte ikke lagre", "", ex).showDialog();
							return;
						}
						// The records are written only after the count has been saved, and each
						// one carries itemCount.getId() as its count id. Each record holds the
						// imported quantity tagged with source "PDA".
						DBService h = new DBService<itemcountrecordObject>(itemcountrecordObject.class);
						for (ItemCountUnit itemCountUnit : itemCountUnitList) {
							itemcountrecordObject vs = new itemcountrecordObject();
							vs.setDatetime(new java.sql.Timestamp(new Date().getTime()));
							vs.setUserid(Workbench.getUser().getSelgerid());
							vs.setUsername(Workbench.getUser().getNavn());
							vs.setKildeid("PDA");
							vs.setItemname(
									GenerateNullRecord.clean(RecordNameUtil.getVareNavn(itemCountUnit.getStockId())));
							vs.setItemcountid(itemCount.getId());
							vs.setItemcount(itemCountUnit.getImportedCount());
							vs.setItemid(itemCountUnit.getStockId());
							vs.setWarhouseid(itemCountUnit.getWarehouseId());
							h.lagre(vs);

						}
						// The file is moved into a "lest" subfolder beside it, so a later file
						// choice in the same folder does not show it again.
						File readFolder = new File(file.getParentFile(),"lest");
						readFolder.mkdirs();
						file.renameTo(new File(readFolder,file.getName()));
						CreateCountFromCSVDialog.this.dispose();
						ItemCountDetails cv = new ItemCountDetails(itemCount, menu);
						cv.setSuperForm(menu, "Varetelling meny");
						menu.setNewMainPanel(cv,"Varetelling detaljer");
						menu.getActiveCounts().addRows(new ItemCount[]{itemCount});
					}
			}
		});
		addDefaultAbortButton();
		setView(createTable.getView());
	}
}
