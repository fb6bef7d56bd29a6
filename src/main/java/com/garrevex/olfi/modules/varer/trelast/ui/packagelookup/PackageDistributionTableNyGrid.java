/*
 * Shows the stored length lines of one package in a table and lets the user edit them, add new
 * ones and delete them, with each change saved straight to the database. Editing is allowed only
 * for packages that are not produced or split and that TrelastUtil reports as editable. A shared
 * property listener on every line saves each edit as it happens, or reverts it when the new value
 * is zero or empty. Each change notifies the registered listener with event code 16. setPackageId
 * stores the id and then calls init, which rebuilds the whole panel; the add and refresh buttons
 * rebuild it through init as well.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.trelast_pakke_lengderObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SpringLayout;

public class PackageDistributionTableNyGrid extends JPanel{

	CmsEventInterface updateListener = null;
	
	public void setUpdateListener(CmsEventInterface updateListener){
		this.updateListener = updateListener;
	}
	
	public PackageDistributionTableNyGrid(){

	}

	/**
	 * Read by init and initializeRows; set it through setPackageId so that the panel is rebuilt
	 * for it.
	 */
	private int packageId = 0;
	GarrevexTable<trelast_pakke_lengderObject> table;


	/**
	 * Rebuilds the whole panel from the database each time it runs: the rows, the table, the entry
	 * form and the buttons.
	 */
	public void init() {
		
		boolean editable = false;
		
		trelast_pakkeObject pakke = TrelastUtil.getPakkeByPakkeid(packageId);
		// A missing package, or one that is produced or split, stays read-only; otherwise editing
		// needs isPackageEditable to return only whitespace.
		if(pakke != null && !pakke.getProdusert_til() && !pakke.getSplittet()){
			editable = TrelastUtil.isPackageEditable(pakke).trim().equals("");
		}
		
		this.removeAll(); 
		this.setLayout(new BorderLayout());

		final List<trelast_pakke_lengderObject> lines = initializeRows();
		
		//Lagrer endrede rader, og setter tilbake gammel verdi hvis feltet tømmes eller settes til 0
		LfSaveListener myCustomListener = new LfSaveListener(this);
		// One listener instance serves every row, so its restoringValue flag is shared among them.
		for(trelast_pakke_lengderObject m:lines){
			m.addPropertyChangeListener(myCustomListener);
		}
		
		GarrevexTablePersistableRecipe recipeLine = new GarrevexTablePersistableRecipe("lengdeFordeling");
		List<String> asList = Arrays.asList("lengde","antall");
		recipeLine.getVisibleColumnsInOrder().addAll(asList);
		
		// Without edit rights the columns stay read-only and the delete menu is not added.
		if(editable){
			recipeLine.setEditableColumns(asList);
		}
		
		table = GarrevexTableFactory.createTable(recipeLine, lines, new trelast_pakke_lengderObject());

		if(editable){
			table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<trelast_pakke_lengderObject>() {
				public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<trelast_pakke_lengderObject> selectionData) {
					menu.add(new AbstractAction("Slett lengdefordeling", GarrevexIcons.getIcon("images/16/garbage.png")) {
						public void actionPerformed(ActionEvent e) {
							ZDialog dialog = MessageBox
									.createQuestionMessageBox(
											PackageDistributionTableNyGrid.this.getParent(), "Slette lengdefordeling",
											"Er du sikker på du vil slette?");
							dialog.setBannerSubTitle("");
							dialog.setBannerIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
							dialog.showDialog();
							// Any answer other than YES, including closing the dialog, cancels the
							// delete.
							if (dialog.getResult() != ZDialog.YES) {
								return;
							}
	
							trelast_pakke_lengderObject focusedRow = selectionData.getFocusedRow();
							// The row is deleted in the database first, then removed from the
							// visible table, then the listener is notified.
							EntityService.del(focusedRow);
							table.getRowManager().removeRow(focusedRow);
							updatePakkeLopemeterAntallInfo();
						}
					});
				}
			});
	
		}


		// An unsaved scratch object bound through the PresentationModel to the two entry fields;
		// each init creates a new one, which clears the form.
		trelast_pakke_lengderObject lf = EntityService.newObject(trelast_pakke_lengderObject.class);
		final PresentationModel lfModel = new PresentationModel(lf);
		
		ZPanel wrapper = new ZPanel();

		JPanel header = new JPanel(new SpringLayout());
		
		header.add(new JLabel("Lengde i DM"));
		header.add(new JLabel("Antall planker"));
		header.add(new JLabel(""));
		header.add(new JLabel(""));
		
		JFormattedTextField lengde = CustomComponentFactory.createBigDecimalField(lfModel.getModel("lengde"));
		lengde.setPreferredSize(new Dimension(120, 20));
		lengde.setEnabled(editable);
		
		header.add(lengde);
		
		JFormattedTextField ant = CustomComponentFactory.createBigDecimalField(lfModel.getModel("antall"));
		ant.setPreferredSize(new Dimension(120, 20));
		ant.setEnabled(editable);

		header.add(ant);

		JButton addLineButton = new JButton("Legg til",
				GarrevexIcons.getIcon("images/16/add.png"));
		addLineButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				try {

					// If either value is zero, nothing is saved; a null value throws here and the
					// catch prints it.
					if (lf.getLengde().compareTo(BigDecimal.ZERO)!=0 && lf.getAntall().compareTo(BigDecimal.ZERO)!=0) {

						// The values are copied into a new object so that lf stays the form
						// buffer.
						trelast_pakke_lengderObject newLf = EntityService.newObject(trelast_pakke_lengderObject.class);
						newLf.setDbkey(null);
						newLf.setPakkeid(packageId);
						newLf.setLengde(lf.getLengde());
						newLf.setAntall(lf.getAntall());

						System.out.println("lagre lengde/antall: "
								+ newLf.getLengde() + " / "
								+ newLf.getAntall());

						EntityService.save(newLf);
						
						// Update Lopemeter/AntallPlank info
						updatePakkeLopemeterAntallInfo();

						// Refresh Table
						init();
						
						
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});
		addLineButton.setEnabled(editable);
		header.add(addLineButton);

		UiUtils.enterPressesWhenFocused(addLineButton);

		JButton refreshButton = new JButton("Oppdater",
				GarrevexIcons.getIcon("images/16/refresh.png"));
		refreshButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				System.out.println("Oppdater table");
				init();
			}
		});

		header.add(refreshButton);

		// The 4 labels plus the 2 fields and 2 buttons make 8 components, which gives 2 rows of 4
		// columns.
		SpringUtilities.makeCompactGrid(header, 2,
				header.getComponentCount() / 2, 10, 5, 10, 5);

		JPanel headerViewPn = new JPanel(new BorderLayout());
		headerViewPn.add(header, BorderLayout.WEST);

		wrapper.add(headerViewPn, BorderLayout.NORTH);
		wrapper.add(table.getView());

		this.add(wrapper);

		
		UiUtils.enterNextFocus(new Component[]{lengde, ant});
		
		this.revalidate();
		this.repaint();
		
		// Puts the cursor in the length field, ready for the next entry.
		lengde.requestFocusInWindow();
		lengde.selectAll();
		
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
		System.out.println("pakkeid: " + packageId);
		init();
	}

	
	public List<trelast_pakke_lengderObject> initializeRows() {

		System.out.println(" --- pakkeid: " + packageId);

		if (packageId == 0) {
			return new ArrayList<trelast_pakke_lengderObject>();
		} else {
			DBService db = new DBService<trelast_pakke_lengderObject>(
					trelast_pakke_lengderObject.class);
			db.addPersistentWhere("pakkeid = " + packageId);
			db.setOrderBy("lengde");
			return db.getAll(false).getLinjer();
		}

	}
	
	
	/**
	 * Sends event code 16 with an empty-string payload and no totals.
	 */
	public void updatePakkeLopemeterAntallInfo() {

		if (updateListener != null) {
			
			updateListener.onEvent(new CmsEvent("", 16));
			
		}
	}
	
	
	
	//Lagrer endrede rader, og setter tilbake gammel verdi hvis feltet tømmes eller settes til 0
	private static class LfSaveListener implements PropertyChangeListener {

		PackageDistributionTableNyGrid parent;
		/**
		 * Set while restoreOldValue calls a setter, so the change event fired by that restore is
		 * ignored instead of being handled again.
		 */
		private boolean restoringValue = false;
		
		public LfSaveListener(PackageDistributionTableNyGrid parent){
			this.parent = parent;
		}
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (restoringValue) {
				return;
			}
			// Compares references, so an event whose old and new values are the same object is
			// ignored.
			if(evt.getNewValue() != evt.getOldValue()){
				trelast_pakke_lengderObject model = (trelast_pakke_lengderObject) evt.getSource();
				// Zero or empty values are reverted instead of saved; otherwise the row is saved
				// and the listener is notified.
				if (isZeroOrEmpty(evt.getNewValue())) {
					restoreOldValue(model, evt);
					return;
				}
				EntityService.save(model);
				parent.updatePakkeLopemeterAntallInfo();
			}
		}

		/**
		 * null, any numeric zero (for example 0.00 or integer 0) and blank text count as empty;
		 * "5" or 12 do not.
		 */
		private boolean isZeroOrEmpty(Object value) {
			if (value == null) {
				return true;
			}
			if (value instanceof BigDecimal) {
				return ((BigDecimal) value).compareTo(BigDecimal.ZERO) == 0;
			}
			if (value instanceof Number) {
				return BigDecimal.valueOf(((Number) value).doubleValue()).compareTo(BigDecimal.ZERO) == 0;
			}
			return value.toString().trim().isEmpty();
		}

		private void restoreOldValue(trelast_pakke_lengderObject model, PropertyChangeEvent evt) {
			restoringValue = true;
			try {
				// Only lengde and antall are reverted; any other property that becomes zero or
				// empty is neither saved nor reverted.
				if ("lengde".equals(evt.getPropertyName())) {
					model.setLengde((BigDecimal) evt.getOldValue());
				} else if ("antall".equals(evt.getPropertyName())) {
					model.setAntall((BigDecimal) evt.getOldValue());
				}
			} finally {
				restoringValue = false;
			}
		}
	}
	
}
