/*
 * Shows trelast_pakke rows that have ukurant = 1 and passiv = 0 in a table filtered by a date
 * window, and lets the user mark them passive, change their item number or make them valid. The
 * inner table builds its query from the view's shared fromDate and toDate fields, which the
 * selection actions change before calling refresh. Making packages valid runs each selected
 * package through checkPackageForSetKurantAction, which may ask for a new package number through
 * setNewPackageNumber, then asks for storage and location with getStorageLocation and passes all
 * of it to TrelastUtil.makePackagesValid. Changing the item number saves the new vareid on every
 * selected package and then runs the same make-valid action.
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
import com.garrevex.gui.utilities.InputBox;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

public class InvalidPackagesView extends SplitMenuView
{

	/**
	 * Default window start is seven days back; 1000*60*60*24*7 is 604,800,000 ms, which still fits
	 * in an int.
	 */
	private Date							fromDate		= new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7));
	/**
	 * The window ends one day ahead of now, so rows stamped later than the moment of loading are
	 * still inside the upper bound.
	 */
	private Date							toDate			= new Date(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
	/**
	 * Shared instance so ChangeMerchandise can run the same make-valid flow after saving a new
	 * item number.
	 */
	private final SetValidAction			setValidAction	= new SetValidAction();
	private InvalidPackagesTable			table			= new InvalidPackagesTable();

	public InvalidPackagesView()
	{
		super("InvalidPackagesView");
		setView(table);
	}

	/**
	 * Reloads the rows through initializeRows with the current date bounds, then repaints the
	 * table.
	 */
	public void refresh()
	{
		table.refresh();
		table.updateUI();
	}

	/**
	 *
	 * Table listing the invalid (ukurant) packages
	 *
	 */
	private class InvalidPackagesTable extends BeanTableTab<trelast_pakkeObject>
	{

		public InvalidPackagesTable()
		{
			super("InvalidPackagesTable", trelast_pakkeObject.class);

			// Lets the vertical bar menu groups added below also appear in the table's right-click
			// popup.
			setAddVerticalBarMenuGroupsToMousePopup(true);

			//Adds menu setup

			addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"), new Action[] { setValidAction, new ChangeMerchandise(), new AbstractAction("Slett pakke", GarrevexIcons.getIcon("images/16/garbage.png")) {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Selected packages are not deleted from the database; each is flagged passive
					// and saved, and because initializeRows only loads passiv = 0, they stay gone
					// after a refresh.
					List<trelast_pakkeObject> selectedObjects = table.getSelectedObjects();
					DBService<trelast_pakkeObject> dBService = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
					for (trelast_pakkeObject t : selectedObjects)
					{
						t.setPassiv(true);
						dBService.lagre(t);
					}
						
					// Rows are removed directly rather than by reloading, so the current selection
					// window is kept.
					InvalidPackagesView.this.table.removeRows(selectedObjects);
				}
			} });
			addVerticalBarMenuGroup("Tabellutvalg", GarrevexIcons.getIcon("images/32/table_selection_row.png"), new Action[] { new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					refresh();
				}
			}, new AbstractAction("Manuelt utvalg", GarrevexIcons.getIcon("images/16/calendar.png")) {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					final StandardDialog standardDialog = new StandardDialog("Velg fra og til dato", "Sett opp utvalg for rapporten", GarrevexIcons.getIcon("images/32/calendar.png"));

					JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));

					// Both pickers start at the current bounds, or at the current time when a
					// bound is null (after "Alle").
					final DateChooserPanel from = createDateChooserPanel(fromDate);

					jPanel.setBackground(Color.white);
					from.setBorder(BorderFactory.createTitledBorder("Fra dato"));
					final DateChooserPanel to = createDateChooserPanel(toDate);
					to.setBorder(BorderFactory.createTitledBorder("Til dato"));

					jPanel.add(from);
					jPanel.add(to);

					standardDialog.setView(jPanel);
					standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
						@Override
						public void actionPerformed(ActionEvent e)
						{
							// The new bounds are stored only on OK; aborting leaves fromDate and
							// toDate unchanged. A null selected date removes that bound from the
							// query in initializeRows.
							fromDate = from.getSelectedDate();
							toDate = to.getSelectedDate();
							table.refresh();
							table.updateUI();
							standardDialog.dispose();
						}
					});
					standardDialog.addDefaultAbortButton();
					standardDialog.showDialogInCenter();
				}

			}, new AbstractAction("Siste 7 dager", GarrevexIcons.getIcon("images/16/star_yellow.png")) {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					fromDate = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7));
					toDate = new Date(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
					table.refresh();
					table.updateUI();
				}
			}, new AbstractAction("Siste 30 dager", GarrevexIcons.getIcon("images/16/intofield.png")) {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Thirty days in ms is 2,592,000,000, above the int maximum of 2,147,483,647,
					// so this product must be computed as long.
					fromDate = new Date(System.currentTimeMillis() - (1000L * 60 * 60 * 24 * 30));
					toDate = new Date(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
					table.refresh();
					table.updateUI();
				}
			}, new AbstractAction("Alle", GarrevexIcons.getIcon("images/16/table_selection_row.png")) {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Null bounds make initializeRows skip both date conditions, so every ukurant,
					// non-passive package is listed.
					fromDate = null;
					toDate = null;
					table.refresh();
					table.updateUI();
				}
			}

			});
		}

		/**
		 * Builds a WHERE clause starting from "1 = 1" so each optional condition can be appended
		 * with " AND ". With only fromDate set the clause becomes "1 = 1 AND
		 * trelast_pakke.DATO_TID >= '<timestamp>' AND trelast_pakke.ukurant = 1 AND
		 * trelast_pakke.passiv = 0".
		 */
		@Override
		public List<trelast_pakkeObject> initializeRows()
		{
			DBService<trelast_pakkeObject> dBService = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
			String sql = "1 = 1";
			if (fromDate != null)
			{
				// Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form, which is quoted
				// as a literal in the condition.
				sql += " AND " + "trelast_pakke" + ".DATO_TID >= " + "'" + (new Timestamp(fromDate.getTime())) + "'";
			}
			if (toDate != null)
			{
				sql += " AND " + "trelast_pakke" + ".DATO_TID <= " + "'" + (new Timestamp(toDate.getTime())) + "'";
			}
			sql += " AND " + "trelast_pakke" + ".ukurant = 1 AND " + "trelast_pakke" + ".passiv = 0";
			dBService.addPersistentWhere(sql);
			dBService.setOrderType(1);
			// Limiting is switched off so every matching package is returned, not just the first
			// page.
			dBService.useLimit(false);
			return dBService.getAll(false).getLinjer();
		}
	}

	/**
	 * Builds a date and time picker preset to selectedDate, or to the current time when it is
	 * null.
	 */
	private DateChooserPanel createDateChooserPanel(Date selectedDate)
	{
		final DefaultDateModel model = new DefaultDateModel();

		final DateChooserPanel dateChooserPanel = new DateChooserPanel(model) {
			@Override
			protected AbstractButton createButton(String text, String tooltipText)
			{
				AbstractButton createButton = super.createButton(text, tooltipText);
				// Any button whose text is "ok", in any case, is hidden because the surrounding
				// dialog supplies its own OK button.
				createButton.setVisible(!text.equalsIgnoreCase("ok"));
				return createButton;
			}

		};
		Calendar currentDate = Calendar.getInstance();
		if (selectedDate != null)
		{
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
	 * Asks for a storage and location and returns them as a (storage id, location id) pair, or
	 * null unless the dialog ended with exit value 1.
	 */
	private Pair<Integer,Integer> getStorageLocation()
	{
		final IntegerStandardDialog standardDialog = new IntegerStandardDialog("F\u00f8r inn p\u00e5 lager", "Velg lager/lokasjon for innmelding", GarrevexIcons.getIcon("images/32/jar_bean.png"));
		// Both holders start at 0 and are filled by the combo tables from the controller. The OK
		// action rejects any id not found in the lager or lokasjon table.
		final ValueHolder storage = new ValueHolder(0);
		final ValueHolder location = new ValueHolder(0);
		final StorageLocationComboTableController storageLocationComboTableController = new StorageLocationComboTableController(storage, location);
		JPanel jPanel = new JPanel(new GridLayout(2, 2, 5, 15));
		jPanel.add(new JLabel("Lager: "));
		jPanel.add(storageLocationComboTableController.getStorageTable());
		jPanel.add(new JLabel("Lokasjon: "));
		jPanel.add(storageLocationComboTableController.getLocationTable());
		
		
		standardDialog.setView(UiUtils.wrapInBorderLayoutPanels(jPanel, false));
		standardDialog.setPreferredSize(new Dimension(300, 200));
		standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				int storageId = storage.intValue();
				int locationId = location.intValue();
				
				if(!ExistUtils.doRecordExist(storageId, "lager"))
				{
					SimpleAlert.showAlert("Du m\u00e5 velge lager", storageLocationComboTableController.getStorageTable());
					return;
				}
				if(!ExistUtils.doRecordExist(locationId, "lokasjon"))
				{
					SimpleAlert.showAlert("Du m\u00e5 velge lokasjon", (JComponent)storageLocationComboTableController.getLocationTable());
					return;
				}
				
				
				// Exit value 1 is set only here, after both checks pass, so an abort leads to the
				// null return below.
				standardDialog.setExitValue(1);
				standardDialog.dispose();
			}
		});
		standardDialog.addDefaultAbortButton();
		standardDialog.showDialogInCenter();
		if(standardDialog.getExitValue() == 1)
			return new Pair<Integer,Integer>(storage.intValue(), location.intValue());
		else return null;
	}

	/**
	 * Makes the selected packages valid: every package must pass checkPackageForSetKurantAction
	 * before storage is asked for, and the first failure stops the whole action.
	 */
	private class SetValidAction extends AbstractAction
	{
		public SetValidAction()
		{
			super("Gj\u00F8r kurant", GarrevexIcons.getIcon("images/16/check.png"));
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			List<trelast_pakkeObject> selectedObjects = table.getSelectedObjects();
			
			for (trelast_pakkeObject pakke : selectedObjects)
			{
				if (!checkPackageForSetKurantAction(pakke, selectedObjects))
				{
					return;
				}
				
			}
			Pair<Integer,Integer> storageLocation = getStorageLocation();
			if(storageLocation == null)
				return;
			// A non-blank returned string holds errors from makePackagesValid. The rows are
			// removed from the table in either case.
			String errorInfo = TrelastUtil.makePackagesValid(selectedObjects, storageLocation.getFirst(),storageLocation.getSecond());
			if (!errorInfo.trim().equals(""))
			{
				MessageBox.createErrorMessageBox(InvalidPackagesView.this.getParent(), "Set pakke kurant", "Feil: \n\n" + errorInfo.trim().trim()).showDialog();
			}
			table.removeRows(selectedObjects);

		}
	}


	
	//checks the package before it is made valid, and asks for a new package number if it is a duplicate
	private boolean checkPackageForSetKurantAction(trelast_pakkeObject pakke, List<trelast_pakkeObject> checkList)
	{
		// Returns true only when the package has an item id that exists in varer, shares pakkenr
		// and vareid with no other package in checkList, and matches no active package in the
		// database. When a duplicate is found the user is asked for a new number, and false is
		// still returned, so the caller stops and no storage is asked for in that run.
		if (pakke.getVareid() == null || pakke.getVareid().equals("null"))
		{
			MessageBox.createErrorMessageBox(this, "Set pakke kurant", "Ugyldig pakke: " + pakke.getPakkenr().trim() + ";  - ingen varenummer definert p\u00E5 pakken").showDialog();
			return false;
		}
		if (!ExistUtils.doRecordExist(pakke.getVareid(), "varer"))
		{
			MessageBox.createErrorMessageBox(this, "Set pakke kurant", "Feil: Ugyldig vare: " + "'" + pakke.getVareid().trim() + "'" + ";  - finnes ikke i systemet").showDialog();
			return false;
		}
		
		if(checkPackageIsInTheListByPakkenrAndVareid(pakke.getPakkeid(), pakke.getPakkenr(), pakke.getVareid(), checkList))
		{
			String errorLog = setNewPackageNumber(pakke,
				"Pakke " + pakke.getPakkenr().trim() + " med vareid '" + pakke.getVareid().trim() + "' er duplisert i listen", checkList);
			if (!errorLog.trim().equals(""))
			{
				MessageBox.createErrorMessageBox(this, "Set pakke kurant", errorLog.trim() + "").showDialog();
			}
			return false;
		}
		
		
		trelast_pakkeObject aktivePakke = TrelastUtil.getAktivePakkeByPakkenrVareid(pakke.getPakkenr(), pakke.getVareid());
		if (aktivePakke != null)
		{
			String errorLog = setNewPackageNumber(pakke,
					"Pakke " + pakke.getPakkenr().trim() + " med vareid '" + pakke.getVareid().trim() + "' finnes allerede i systemet.", checkList);
				if (!errorLog.trim().equals(""))
				{
					MessageBox.createErrorMessageBox(this, "Set pakke kurant", errorLog.trim()).showDialog();
				}
			return false;
			
		}
		return true;
	}

	/**
	 * Returns true when any other package in checkList, meaning one with a different pakkeid, has
	 * the same trimmed pakkenr and vareid; skipping equal ids keeps a package from matching
	 * itself. For example, checking pakkeid 5 with "P1"/"V1" against a list that holds pakkeid 7
	 * with " P1 "/"V1" returns true. A null or empty list returns false.
	 */
	private boolean checkPackageIsInTheListByPakkenrAndVareid(int pakkeid, String pakkenr, String vareid, List<trelast_pakkeObject> checkList)
	{
		if(checkList != null && !checkList.isEmpty())
		{
			for(trelast_pakkeObject pd : checkList)
			{
				if((pd.getPakkeid() != pakkeid) && (pd.getPakkenr().trim().equals(pakkenr.trim()) && pd.getVareid().trim().equals(vareid.trim())))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Shows a dialog for a new prefix and number and, if every check passes, saves the package
	 * with the new prefix and pakkenr. The returned string starts with "Feil:" on cancel or on any
	 * failed check, and otherwise reports the new number; the caller shows any non-blank result in
	 * an error box.
	 */
	public String setNewPackageNumber(trelast_pakkeObject pakke, String errorInfo, List<trelast_pakkeObject> checkList)
	{
		String oldPakkenr = pakke.getPakkenr();
		String oldPrefix = pakke.getPrefix() == null ? "" : pakke.getPrefix();
		JTextField pakkePrefixTF = new JTextField(oldPrefix.trim());
		((AbstractDocument) pakkePrefixTF.getDocument()).setDocumentFilter(new TrelastUtil.LimitTextField(10));
		// The number field starts without the old prefix. replaceFirst takes the prefix as a
		// regular expression, so for pakkenr "AB123" and prefix "AB" the field shows "123".
		JTextField pakkenrTF = new JTextField(oldPakkenr.replaceFirst(oldPrefix.trim(), ""));
		Map<String, JComponent> components = new LinkedHashMap<String, JComponent>();
		components.put("- prefix (max 10 tegn)", pakkePrefixTF);
		components.put("- Pakkenummer (max 25 tegn inkludert prefix)", pakkenrTF);

		if (InputBox.showInputBoxForComponents(this, "Duplikat pakkenummer: Pakkeproduksjon", errorInfo.trim() + "\nFyll inn ny prefix og pakkenummer:\n", components))
		{
			try
			{
				String prefix = pakkePrefixTF.getText().trim();
				// The stored number is always the prefix followed by the entered digits, so prefix
				// "X" and number "123" give "X123".
				String pakkenr = prefix.trim() + pakkenrTF.getText().trim();

				if (pakkenrTF.getText().trim().equals(""))
				{
					return "Feil: Ingen pakkenummer er definert !";
				}

				// Rejects input that leaves both the full number and the prefix unchanged, since
				// that would not resolve the duplicate.
				if (pakkenr.trim().equals(oldPakkenr.trim()) && prefix.trim().equals(oldPrefix.trim()))
				{
					return "Feil: ingen endringer ... ";
				}
				
				// The 25-character limit applies to the combined prefix and number.
				if(pakkenr.trim().length() > 25)
				{
					return "Feil: Ugyldig pakkenummer: - pakkenr \"" + pakkenr.trim() + "\" er lengre enn 25 characters";
				}
				// The new number is checked against the other packages in the list first, then
				// against active packages in the database, before anything is saved.
				if(checkPackageIsInTheListByPakkenrAndVareid(pakke.getPakkeid(), pakkenr, pakke.getVareid(),checkList))
				{
					return "Feil: Pakke " + pakkenr.trim() + " med vareid '" + pakke.getVareid().trim() + "' er allerede i listen";
					
				}

				if (TrelastUtil.getAktivePakkeByPakkenrVareid(pakkenr, pakke.getVareid()) != null)
				{
					return "Feil: Pakke " + pakkenr + " kan ikke brukes ; - det allerede finnes en pakke med samme nummer i systemet";
				}

				DBService<trelast_pakkeObject> dBService = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
				pakke.setPrefix(prefix.trim());
				pakke.setPakkenr(pakkenr.trim());
				dBService.lagre(pakke);
				return "Pakkenummer er endret til:  " + pakke.getPakkenr().trim();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				return "Feil: " + ex.getLocalizedMessage().trim();
			}

		}
		else
		{
			// A cancelled dialog returns the reason it was opened for, marked as an error.
			return "Feil: " + errorInfo.trim();
		}

	}

	/**
	 * Replaces the item number on every selected package and then runs SetValidAction, which reads
	 * the table selection again.
	 */
	private class ChangeMerchandise extends AbstractAction
	{
		public ChangeMerchandise()
		{
			super("Bytt varenr", GarrevexIcons.getIcon("images/16/package_new.png"));
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			final List<trelast_pakkeObject> selectedObjects = table.getSelectedObjects();
			if(selectedObjects.isEmpty())
				return;
			final IntegerStandardDialog standardDialog = new IntegerStandardDialog("Sett nytt varenr", "Bytt til et nytt varenr", GarrevexIcons.getIcon("images/32/package_new.png"));
			
			JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 15));
			// The entered item id lives in this holder, which the search and auto-search helpers
			// also update, and the OK action checks it against varer before closing.
			final ValueHolder valueHolder = new ValueHolder("");
			final JTextField merchandiseField = CustomComponentFactory.createTextField(valueHolder);
			jPanel.add(new JLabel("Nytt varenr: "));
			merchandiseField.setPreferredSize(new Dimension(200, 22));
			SearchUtil.installSearch(merchandiseField, valueHolder, "vareid", "varer");
			AutoSearchUtil.installDefaultAutoSearch(merchandiseField, new varerObject(), valueHolder);
			jPanel.add(merchandiseField);
			
			standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					if(!ExistUtils.doRecordExist(valueHolder.getString(), "varer"))
					{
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
			
			DBService<trelast_pakkeObject> dBService = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
			// The new vareid is saved only when OK set exit value 1; an abort changes nothing and
			// does not run the make-valid action.
			if( standardDialog.getExitValue() == 1)
			{
				for(trelast_pakkeObject t : selectedObjects)
				{
					t.setVareid(valueHolder.getString());
					dBService.lagre(t);
				}
				setValidAction.actionPerformed(e);
			}
			
		}
	}

	/**
	 * Returns "Ugyldig vare" when the package's vareid is not found in varer, otherwise null.
	 */
	public static String isPackageValid(trelast_pakkeObject pakke)
	{
		if (!ExistUtils.doRecordExist(pakke.getVareid(), "varer"))
		{
			return "Ugyldig vare";
		}

		return null;
	}

	/**
	 * Copies the head data of the PackageData into a new, unsaved package object and applies the
	 * same check to it.
	 */
	public static String isPackageValid(PackageData pd)
	{
		trelast_pakkeObject pakke = new trelast_pakkeObject();
		TrelastPackageUtil.transferHeadDataFromPackageToDatabase(pakke, pd);
		return isPackageValid(pakke);
	}
}
