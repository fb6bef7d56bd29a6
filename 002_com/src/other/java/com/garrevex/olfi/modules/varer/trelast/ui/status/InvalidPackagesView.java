/*
 * Lists lumber packages flagged ukurant and not passive within a date window, and offers actions
 * to mark them passive, give them a new item number, or make them valid at a chosen storage and
 * location. The fields fromDate and toDate are shared: the table-selection actions set them and
 * refresh, and initializeRows builds its query from them. ChangeMerchandise saves the new vareid
 * and then hands over to SetValidAction. SetValidAction checks every selected package with
 * isPackageValid before asking for a storage location and calling TrelastUtil.makePackagesValid.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.combobox.DefaultDateModel;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationComboTableController;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InvalidPackagesView extends SplitMenuView {
	
	/**
	 * 86400000 ms is one day, so the default window starts seven days back (7 × 86,400,000 =
	 * 604,800,000 ms) and ends one day ahead, which keeps packages stamped later today inside it.
	 * A null bound drops that condition from the query.
	 */
	private Date fromDate = new Date(System.currentTimeMillis() - (86400000L*7));
	private Date toDate = new Date(System.currentTimeMillis() + (86400000L));;
	/**
	 * One shared instance, used by the menu and called directly by ChangeMerchandise after it
	 * rewrites item numbers.
	 */
	private final SetValidAction setValidAction = new SetValidAction(); 
	
	
	private InvalidPackagesTable table = new InvalidPackagesTable();
	
	public InvalidPackagesView() {
	    super("InvalidPackagesView");
	    setView(table);
	}
	
	public void refresh() {
		table.refresh();
		table.updateUI();
	}
	
	private class InvalidPackagesTable extends BeanTableTab<trelast_pakkeObject> {
		
		public InvalidPackagesTable() {
			super("InvalidPackagesTable", trelast_pakkeObject.class);
			
			// Makes the vertical menu groups also reachable from the table's right-click popup.
			setAddVerticalBarMenuGroupsToMousePopup(true);
			
			//Legger til en gruppe med knapper (Rutiner)

			addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"),
					new Action[]{setValidAction, new ChangeMerchandise(), new AbstractAction("Slett pakke", GarrevexIcons.getIcon("images/16/garbage.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Packages are not removed from the database but set passiv and saved
							// one by one. The query only loads passiv = 0 rows, so they stay out
							// on reload, and removeRows drops them from view without a reload.
							List<trelast_pakkeObject> selectedObjects = table.getSelectedObjects();
							
							DBService<trelast_pakkeObject> dBService = new DBService<>(trelast_pakkeObject.class);
							for(trelast_pakkeObject t : selectedObjects) {
								t.setPassiv(true);
								dBService.lagre(t);
							}
							
							table.removeRows(selectedObjects);
						}
					}});
			
			//Legger til en gruppe for tabellutvalg
			addVerticalBarMenuGroup("Tabellutvalg", GarrevexIcons.getIcon("images/32/table_selection_row.png"),
					new Action[]{new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							refresh();
						}
					}, new AbstractAction("Manuelt utvalg", GarrevexIcons.getIcon("images/16/calendar.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Both date panels are seeded from the current bounds, and a null
							// bound shows the current time instead. Nothing changes unless Ok is
							// pressed.
							StandardDialog standardDialog = new StandardDialog("Velg fra og til dato", "Sett opp utvalg for rapporten", GarrevexIcons.getIcon("images/32/calendar.png"));
							JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
							
							DateChooserPanel from = createDateChooserPanel(fromDate);
							jPanel.setBackground(Color.white);
							from.setBorder(BorderFactory.createTitledBorder("Fra dato"));
							DateChooserPanel to = createDateChooserPanel(toDate);
							to.setBorder(BorderFactory.createTitledBorder("Til dato"));
							
							jPanel.add(from);
							jPanel.add(to);
							
							standardDialog.setView(jPanel);
							standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
								@Override
								public void actionPerformed(ActionEvent e) {
									// Whatever the panels report, null included, becomes the new
									// bound, and a null bound removes that date condition from the
									// query.
									fromDate = from.getSelectedDate();
									toDate = to.getSelectedDate();
									refresh();
									updateUI();
									standardDialog.dispose();
								}
							});
							standardDialog.addDefaultAbortButton();
							standardDialog.showDialogInCenter();
						}
					}, new AbstractAction("Siste 7 dager", GarrevexIcons.getIcon("images/16/star_yellow.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Same window as the field defaults: seven days back to one day ahead.
							fromDate = new Date(System.currentTimeMillis() - (86400000L*7));
							toDate = new Date(System.currentTimeMillis() + (86400000L));
							refresh();
							updateUI();
						}
					}, new AbstractAction("Siste 30 dager", GarrevexIcons.getIcon("images/16/intofield.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							// 3,600,000 ms × 720 = 2,592,000,000 ms, i.e. 30 days back. The upper
							// bound is again one day ahead.
							fromDate = new Date(System.currentTimeMillis() - (3600000L*720));
							toDate = new Date(System.currentTimeMillis() + (86400000L));
							refresh();
							updateUI();
						}
					}, new AbstractAction("Alle", GarrevexIcons.getIcon("images/16/table_selection_row.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Both bounds null means initializeRows adds no DATO_TID condition, so
							// every ukurant, non-passive package is loaded.
							fromDate = null;
							toDate = null;
							refresh();
							updateUI();
						}
					}});
		}
		
		/**
		 * Builds the filter starting from "1 = 1" so each optional condition can be appended with
		 * " AND " whatever precedes it. With both bounds null the filter is "1 = 1 AND ukurant = 1
		 * AND passiv = 0". Bounds are written through Timestamp.toString, giving the yyyy-mm-dd
		 * hh:mm:ss.fffffffff form.
		 */
		public List<trelast_pakkeObject> initializeRows() {
			DBService<trelast_pakkeObject> dBService = new DBService<>(trelast_pakkeObject.class);
			String sql = "1 = 1";
			if(fromDate != null) {
				sql += " AND DATO_TID >= '" + new Timestamp(fromDate.getTime()) + "'";
			}
			if(toDate != null) {
				sql += " AND DATO_TID <= '" + new Timestamp(toDate.getTime()) + "'";
			}
			
			sql += " AND ukurant = 1 AND passiv = 0";	//Ikke vis forkastede pakker
			dBService.addPersistentWhere(sql);
			dBService.setOrderType(1);
			dBService.useLimit(false);
			return dBService.getAll(false).getLinjer();
		}
	}
	
	/**
	 * Seeds the panel with the given date, or the current time when it is null, and shows the time
	 * part too. The createButton override hides any button whose text is "ok" in any case, so only
	 * the surrounding dialog's Ok confirms the choice.
	 */
	private DateChooserPanel createDateChooserPanel(Date selectedDate) {
		DefaultDateModel model = new DefaultDateModel(); 
		DateChooserPanel dateChooserPanel = new DateChooserPanel(model) {
			@Override
			protected AbstractButton createButton(String text, String tooltip) {
				AbstractButton createButton = super.createButton(text, tooltip);
				createButton.setVisible(!text.equalsIgnoreCase("ok"));
				return createButton;
			};
		};
		
		Calendar currentDate = Calendar.getInstance();
		if(selectedDate != null) {
			currentDate.setTime(selectedDate);
		}
		dateChooserPanel.setSelectedCalendar(currentDate);
		dateChooserPanel.setShowOKButton(false);
		dateChooserPanel.setTimeDisplayed(true);
		dateChooserPanel.setShowOKButton(false);
		dateChooserPanel.setShowNoneButton(true);
		dateChooserPanel.setShowTodayButton(false);
		return dateChooserPanel;
	}
	
	/**
	 * Returns the chosen (storage, location) ids, or null when the dialog closes without Ok. The
	 * exit value is read after showDialogInCenter returns, and only the Ok handler sets it to 1.
	 */
	private Pair<Integer, Integer> getStorageLocation() {
		IntegerStandardDialog standardDialog = new IntegerStandardDialog(
				"Før inn på lager", "Velg lager/lokasjon for innmelding",
				GarrevexIcons.getIcon("images/32/jar_bean.png"));
		
		// Both holders start at 0 and are filled by the combo tables through the controller.
		ValueHolder storage = new ValueHolder(0);
		ValueHolder location = new ValueHolder(0);
		StorageLocationComboTableController storageLocationComboTableController = new StorageLocationComboTableController(storage, location);
		
		JPanel jPanel = new JPanel(new GridLayout(2, 2, 5, 15));
		jPanel.add(new JLabel("Lager: "));
		jPanel.add(storageLocationComboTableController.getStorageTable());
		jPanel.add(new JLabel("Lokasjon: "));
		jPanel.add(storageLocationComboTableController.getLocationTable());
		standardDialog.setView(UiUtils.wrapInBorderLayoutPanels(jPanel,false));
		standardDialog.setPreferredSize(new Dimension(300, 200));
		
		standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ok is refused until a lager record with the storage id exists, then a lokasjon
				// record with the location id. The dialog stays open with an alert on the
				// offending table.
				int intValue = storage.intValue();
				int intValue2 = location.intValue();
				
				if(!ExistUtils.doRecordExist(intValue, "lager")) {
					SimpleAlert.showAlert("Du må velge lager", storageLocationComboTableController.getStorageTable());
					return;
				}
				if(!ExistUtils.doRecordExist(intValue2, "lokasjon")) {
					SimpleAlert.showAlert("Du må velge lokasjon", (JComponent) storageLocationComboTableController.getLocationTable());
					return;
				}
				standardDialog.setExitValue(1);
				standardDialog.dispose();
			}
		});
		standardDialog.addDefaultAbortButton();
		standardDialog.showDialogInCenter();
		
		if(standardDialog.getExitValue() == 1) return new Pair<Integer, Integer>((Integer)storage.intValue(), (Integer)location.intValue());
		else return null;
	}
	
	private class SetValidAction extends AbstractAction {
		public SetValidAction() {
			 super("Gjør kurant", GarrevexIcons.getIcon("images/16/check.png"));
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Validation is all-or-nothing. The first package that fails shows its reason and the
			// action ends before any dialog or save. With an empty selection the loop passes and
			// the storage dialog still opens.
			List<trelast_pakkeObject> selectedObjects = table.getSelectedObjects();
			
			//Sjekk validering for alle pakker
			for(trelast_pakkeObject p : selectedObjects) {
				String log = isPackageValid(p);
				if(log != null) {
					MessageBox.createErrorMessageBox("Ukurant pakke", "Pakken(e) kan ikke settes kurante grunnet feil: " + log).showDialog();
					return;
				}
			}
			
			Pair<Integer, Integer> storageLocation = getStorageLocation();
			// Cancelling the storage dialog leaves every package unchanged.
			if(storageLocation == null) return;
			TrelastUtil.makePackagesValid(selectedObjects, storageLocation.getFirst(), storageLocation.getSecond());
			// Removed only from the view; makePackagesValid does the database work.
			table.removeRows(selectedObjects);
		}		
	}
	
	private class ChangeMerchandise extends AbstractAction {
		public ChangeMerchandise() {
			super("Bytt varenr", GarrevexIcons.getIcon("images/16/package_new.png"));
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			final List<trelast_pakkeObject> selectedObjects = table.getSelectedObjects();
			// An empty selection ends here before any dialog opens.
			if(selectedObjects.isEmpty()) return;
			
			final IntegerStandardDialog standardDialog = new IntegerStandardDialog(
					"Sett nytt varenr", "Bytt til et nytt varenr",
					GarrevexIcons.getIcon("images/32/package_new.png"));
			JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 15));
			
			// The field is bound to this holder. Search and auto-search look up vareid in varer
			// and write the pick back into the same holder, which the Ok check and the save loop
			// then read.
			final ValueHolder valueHolder = new ValueHolder("");
			final JTextField merchandiseField = CustomComponentFactory.createTextField(valueHolder);
			
			jPanel.add(new JLabel("Nytt varenr: "));
			merchandiseField.setPreferredSize(new Dimension(200, 22));
			SearchUtil.installSearch(merchandiseField, valueHolder, "vareid", "varer");
			AutoSearchUtil.installDefaultAutoSearch(merchandiseField, new varerObject(), valueHolder);
			
			jPanel.add(merchandiseField);
			
			standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only an item number that exists in varer closes the dialog with exit value
					// 1.
					if(!ExistUtils.doRecordExist(valueHolder.getString(), "varer")) {
						SimpleAlert.showAlert("Ugyldig varenr", merchandiseField);
						return;
					}
					standardDialog.setExitValue(1);
					standardDialog.dispose();
				}
			});
			standardDialog.addDefaultAbortButton();
			standardDialog.setView(jPanel);
			standardDialog.showDialogInCenter();
			
			// Each package is saved with the new vareid before validation runs. If validation or
			// the storage dialog then stops, the new item numbers stay saved.
			DBService<trelast_pakkeObject> dBService = new DBService<>(trelast_pakkeObject.class);
			if(standardDialog.getExitValue() == 1) {
				for(trelast_pakkeObject t : selectedObjects) {
					t.setVareid(valueHolder.getString());
					dBService.lagre(t);
				}
				//Sett deretter kurant
				setValidAction.actionPerformed(e);
			}
		}
	}
	
	/**
	 * Returns null when the package is valid, otherwise a reason text that SetValidAction shows.
	 * The only check is that the package's vareid exists in varer.
	 */
	public static String isPackageValid(trelast_pakkeObject p) {
		if(!ExistUtils.doRecordExist(p.getVareid(), "varer")) {
			return "Ugyldig vare";
		}
		return null;
	}
	
	/**
	 * Copies the head data from PackageData into a fresh trelast_pakkeObject so the same check
	 * applies to packages that are not yet stored.
	 */
	public static String isPackageValid(PackageData pd) {
		trelast_pakkeObject trelast_pakkeObject = new trelast_pakkeObject();
		TrelastPackageUtil.transferHeadDataFromPackageToDatabase(trelast_pakkeObject, pd);
		return isPackageValid(trelast_pakkeObject);
	}
}
