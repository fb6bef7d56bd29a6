package com.garrevex.dataObjects.search;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.search.search2011.ValueholderSearchInterfacer;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.developertools.Search2011OptionsPage;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.interfaces.ObjectSearch;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Holds search keyListener, opens search dialog.
 */
public class SearchKeyListener extends KeyAdapter {

	private Object[] x;
	private ValueModel searchFieldModel;
	private Component felt;
	private String returnField;
	private ValueModel typeModel;
	private List whereList;
	private boolean returnFocus;
	private ObjectData mainData;

	/**
	 * Constructs search utility.
	 * 
	 * @param x
	 * @param searchFieldModel
	 * @param felt
	 * @param whereList
	 * @param typeModel null allowed.
	 * @param returnFocus
	 * @param d - dataObject
	 * @param returnfield name of field to return, null will automatically return key field.
	 */
	public SearchKeyListener(Object[] x, ValueModel searchFieldModel, Component felt, List whereList, ValueModel typeModel,
			boolean returnFocus, ObjectData d, String returnfield) {

		this.searchFieldModel = searchFieldModel;
		this.x = x;
		this.felt = felt;
		this.whereList = whereList;
		this.mainData = d;
		this.typeModel = typeModel;
		this.returnFocus = returnFocus;
		this.returnField = returnfield;
		
		try {
			// A non-JComponent field fails this cast. The swallowed exception then means it gets
			// neither the tooltip nor the search icon.
			JComponent component = (JComponent) felt;
			component.setToolTipText("F9 for søk på " + d.getTable());
			
			if (SearchVisualizerUtil.visualizeSearch()) {
				// Clicking the field's search icon runs the same search as F9.
				SearchVisualizerUtil.visualizeSearchField(component, new AbstractAction() {
					{
						putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
					}
					@Override
					public void actionPerformed(ActionEvent e) {
						search();
					}
				});
			}
		} catch (Exception e) { }
	}

	/**
	 * The overload is picked by whether a where-list was given. Both paths reach the full
	 * searchNow with no return-focus component and no title.
	 */
	private void search() {
		if (whereList == null) {
			searchNow(x, searchFieldModel, felt, typeModel, returnFocus, mainData, returnField);
		} else {
			searchNow(x, searchFieldModel, felt, typeModel, whereList, returnFocus, mainData, returnField);
		}
	}

	
	
	@Override
	public void keyTyped(final KeyEvent e) {
	}

	@Override
	public void keyReleased(final KeyEvent e) {
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		
		// Only plain F9 starts a search. Any held modifier, such as Shift+F9, is ignored.
		if (e.getKeyCode() == KeyEvent.VK_F9 && e.getModifiers() == 0) {
			System.out.println("Her kjører vi søk... ");
			search();
		}
	}

	/**
	 * Does the search with the given parameters.
	 * 
	 * @param x
	 * @param searchFieldModel
	 * @param felt
	 * @param typeModel
	 * @param returnFocus
	 * @param d
	 * @param returnField
	 */
	public static void searchNow(Object[] x, ValueModel searchFieldModel, Component felt, ValueModel typeModel,
			boolean returnFocus, ObjectData d, String returnField) {
		
		searchNow(x, searchFieldModel, felt, typeModel, null, returnFocus, d, returnField, null);
	}
	
	/**
	 * Does the search with the given parameters.
	 * 
	 * @param x
	 * @param searchFieldModel
	 * @param felt
	 * @param typeModel
	 * @param whereList
	 * @param returnFocus
	 * @param d
	 * @param returnField
	 */
	public static void searchNow(Object[] x, ValueModel searchFieldModel, Component felt, ValueModel typeModel,
			List whereList, boolean returnFocus, ObjectData d, String returnField) {
		
		searchNow(x, searchFieldModel, felt, typeModel, whereList, returnFocus, d, returnField, null);
	}

	/**
	 * Initializes the dialog etc of search.
	 * 
	 * @param x
	 * @param searchFieldModel
	 * @param felt
	 * @param typeModel
	 * @param whereList
	 * @param returnFocus
	 * @param d
	 * @param returnField
	 * @param returnFocusComponent
	 */
	public static void searchNow(Object[] x, ValueModel searchFieldModel, Component felt, ValueModel typeModel,
			List whereList, boolean returnFocus, ObjectData d, String returnField, Component returnFocusComponent) {
		
		searchNow(x, searchFieldModel, felt, typeModel, whereList, returnFocus, d, returnField, returnFocusComponent, null);
	}
	
	/**
	 * Initializes the dialog etc of search.
	 * 
	 * @param dataObjectsToSearch
	 * @param searchFieldModel
	 * @param searchFromComponent
	 * @param menuItemTypeModel
	 * @param whereList
	 * @param useEnterToReturnFocus whether focus is returned after a selection
	 * @param valueObjectForField main data object of the search
	 * @param valueFieldToSet name of field to return, null will automatically return key field.
	 * @param returnFocusComponent
	 * @param titleInSearchVisualizer modifier passed on to the search view
	 */
	public static void searchNow(final Object[] dataObjectsToSearch, final ValueModel searchFieldModel, 
			final Component searchFromComponent, final ValueModel menuItemTypeModel,
			final List whereList, final boolean useEnterToReturnFocus, final ObjectData valueObjectForField,
			final String valueFieldToSet, final Component returnFocusComponent, final String titleInSearchVisualizer) {


		// Package prefix that short register names are resolved against. For example,
		// "NonVitalIngredientData" becomes "NonVitalIngredientObject" and loads as
		// "com.garrevex.dataObjects.NonVitalIngredientObject".
		final String classPath = "com.garrevex.dataObjects.";

		if (searchFromComponent != null) {
			// Focus is moved off the field before the search, so any pending edit in it is
			// committed first.
			searchFromComponent.transferFocus();
		}

		if (Workbench.isDeveloperMode() && Search2011OptionsPage.isUseBetaSearch()) {

			final List<String> registers = new ArrayList<String>();

			// The beta search wants bare register names, so each entry is stripped in this order:
			// "Data" suffix, then package prefix, then "Object" suffix. For example,
			// "com.garrevex.dataObjects.FooObject" becomes "Foo". The "Data" check runs before the
			// prefix strip, so it only sees the full string.
			for (Object element : dataObjectsToSearch) {
				String registerName = (String) element;

				if (registerName.endsWith("Data")) {
					registerName = registerName.substring(0, registerName.length()-4);
				}
				if (registerName.startsWith(classPath)) {
					registerName = registerName.substring(classPath.length());
				}
				if (registerName.endsWith("Object")) {
					registerName = registerName.substring(0, registerName.length()-6);
				}

				registers.add(registerName);
			}


			// This branch needs a non-null searchFromComponent with a name set. The lower-cased
			// name is used as the property name.
			final String fieldName = searchFromComponent.getName().toLowerCase();
			ValueholderSearchInterfacer searchInterface = new ValueholderSearchInterfacer(registers, searchFieldModel, fieldName);

			System.out.println("registeresToSearch: " + Arrays.toString(registers.toArray()));
			System.out.println("valueModel: " + searchFieldModel);
			System.out.println("propertyName: " + fieldName);

			searchInterface.setSearchFromComponent(searchFromComponent);
			
			if (valueObjectForField instanceof OrdreDAO) {
				searchInterface.setOrderContext((OrdreDAO) valueObjectForField);
			}
			System.out.println("SearchFromComponent: " + searchFromComponent);

			searchInterface.setWhereStatments(whereList);
			if (whereList != null) {
				System.out.println("whereStatments: " + Arrays.toString(whereList.toArray()));
			}	
			searchInterface.doSearch();

		} else {

			// Classic dialog path, used whenever developer mode and the beta search are not both
			// on.
			final searchView searchview = new searchView();	

			final StandardDialog openDialog = new StandardDialog(UiUtils.findWindow(searchFromComponent), "Søk", null, GarrevexIcons.getIcon("images/32/find.png"), true);
			openDialog.setEscapeEnabled(true);
			openDialog.getBanner().setVisible(false);
			openDialog.getButtonPanel().setVisible(false);
			openDialog.setView(searchview);


			try {
				final int leng = dataObjectsToSearch.length;

				int i=0;
				final ObjectData[] tmpHolder = new ObjectData[leng];

				// Do-while runs the body before the first check, so an empty array fails on index
				// 0 and lands in the outer catch. For non-empty input it loops exactly leng times.
				do {
					ObjectData data;

					/*!		This little part is to be able to handle many ways of entering the 
							dataobject name to search for, can be with or without object/data/com.garrevex...
					 */
					String value = (String) dataObjectsToSearch[i];

					// replaceAll treats "Data" as a pattern and removes every occurrence in the
					// name, not just a suffix.
					if (value.indexOf("Data") != -1) {
						value = value.replaceAll("Data", ""); /* now: NonVitalIngredient */
					}

					// Only a name with no "Object"/"object" at all gets the suffix and package
					// prefix added. Names that already carry it go through the branches below.
					if (value.indexOf("Object") == -1 && value.indexOf("object") == -1) {
						value = value+"Object";							/* now: NonVitalIngredientObject */

						Class clazz = Class.forName(classPath + value);
						data = (ObjectData) new DBService(clazz);
					} else {
						// A name starting with "com." is taken as fully qualified and loaded without
						// the prefix. Lower-case "object" is first normalised to "Object" so the
						// class name matches.
						if (value.toLowerCase().indexOf("object") != -1 && value.startsWith("com.")) {
							value = value.replaceAll("object", "Object");	/* now: com.garrevex.dataObjects.NonVitalIngredientObject */

							Class clazz = Class.forName(value);
							data = (ObjectData) new DBService(clazz);
						} else {
							value = value.replaceAll("object", "Object");	/* now: NonVitalIngredientObject */

							Class clazz = Class.forName(classPath + value);
							data = (ObjectData) new DBService(clazz);
						}
					}			

					// A failure here is only printed. tmpHolder[i] then stays null and the loop
					// goes on with the next register.
					try {
						ValueModel fieldModel = null;
						// With no return field, the data object's key field is the one watched.
						// Otherwise the named field is watched, matched in lower case.
						if (valueFieldToSet == null) {
							fieldModel = data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey().toLowerCase());
						} else {
							fieldModel = data.getPresentation().getModel(valueFieldToSet.toLowerCase());
						}
						// Picking a row writes into this field model. The listener then copies the
						// value back to searchFieldModel and closes openDialog.
						fieldModel.addValueChangeListener(new SearchSubEvent(fieldModel, data, searchFieldModel, searchFromComponent, menuItemTypeModel, 
								useEnterToReturnFocus, valueObjectForField, returnFocusComponent, searchview, openDialog));


						tmpHolder[i] = data;

					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (++i != leng);

				searchview.setFieldModel(searchFieldModel);
				searchview.setOpenWindow(openDialog);
				
				
				// The height is a fraction of the main frame. For example, a frame 900 high with a
				// setting of 0.4 gives 360.
				final int metadataHeightOfSearchDialog = (int) (Workbench.getMainFrame().getHeight()*Search2011OptionsPage.getSearchDialogHeight());
				
				
				// The width is the frame width minus the module list menu plus a 5 px gap, unless
				// fill-entire-width is on. For example, 1200 - (200 + 5) = 995.
				openDialog.setPreferredSize(new Dimension(Workbench.getMainFrame().getWidth() - 
						(Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth()+5) , 
						metadataHeightOfSearchDialog));
				
				openDialog.pack();

				// With no source component, the dialog is anchored to the bottom of the main
				// frame. Otherwise it is placed next to the component, within its screen.
				if (searchFromComponent == null) {
					/*!	The dialog should observe standard cases and always be on top. 
					Also accounting for placement of module list menu if that is being used.
					 */
					openDialog.setLocation(Workbench.getMainFrame().getLocationOnScreen().x + 
							(Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth()+5), 
							Workbench.getMainFrame().getHeight() - metadataHeightOfSearchDialog + Workbench.getMainFrame().getLocationOnScreen().y);

				} else {
					/*!	The dialog should observe standard cases and always be on top. 
					Also accounting for placement of module list menu if that is being used.
					If that case the search dialog will be on top of the given component.
					 */
					Window wind = UiUtils.findWindow(searchFromComponent);
					openDialog.setLocation(wind.getLocationOnScreen().x + (Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth()+5),
							UiUtils.getYLocationRelativeToComponentInsideGraphicsDevice(openDialog.getPreferredSize(), searchFromComponent));
				}

				ObjectSearch objectSearch = (ObjectSearch) searchview;
				objectSearch.setModifier(titleInSearchVisualizer);
				objectSearch.setDataObject(tmpHolder);
				objectSearch.setWhereList(whereList);
				objectSearch.setComponent(searchFromComponent);
				objectSearch.setMainData(valueObjectForField);

				searchview.activate();

				// The dialog is shown later on the event thread, so this method returns before the
				// user picks anything.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						openDialog.showDialog();
					}
				});
				


			} catch(Exception e) {
				System.err.println("Feil i reflection" + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Initializes the dialog etc of search.
	 * 
	 * @param dataObjectsToSearch
	 * @param searchFieldModel
	 * @param searchFromComponent
	 * @param menuItemTypeModel
	 * @param whereList
	 * @param useEnterToReturnFocus whether focus is returned after a selection
	 * @param valueObjectForField main data object of the search
	 * @param valueFieldToSet name of field to return, null will automatically return key field.
	 * @param returnFocusComponent
	 * @param titleInSearchVisualizer modifier passed on to the search view
	 * @param searchstraightAway search for the given package number right away
	 * @param value package number to search for
	 * @param hideMarkKolonneInSearchGridForThisSession
	 */
	public static void searchNowForValgtValue(final Object[] dataObjectsToSearch, final ValueModel searchFieldModel, 
			final Component searchFromComponent, final ValueModel menuItemTypeModel,
			final List whereList, final boolean useEnterToReturnFocus, final ObjectData valueObjectForField,
			final String valueFieldToSet, final Component returnFocusComponent, final String titleInSearchVisualizer,
			final boolean searchstraightAway, final String value, final boolean hideMarkKolonneInSearchGridForThisSession) {
		

		final String classPath = "com.garrevex.dataObjects.";

			final searchView searchview = new searchView(false);

			final StandardDialog openDialog = new StandardDialog(UiUtils.findWindow(searchFromComponent), "Søk", null, GarrevexIcons.getIcon("images/32/find.png"), true);
			openDialog.setEscapeEnabled(true);
			openDialog.getBanner().setVisible(false);
			openDialog.getButtonPanel().setVisible(false);
			openDialog.setView(searchview);


			try {
				final int leng = dataObjectsToSearch.length;

				int i=0;
				final ObjectData[] tmpHolder = new ObjectData[leng];

				do {
					ObjectData data;

					/*!		This little part is to be able to handle many ways of entering the 
							dataobject name to search for, can be with or without object/data/com.garrevex...
					 */
					String objectName = (String) dataObjectsToSearch[i];

					if (objectName.indexOf("Data") != -1) {
						objectName = objectName.replaceAll("Data", ""); /* now: NonVitalIngredient */
					}

					if (objectName.indexOf("Object") == -1 && objectName.indexOf("object") == -1) {
						objectName = objectName+"Object";							/* now: NonVitalIngredientObject */

						Class clazz = Class.forName(classPath + objectName);
						data = (ObjectData) new DBService(clazz);
					} else {
						if (objectName.toLowerCase().indexOf("object") != -1 && objectName.startsWith("com.")) {
							objectName = objectName.replaceAll("object", "Object");	/* now: com.garrevex.dataObjects.NonVitalIngredientObject */

							Class clazz = Class.forName(objectName);
							data = (ObjectData) new DBService(clazz);
						} else {
							objectName = objectName.replaceAll("object", "Object");	/* now: NonVitalIngredientObject */

							Class clazz = Class.forName(classPath + objectName);
							data = (ObjectData) new DBService(clazz);
						}
					}			

					try {
						ValueModel fieldModel = null;
						if (valueFieldToSet == null) {
							fieldModel = data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey().toLowerCase());
						} else {
							fieldModel = data.getPresentation().getModel(valueFieldToSet.toLowerCase());
						}
						
						fieldModel.addValueChangeListener(new SearchSubEvent(fieldModel, data, searchFieldModel, searchFromComponent, menuItemTypeModel, 
								useEnterToReturnFocus, valueObjectForField, returnFocusComponent, searchview, openDialog));
						

						tmpHolder[i] = data;

					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (++i != leng);

				searchview.setFieldModel(searchFieldModel);
				searchview.setOpenWindow(openDialog);
				
				
				// The dialog is sized against the window that owns the calling component when
				// there is one, otherwise against the main frame.
				Window searchfromwindow = searchFromComponent == null ? null : UiUtils.findWindow(searchFromComponent);
				
				final int metadataHeightOfSearchDialog = (int) (Workbench.getMainFrame().getHeight()*Search2011OptionsPage.getSearchDialogHeight());
				// Same rule as searchNow, with 15 px more taken off the width when the menu is
				// subtracted. For example, 1200 - (200 + 5 + 15) = 980.
				openDialog.setPreferredSize(new Dimension((searchfromwindow == null ? Workbench.getMainFrame().getWidth() : searchfromwindow.getWidth()) - 
						(Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth()+5+15) , 
						metadataHeightOfSearchDialog));
				
				openDialog.pack();
				
				if (searchfromwindow == null) {
					/*!	The dialog should observe standard cases and always be on top. 
					Also accounting for placement of module list menu if that is being used.
					 */
					openDialog.setLocation(Workbench.getMainFrame().getLocationOnScreen().x + 
							(Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth()+5), 
							Workbench.getMainFrame().getHeight() - metadataHeightOfSearchDialog + Workbench.getMainFrame().getLocationOnScreen().y);

				} else {
					/*!	The dialog should observe standard cases and always be on top. 
					Also accounting for placement of module list menu if that is being used.
					If that case the search dialog will be on top of the given component.
					 */
					openDialog.setLocation(searchfromwindow.getLocationOnScreen().x + 
							(Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth()+5),
							UiUtils.getYLocationRelativeToComponentInsideGraphicsDevice(openDialog.getPreferredSize(), searchFromComponent));
				}
				
				
						final JCheckBox visAktive = new JCheckBox("<HTML>vis <B>aktive</B></HTML>", true);	//Default: vis aktive
						final JRadioButton visReservert = new JRadioButton("vis reservert");
						final JRadioButton visSlettede = new JRadioButton("vis slettede");
						final JRadioButton visFakturerte = new JRadioButton("vis fakturerte");
						// The check box shares the group with the radio buttons, so exactly one of
						// the four filters is active at a time. "aktive" starts selected.
						final ButtonGroup bg = new ButtonGroup();
						bg.add(visAktive);
						bg.add(visReservert);
						bg.add(visSlettede);
						bg.add(visFakturerte);
						
						final selectableParametersPanel selectableParametersPn = new selectableParametersPanel() { 
							
							// Rebuilds the extra where-list from scratch for the selected filter,
							// then re-runs the grid search so the results follow the choice at
							// once.
							@Override
						public void setSelectableWhereList() {
							selwtf = new ArrayList();
							
							if (visAktive.isSelected()) {

								selwtf.add(new whereStatement("passiv", 0, "="));
								selwtf.add(new whereStatement("trim(rtrim(IFNULL (linje.pakkenr, ''))) = ''"));
								selwtf.add(new whereStatement("varefifo.hodeid = 0"));
							} else if (visReservert.isSelected()) {
								selwtf.add(new whereStatement("passiv", 0, "="));
								selwtf.add(new whereStatement("(trim(rtrim(IFNULL (linje.pakkenr, ''))) <> '' or varefifo.hodeid > 0)"));
							} else if (visSlettede.isSelected()) {
								selwtf.add(new whereStatement("stathodeid", 0, "="));
								selwtf.add(new whereStatement("passiv", 1, "="));
							} else if (visFakturerte.isSelected()) {
								selwtf.add(new whereStatement("stathodeid", 0, ">"));
								selwtf.add(new whereStatement("passiv", 1, "="));
							}
							searchview.searchFormPanel.sokgrid();
						}
					};
					selectableParametersPn.addActionComponent(visAktive);
					selectableParametersPn.addActionComponent(visReservert);
					selectableParametersPn.addActionComponent(visSlettede);
					selectableParametersPn.addActionComponent(visFakturerte);
					selectableParametersPn.setLayout(new GridBagLayout());
					selectableParametersPn.add(visAktive, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
					selectableParametersPn.add(visReservert, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
					selectableParametersPn.add(visSlettede, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
					selectableParametersPn.add(visFakturerte, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));

					searchview.setSelectableParametersPanel(selectableParametersPn);
				

				ObjectSearch objectSearch = (ObjectSearch) searchview;
				objectSearch.setModifier(titleInSearchVisualizer);
				objectSearch.setDataObject(tmpHolder);
				objectSearch.setWhereList(whereList);
				objectSearch.setComponent(searchFromComponent);
				objectSearch.setMainData(valueObjectForField);

				searchview.activate();
				
				// Remember the global passive setting so it can be restored after the dialog closes.
				boolean priorOption = dataGrid.globalPassiv;
				
				// Locks the search to "pakkenr" with the given value so the user cannot change the
				// key or the text.
				if (searchstraightAway) {
					
					searchview.searchFormPanel.formGrid.UseFooterConfig(false);
					
					// If no combo item reads "pakkenr", the current key stays selected.
					for (int k=0;k < searchview.searchFormPanel.keyCombo.getItemCount(); k++) {
						if (searchview.searchFormPanel.keyCombo.getItemAt(k).toString().trim().toLowerCase().equals("pakkenr")) {
							searchview.searchFormPanel.keyCombo.setSelectedIndex(k);
							break;
						}
					}
					
					
					searchview.searchFormPanel.keyCombo.setEnabled(false);
					
					// The value must be non-null here, since it is trimmed.
					searchview.searchFormPanel.txt.setText(value.trim());
					searchview.searchFormPanel.txt.setEnabled(false);
					
					dataGrid.globalPassiv = false;
					dataGrid.passiveBoxVisible = false;
					
					// Applies the default "aktive" filter and runs the search before the dialog is
					// shown.
					selectableParametersPn.setSelectableWhereList();
				}
				
				
				// Called directly, unlike in searchNow. The code after it relies on this call
				// blocking until the modal dialog closes.
				openDialog.showDialog();
				
				dataGrid.globalPassiv = priorOption;
				// The passive box is always made visible again, whatever it was before.
				dataGrid.passiveBoxVisible = true;
				


			} catch(Exception e) {
				System.err.println("Feil i reflection" + e);
				e.printStackTrace();
			}
		

	}
}
