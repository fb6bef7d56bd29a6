/*
 * Collects timber packages into a list and then deletes them all in one step. Typing a package
 * number fills a drop-down with the matching non-passive package rows. The add button validates
 * the chosen row, stamps it with the selected deletion reason and appends it to removedElements,
 * which the read-only grid shows through its overridden refresh. The delete button hands every
 * grid row to TrelastCmsUtil.deletePakkedata, shows the returned report and empties the list.
 * Deletion reasons are read, saved and deleted through PackageDeleterTextUtil, and a reason that
 * is not yet stored can be saved for later use.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterTextUtil.PackageDeletionText;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastCmsUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.xml.sax.SAXException;

public class PackageDeleterForm extends dataForm {
	private final JPanel content = new ZPanel();
	/**
	 * Panel whose named placeholders are swapped for this form's components; addButton and
	 * removeAllButton are looked up from it by name.
	 */
	private final PackageDeleter packageCreator = new PackageDeleter();
	
	/**
	 * Package number typed by the user; it starts as "", and every change refills the drop-down
	 * through the listener from addValueListeners.
	 */
	private final ValueHolder seriesNumber = new ValueHolder("");
	private final JTextField seriesNumberField = CustomComponentFactory.createTextField(seriesNumber);
	private final JComboBox merchandiseDropDownField = new JComboBox();
	
	private final JButton addButton = (JButton) GroupUtil.getComponentByName(packageCreator, "add");
	private final JButton removeAllButton = (JButton) GroupUtil.getComponentByName(packageCreator, "approve");
	
	private final JButton maintainDeletionReasions = new JButton();
	
	private JComboBox deletionReason = null;
	private final dataGrid grid;
	
	/**
	 * Packages collected for deletion and the only source of the grid's rows; it is emptied after
	 * a delete run. An ArrayList keeps duplicates, so a package added twice is listed twice.
	 */
	private final ArrayList<trelast_pakkeObject> removedElements = new ArrayList<trelast_pakkeObject>();
	
	public PackageDeleterForm(String pakkeNummer)
	{
		super("pdd","Pakkesletting");
		// The grid must exist before buildForm, because replaceComponents places it into the
		// panel.
		grid = configGrid();
		List<String> list = new ArrayList<String>();
		list.add(pakkeNummer);
		buildForm(list);

	}
	
	public PackageDeleterForm(List<String> packageNumbers)
	{
		super("pdd","Pakkesletting");
		grid = configGrid();
		buildForm(packageNumbers);
	}
	
	private void buildForm(List<String> packageNumbers)
	{
		content.add(new ZBanner("Pakkesletting","Gjør pakker utilgjengelige",GarrevexIcons.getIcon("images/32/box_delete.png")),"North");
		content.add(packageCreator);
		add(content);
		
		// Runs while seriesNumber is still "", so the drop-down starts with an empty model.
		fixMerchandiseDropDown();
		
		deletionReason = new JComboBox(PackageDeleterTextUtil.getAvailableTexts().toArray());
		
		UiUtils.enterNextFocus(deletionReason);
		UiUtils.enterNextFocus(deletionReason.getEditor().getEditorComponent());
		UiUtils.selectAllText(deletionReason);
		deletionReason.setEditable(false);
		// Opening the list on focus lets the user pick a reason right after tabbing in.
		deletionReason.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				deletionReason.showPopup();
			}
			
		});
		
		// Opens a table of the stored reasons where texts can be added or deleted; the combo box
		// is reloaded once showDialogInCenter returns.
		maintainDeletionReasions.setAction(new AbstractAction("Sletteårsaker"){

			@Override
			public void actionPerformed(ActionEvent e) {
				StandardDialog standardDialog = new StandardDialog("Sletteårsaker", "Merk rader du vil slette og høyreklikk eller trykk på delete for å slette", GarrevexIcons.getIcon("images/32/preferences.png"));
				GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("packageDeleter");
				garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("deletionText");
				garrevexTablePersistableRecipe.getColumnTranslations().put("deletionText", "Tekst");
				List<PackageDeletionText> availableTexts = PackageDeleterTextUtil.getAvailableTexts();
				
				final GarrevexTable<PackageDeletionText> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, availableTexts, new PackageDeletionText());
				createTable.getFunctionManager().setDefaultDeleteAction(new AbstractAction("Slett tekst",GarrevexIcons.getIcon("images/16/garbage.png")){

					@Override
					public void actionPerformed(ActionEvent e) {
						List<PackageDeletionText> selectedRows = createTable.getRowManager().getSelectedRows();
						// Each selected text is removed from the database at once, while its table
						// row is removed in a task posted to the event queue.
						for(PackageDeletionText t : selectedRows)
						{
							PackageDeleterTextUtil.deleteText(t);
							SwingUtilities.invokeLater(new Runnable() {
								
								@Override
								public void run() {
									createTable.getRowManager().removeRow(t);									
								}
							});
						}

					}});
				
				standardDialog.setView(createTable.getView());
				standardDialog.addDefaultAbortButton("Lukk");
				standardDialog.setPreferredSize(new Dimension(640,480));
				
				AbstractAction abstractAction = new AbstractAction("Ny tekst",GarrevexIcons.getIcon("images/16/document_new.png")){

					@Override
					public void actionPerformed(ActionEvent e) {
						String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Slettetekst", "Velg slettetekst", "");
						// Null or empty input saves nothing.
						if (showTextInputBoxSingleLine != null && !showTextInputBoxSingleLine.isEmpty()) {
							// ID 0 marks an unsaved text, so saveText inserts a new row and writes
							// the new ID back before the row is added.
							final PackageDeletionText packageDeletionText = new PackageDeletionText(0,showTextInputBoxSingleLine);
							PackageDeleterTextUtil.saveText(packageDeletionText);
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									createTable.getRowManager().addRow(packageDeletionText);
								}
							});
						
						}
					}
				};
				createTable.getFunctionManager().setDefaultInsertAction(abstractAction);
				// The same action serves as the table's insert action and as an extra dialog
				// button.
				standardDialog.addOtherButton(abstractAction);
				
				standardDialog.showDialogInCenter();
				
				// reload the reasons, they may have been changed in the dialog
				DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(PackageDeleterTextUtil.getAvailableTexts().toArray());
				
				deletionReason.setModel(defaultComboBoxModel);
				deletionReason.updateUI();
				
				
			}});
		
		GroupUtil.replaceComponent(packageCreator, "maintainDeletionReasions", maintainDeletionReasions);
		GroupUtil.replaceComponent(packageCreator, "deletionReason", deletionReason);
		
		UiUtils.enterNextFocus(deletionReason);
		UiUtils.selectAllText(deletionReason);
		
		merchandiseDropDownField.setEditable(false);
		merchandiseDropDownField.setRenderer(new SerienrhistorikkObjectRenderer());
		
		// Listeners are attached before seriesNumber is set at the end of buildForm, so a single
		// package number passed in fills the drop-down through the listener.
		replaceComponents();
		addSeriesSearch();
		addValueListeners();
		
		addButton.setAction(new AbstractAction()
		{
			{
				putValue(Action.NAME, "..");
				putValue(Action.SHORT_DESCRIPTION, "Legg til linje");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				addLine();				
			}
		});
		
		UiUtils.enterPressesWhenFocused(addButton);
		
		EnterNextFocus.applyFocusAdapter(merchandiseDropDownField);	
		
		// Sends every package listed in the grid for deletion and shows the report it returns.
		removeAllButton.setAction(new AbstractAction("Slett",GarrevexIcons.getIcon("images/16/garbage.png")){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Copies the grid rows into a typed array; each row is cast to
				// trelast_pakkeObject.
				Model[] m = grid.t.getAllObjects();
				trelast_pakkeObject o[] = new trelast_pakkeObject[m.length];
				int i =0;
				for(Model ms : m)
				{
					o[i] = (trelast_pakkeObject) ms;
					i++;
				}
				
				try {
					JasperPrint p = TrelastCmsUtil.deletePakkedata(o);
					reportUtil.visRapportTilSkjerm(p,"Pakkerapport");
				} catch (DataFormatException ex) {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Kunne ikke vise rapport til skjerm",ex,false).showDialog();
				}
				catch (JRException ex) {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Kunne ikke vise rapport til skjerm",ex).showDialog();
					return;
				} catch (SAXException ex) {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Kunne ikke slette pakkedata",ex).showDialog();
					return;
				} catch (IOException ex) {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Kunne ikke slette pakkedata grunnet feil i datatraffikk",ex).showDialog();
					return;
				}
				
				removedElements.clear();
				
				if (grid != null) 
				{
					grid.UpdateGrid();
					updateD();
				}
			}});
		// One number prefills the field, which fills the drop-down; two or more are added directly
		// through addLines; null or an empty list adds nothing.
		if (packageNumbers != null && packageNumbers.size() == 1) seriesNumber.setValue(packageNumbers.get(0));
		
		if(packageNumbers != null && packageNumbers.size() > 1) addLines(packageNumbers);
		
	}
	
	private void addLines(final List<String> packageNumbers)
	{
		// Posted to the event queue, so it runs after the constructor has finished building the
		// form.
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public void run() {
				for(String packageNumber : packageNumbers)
				{
					DBService<trelast_pakkeObject> db = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
					db.addPersistentWhere("pakkenr", packageNumber, "=");
					
					// Takes the first row with that pakkenr without the passiv filter the
					// drop-down uses; checkData then rejects passive or otherwise blocked
					// packages.
					trelast_pakkeObject t = (trelast_pakkeObject) db.getResult().get(0);

					if(checkData(t))
					{
						if(addLineImpl(t)) grid.refresh();
					}
				}
				getSeriesNumberField().requestFocus();
				
			}}
		);
		
	}
	
	public void updateD()
	{
		
	}
	
	private dataGrid configGrid()
	{
		dataGrid myGrid = new dataGrid(PackageData.class)
		{
			// the grid shows the packages collected in this form, not a database query
			@Override
			public void refresh() {
				// Shows the collected packages instead of loading from the database.
				this.UpdateGridCustomData(removedElements.toArray());
			}
		};
		
		myGrid.t.formatString = "PAKKENR,SERIENR,VAREID,ANTALL,LOPEMETER,AKTUELT_VOLUM,NOMINELT_VOLUM";
		myGrid.setReadOnly(true);
		myGrid.setEditable(false);
		myGrid.t.setExpand(true);
		myGrid.UseFooterConfig(false);
		// removedElements is already initialised here, because field initialisers run before the
		// constructor body calls configGrid, so the first refresh shows an empty list.
		myGrid.refresh();
		
		myGrid.t.getMouseMenu().addMouseMenu(new AbstractAction()
		{
			{
				putValue(Action.NAME, "Fjern");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
			}
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the field grid, which is assigned once configGrid returns; the action only
				// runs later on a menu click. ArrayList.remove drops the first equal element for
				// each selected row.
				for(Model selected : grid.t.getSelectedObjects())
				{
					removedElements.remove((trelast_pakkeObject)selected);
				}
				
				grid.refresh();
				
			}
			
		});
		return myGrid;
		
	}
	
	private void replaceComponents()
	{
		GroupUtil.replaceComponent(packageCreator, "seriesNumber", seriesNumberField);
		GroupUtil.replaceComponent(packageCreator, "merchandiseList", merchandiseDropDownField);
		GroupUtil.replaceComponent(packageCreator, "packageTable", grid);
	}

	private void addValueListeners()
	{
		seriesNumber.addPropertyChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				fixMerchandiseDropDown();				
			}
		});
	}

	public JTextField getSeriesNumberField() {
		return seriesNumberField;
	}
	
	private void fixMerchandiseDropDown()
	{
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel();

		// A null or empty number leaves an empty model, which is how clearData empties the
		// drop-down.
		if(seriesNumber.getValue() != null && seriesNumber.getValue().toString().length() > 0)
		{
			DBService db = new DBService(trelast_pakkeObject.class);
			db.addPersistentWhere("pakkenr", seriesNumber.getValue().toString(), "=");
			db.addPersistentWhere("passiv", 0, "=");
			
			for(Model model : db.getListFromModel())
			{
				comboModel.addElement(model);
			}
			
			merchandiseDropDownField.requestFocus();
		}
		
		merchandiseDropDownField.setModel(comboModel);
		
		// DefaultComboBoxModel selects the first element added, so a single match is preselected;
		// with two or more, the list is opened in a posted task.
		if(comboModel.getSize() > 1)
		{
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					merchandiseDropDownField.showPopup();					
				}
			});
		}
	}
	
	private void addSeriesSearch()
	{
		// Attaches a package search to the series field, limited by the given where clause on
		// trelast_pakke and filling seriesNumber from pakkenr.
		sokObject.addSearch(new DBService(trelast_pakkeObject.class), seriesNumberField, "trelast_pakke", seriesNumber, "passiv = 0 and ukurant = 0 and stathodeid = 0 and produsert_til = 0", "", false,"pakkenr");
	}
	
	/**
	 * Checks run in a fixed order and the first failing one throws, with its message meant for the
	 * user. A package passing all flag checks is then rejected if any linje row references its
	 * number.
	 */
	public static void validatePackageForDeletion(trelast_pakkeObject t) throws Exception {
		if(t.getUkurant()) throw new Exception("Pakke " + t.getPakkenr() + " er ukurant, du kan ikke slette ukurante pakker");
		
		if(t.getPassiv()) throw new Exception("Pakke " + t.getPakkenr() + " er passiv, du kan ikke slette passive pakker");
		
		if(t.getSplittet()) throw new Exception("Pakke " + t.getPakkenr() + " er splittet, du kan ikke slette splittede pakker");
		
		if(t.getProdusert_til()) throw new Exception("Pakke " + t.getPakkenr() + " er brukt til produksjon, du kan ikke slette pakken");
		
		if(t.getStathodeid() != 0) throw new Exception("Pakke " + t.getPakkenr() + " er solgt, du kan ikke slette solgte pakker");
		
		// a package referenced by an order or invoice line must not be deleted
		jData sql = new jData();
		try 
		{
			// Single quotes are doubled so the package number stays inside the SQL string literal.
			sql.query("select hodeid from linje where pakkenr = '" + String.valueOf(t.getPakkenr()).replace("'", "''") + "'");
			if (sql.gotoFirst()) {
				String propertyString = sql.getPropertyString("hodeid");
				String orderNr = "-1";
				String name = "Ukjent";
				String type = "ordre";
				// Only the hodeid of the first matching linje row is looked up.
				sql.query("select ORDRENR, navn, fakturanr from hode where hodeid = " + propertyString );
				if (sql.gotoFirst()) {
					name = sql.getPropertyString("navn");
					orderNr = sql.getPropertyString("fakturanr");
					// The invoice number wins unless it is null, empty or "0". For example,
					// fakturanr "0" and ORDRENR "1234" give "ordre 1234", while fakturanr "5678"
					// gives "faktura 5678".
					if (orderNr == null || orderNr.isEmpty() || orderNr.equals("0")) {
						orderNr = sql.getPropertyString("ORDRENR");
					} else {
						type = "faktura";
					}
				}

				// If no hode row is found, the message falls back to "-1" and "Ukjent".
				throw new Exception("Pakke " + t.getPakkenr() + " er i bruk i " + type + " " + orderNr + " - " + name + " den kan ikke slettes!");
			}
		}
		finally
		{
			// Closes the connection also when the usage exception is thrown.
			sql.close();
		}	
		
		
	}
	
	/**
	 * Shows the validation message in a dialog and returns false, so callers skip the package.
	 */
	private boolean checkData(trelast_pakkeObject t)
	{
		try {
			validatePackageForDeletion(t);
		} catch (Exception e) {
			MessageBox.createErrorMessageBox("Slett pakke", e.getMessage()).showDialog();
			return false;
		}
		
		return true;
	}
	
	private void addLine()
	{
		// Deferred to the event queue; focus returns to the series field whether or not the
		// package was added.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() 
			{
				trelast_pakkeObject t = (trelast_pakkeObject) merchandiseDropDownField.getModel().getSelectedItem();

				if(checkData(t))
				{
					if(addLineImpl(t))
					{
						grid.refresh();
						// Setting the number to null fires the listener, which empties the
						// drop-down for the next package.
						clearData();
					}
				}
				
				getSeriesNumberField().requestFocus();
			}
		});
		
		
		
	}
	
	private void clearData()
	{
		seriesNumber.setValue(null);
	}
	
	/**
	 * Stores the selected reason in the package's ukurant_txt, or "" when nothing is selected. A
	 * selection that is not a stored PackageDeletionText can be saved after the user confirms, and
	 * it is then also added to the combo box.
	 */
	private boolean addLineImpl(trelast_pakkeObject t) {
		
		Object o = deletionReason.getSelectedItem();
		t.setUkurant_txt(o == null ? "" : o.toString());
		if(o != null && !(o instanceof PackageDeletionText))
		{
			if (QuestionDialogHelper.showQuestionMessageBox("Ny sletteårsak", "Ønsker du å lagre sletteårsak for fremtidig bruk?")) {

				PackageDeletionText packageDeletionText = new PackageDeletionText(0, o.toString());
				PackageDeleterTextUtil.saveText(packageDeletionText);
				deletionReason.addItem(packageDeletionText);
			}
		}
		
		// ArrayList.add always returns true, so callers refresh the grid for every package that
		// passes validation.
		return removedElements.add(t);
	}
	
	/**
	 * Shows packages as "vareid - varenavn"; other values keep the default rendering.
	 */
	public static class SerienrhistorikkObjectRenderer extends DefaultListCellRenderer
	{

		@Override
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(
					list, value, index, isSelected, cellHasFocus);
			if(value instanceof trelast_pakkeObject)
			{
				label.setText(((trelast_pakkeObject)value).getVareid() + " - " + ((trelast_pakkeObject)value).getVarenavn() );
			}
			
			return label;
		}
		
	}
 
}
