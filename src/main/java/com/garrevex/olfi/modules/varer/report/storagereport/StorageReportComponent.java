/*
 * Builds a vertically split stock report screen whose top half holds a filter view and a max/min
 * panel and whose bottom half shows the report table. Three ID fields are bound to value holders
 * with search and auto-search installed, and listeners on those holders check that each entered ID
 * exists, show its name, or reset the holder. The button runs showReport, which replaces the
 * bottom half with a progress panel that builds the table from the current filter state. Opening a
 * report row loads an ordering table into the max/min panel, and edits there are copied back into
 * that row.
 */
package com.garrevex.olfi.modules.varer.report.storagereport;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingButtonGroup;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.ordering.OrderingRow;
import com.garrevex.olfi.modules.varer.ordering.OrderingTable;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.view.actions.OpenMerchandise;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class StorageReportComponent extends SplitPane {

	/**
	 * The group remembers which button was chosen under its key and falls back to "allMerch"; the
	 * keys added in the constructor must match that default.
	 */
	private final RememberingButtonGroup group = new RememberingButtonGroup("StorageReportSelectionType", "allMerch");
	private final JRadioButton allMerchandise = new JRadioButton("Alle varer på lager");
	private final JRadioButton singleMerchandise = new JRadioButton("En vare");
	private final JRadioButton merchandiseGroup = new JRadioButton("En varegruppe");

	/**
	 * Each ID field edits its value holder, and the holder's listener fills the matching name
	 * label, so code reads the holder rather than the text field.
	 */
	private final ValueHolder merchandiseIdHolder = new ValueHolder("");
	private final JTextField merchandiseId = CustomComponentFactory.createTextField(merchandiseIdHolder);
	private final JLabel merchandiseName = new JLabel();

	private final ValueHolder merchandiseGroupIdHolder = new ValueHolder("");
	private final JTextField merchandiseGroupId = CustomComponentFactory.createTextField(merchandiseGroupIdHolder);
	private final JLabel merchandiseGroupName = new JLabel();

	/**
	 * Holds an Integer, where 0 means no supplier; the listener below casts the value to Integer.
	 */
	private final ValueHolder supplierIdHolder = new ValueHolder(0);
	private final JTextField supplierId = CustomComponentFactory.createIntegerField(supplierIdHolder);
	private final JLabel supplierName = new JLabel();

	private final JPanel topWrapper = new ZPanel();
	private final JPanel maxMinWrapper = new ZPanel();
	private final RememberingDateSelector deliveryDate = new RememberingDateSelector(new Date());
	private final RememberingCheckBox useConfirmedDeliveryDateOnly = new RememberingCheckBox("storageReportConfirmedDeliveryDate", false, "Bruk kun bekreftet leveringsdato");
	/**
	 * Clicking runs showReport, which rebuilds the report each time from whatever the filters hold
	 * at that moment.
	 */
	private final JButton showReport = new JButton(new AbstractOkAction("Vis rapport") {

		@Override
		public void actionPerformed(ActionEvent e) {
			showReport();
		}
	});
	private final JPanel wrapper = new JPanel(new BorderLayout());
	private final StorageReportSelectionView storageReportSelectionView = new StorageReportSelectionView();
	boolean inited = false;

	public StorageReportComponent() {
		super(SplitPane.VERTICAL_SPLIT);

		AutoSearchUtil.installDefaultAutoSearch(this.merchandiseId, new varerObject(), merchandiseIdHolder);
		SearchUtil.installSearch(this.merchandiseId, merchandiseIdHolder, "vareid", "varer");
		merchandiseIdHolder.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// An unknown ID resets the holder to "", which fires this listener again with an
				// empty value and clears the name label. For example, typing a missing ID clears
				// both the field and any name left from an earlier valid ID.
				if (evt.getNewValue() != null && !((String) evt.getNewValue()).isEmpty()) {
					if (ExistUtils.doRecordExist((String) evt.getNewValue(), "varer")) {
						merchandiseName.setText(RecordNameUtil.getVareNavn((String) evt.getNewValue()));
					} else {
						merchandiseIdHolder.setValue("");
					}
				} else {
					merchandiseName.setText("");
				}
			}
		});
		
		AutoSearchUtil.installDefaultAutoSearch(this.merchandiseGroupId, new varegruppeObject(), merchandiseGroupIdHolder);
		SearchUtil.installSearch(this.merchandiseGroupId, merchandiseGroupIdHolder, "varegruppeid", "varegruppe");
		merchandiseGroupIdHolder.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Same pattern as the merchandise listener, checked against "varegruppe".
				if (evt.getNewValue() != null && !((String) evt.getNewValue()).isEmpty()) {
					if (ExistUtils.doRecordExist((String) evt.getNewValue(), "varegruppe")) {
						merchandiseGroupName.setText(RecordNameUtil.getVaregruppeNavn((String) evt.getNewValue()));
					} else {
						merchandiseGroupIdHolder.setValue("");
					}
				} else {
					merchandiseGroupName.setText("");
				}
			}
		});
		
		AutoSearchUtil.installDefaultAutoSearch(this.supplierId, new leverandorObject(), supplierIdHolder);
		SearchUtil.installSearch(this.supplierId, supplierIdHolder, "leverandorid", "leverandor");
		supplierIdHolder.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Null and 0 both count as empty; an unknown supplier resets to 0, and the
				// re-fired event then clears the label.
				if (evt.getNewValue() != null && ((Integer) evt.getNewValue()).intValue() != 0) {
					if (ExistUtils.doRecordExist(((Integer) evt.getNewValue()).intValue(), "leverandor")) {
						supplierName.setText(RecordNameUtil.getLeverandorNavn(((Integer) evt.getNewValue()).intValue()));
					} else {
						supplierIdHolder.setValue(0);
					}
				} else {
					supplierName.setText("");
				}
			}
		});

		group.add(allMerchandise, "allMerch");
		group.add(singleMerchandise, "oneMerch");
		group.add(merchandiseGroup, "group");
		// The single merchandise and group ID fields are enabled only while their radio button is
		// selected.
		UiUtils.addEnableOnSelect(singleMerchandise, new JComponent[]{merchandiseId});
		UiUtils.addEnableOnSelect(merchandiseGroup, new JComponent[]{this.merchandiseGroupId});

		Border blackline = BorderFactory.createTitledBorder("Filter");
		storageReportSelectionView.setBorder(blackline);

		// Swap the view's placeholder components for this component's fields with matching names
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(storageReportSelectionView, this);
		// The filter view sits at the left of the top panel, and maxMinWrapper takes the remaining
		// space for the ordering table shown when a row is opened.
		topWrapper.add(storageReportSelectionView, BorderLayout.WEST);
		topWrapper.add(maxMinWrapper);
		// The first add becomes the top half of the vertical split and the second becomes the
		// bottom half.
		add(topWrapper);
		add(wrapper);
	}

	private void showReport() {
		
		// A zero minimum size stops the filter view from holding the divider below it, so the top
		// half can shrink to 250.
		storageReportSelectionView.setMinimumSize(new Dimension(0, 0));
		setDividerLocation(0, 250);
		
		// Clears the previous report and any max/min table so that each run starts empty.
		wrapper.removeAll();
		maxMinWrapper.removeAll();
		wrapper.add(new ProgressPanel() {

			@Override
			public Component initializeContent() {
				JPanel panel = new JPanel(new BorderLayout());
				// Only the selected radio button's ID is passed; the other is sent as "". With
				// "all merchandise" selected, both IDs are empty. The supplier and delivery date
				// filters always apply, whatever button is selected.
				final GarrevexTable<StorageReportRow> createTable = StorageReportBuilder.createTable(singleMerchandise.isSelected() ? merchandiseIdHolder.getString() : "", 
						merchandiseGroup.isSelected() ? merchandiseGroupIdHolder.getString() : "", 
						(Integer) supplierIdHolder.getValue(), 
						deliveryDate.getSelectedDate(), 
						useConfirmedDeliveryDateOnly.isSelected(),
						700);
				
				// The default open action, fired by the key listener enabled below, puts an
				// ordering table for the focused row's merchandise into the top-right panel. It
				// does nothing when no row has focus.
				createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Max/Min", GarrevexIcons.getIcon("images/16/package.png")) {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						final StorageReportRow focusedRow = createTable.getRowManager().getFocusedRow();
						if(focusedRow != null) {
							// Removes any earlier ordering table so that only the latest opened
							// row is shown.
							maxMinWrapper.removeAll();
							
							Border blackline = BorderFactory.createTitledBorder("Max/min Vareid: " + focusedRow.getVareid());
							maxMinWrapper.setBorder(blackline);
							OrderingTable orderingTable = new OrderingTable(focusedRow.getVareid()) {
								@Override
								public void rowChanged(OrderingRow source) {
									System.out.println(focusedRow.getStorageId() + "/" +  source.getStorageId() + "Får endring på " + source.getMaximumInStorage() + " " + source.getMinimumInStorage() + "  " + source.getMerchandiseId() + "  " + source.getOrderAmount() + "     enhet : " + focusedRow.getEnhetsalg() + "/" + source.getUnitName());
									// Values are copied back only when the storage IDs match and
									// the unit names match after trimming and ignoring case. For
									// example, units "Stk " and "stk" match, but the same unit in
									// another storage is ignored, because the ordering table can
									// list several storages and units for one merchandise.
									if(focusedRow.getStorageId() == source.getStorageId() && focusedRow.getEnhetsalg().trim().equalsIgnoreCase(source.getUnitName().trim())) {
										focusedRow.setMaxbestilling(source.getMaximumInStorage().intValue());
										focusedRow.setMinbestilling(source.getMinimumInStorage().intValue());
										focusedRow.setBestillantall(source.getOrderAmount().intValue());
										
										// The row object is changed in place, so the table is told
										// to refresh that row. The following revalidate and
										// repaint act on the ordering table itself, since they are
										// called inside its subclass.
										createTable.getRowManager().refreshRow(focusedRow);
										
										revalidate();
										repaint();
									}
								}
							};
							// Keeps focus in the report table and hides the ordering table's
							// toolbars so it fits into the small panel.
							orderingTable.setShouldRequestFocus(false);
							orderingTable.setShowToolbar(false);
							orderingTable.setShowComponentToolBar(false);
							maxMinWrapper.add(orderingTable);
							
							// Revalidation is needed because a component was added to an already
							// visible container.
							maxMinWrapper.revalidate();
							maxMinWrapper.repaint();
						}
					}
				});
				createTable.getFunctionManager().setDefaultOpenKeyListenerEnabled(true);
				// The right-click menu gets an entry that opens the focused row's merchandise
				// record, and only when a row has focus.
				createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<StorageReportRow>() {

					@Override
					public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<StorageReportRow> selectionData) {
						StorageReportRow focusedRow = selectionData.getFocusedRow();
						if(focusedRow != null) {
							menu.add(new OpenMerchandise(focusedRow.getVareid()));
						}
						
					}
				});
				// Only the table's view goes into the panel, and the progress panel shows that
				// panel once it has been built.
				panel.add(createTable.getView());
				return panel;
			}
		});
	}
}
