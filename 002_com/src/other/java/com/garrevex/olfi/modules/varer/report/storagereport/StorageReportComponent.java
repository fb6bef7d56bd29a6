/*
 * Builds a split-pane screen for choosing and showing a storage report, with filter inputs on top
 * and results below. Each id field is backed by a value holder whose listener either fills in the
 * record's name label or resets the id when no such record exists. Pressing the button runs
 * showReport, which reads the holders and check boxes and asks StorageReportBuilder for a table.
 * That table's open action fills the max/min pane with an ordering table whose edits are written
 * back into the focused report row.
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
	 * Remembers the chosen radio button under this key and falls back to "allMerch", which must
	 * match one of the action commands given when the buttons are added in the constructor.
	 */
	private final RememberingButtonGroup group = new RememberingButtonGroup("StorageReportSelectionType", "allMerch");

	private final JRadioButton allMerchandise = new JRadioButton("Alle varer på lager");
	private final JRadioButton singleMerchandise = new JRadioButton("En vare");
	private final JRadioButton merchandiseGroup = new JRadioButton("En varegruppe");

	/**
	 * An empty string means no merchandise is chosen; the listener and showReport both treat "" as
	 * unset.
	 */
	private final ValueHolder merchandiseIdHolder = new ValueHolder("");
	private final JTextField merchandiseId = CustomComponentFactory
			.createTextField(merchandiseIdHolder);
	private final JLabel merchandiseName = new JLabel();

	private final ValueHolder merchandiseGroupIdHolder = new ValueHolder("");
	private final JTextField merchandiseGroupId = CustomComponentFactory
			.createTextField(merchandiseGroupIdHolder);
	private final JLabel merchandiseGroupName = new JLabel();

	/**
	 * Starts at 0, meaning no supplier, so the listener's Integer cast and the value handed to the
	 * report builder are always integers.
	 */
	private final ValueHolder supplierIdHolder = new ValueHolder(0);
	private final JTextField supplierId = CustomComponentFactory
			.createIntegerField(supplierIdHolder);
	private final JLabel supplierName = new JLabel();

	private final JPanel topWrapper;
	private final JPanel maxMinWrapper;

	private final RememberingDateSelector deliveryDate;

	private final RememberingCheckBox useConfirmedDeliveryDateOnly;
	private final RememberingCheckBox groupByStorage;
	private final RememberingCheckBox groupByLocation;

	private final JButton showReport;

	private final JPanel wrapper;

	private final StorageReportSelectionView storageReportSelectionView;

	public StorageReportComponent() {
		super(0);

		AutoSearchUtil.installDefaultAutoSearch(merchandiseId,
				new varerObject(), merchandiseIdHolder);
		SearchUtil.installSearch(merchandiseId, merchandiseIdHolder, "vareid",
				"varer");
		// On a non-empty id, the listener looks the id up in "varer" and shows its name if found;
		// otherwise it resets the holder to "". For example, typing an unknown id sets the holder
		// back to "", which fires this listener again with an empty value and so clears the name
		// label.
		merchandiseIdHolder.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getNewValue() != null
						&& !((String) evt.getNewValue()).isEmpty()) {
					if (ExistUtils.doRecordExist((String) evt.getNewValue(),
							"varer"))
						merchandiseName
								.setText(RecordNameUtil
										.getVareNavn((String) evt.getNewValue()));
					else {
						// Resetting, rather than clearing the label here, relies on the second
						// change event to clear the label.
						merchandiseIdHolder.setValue("");
					}
				} else {
					merchandiseName.setText("");
				}

			}
		});

		AutoSearchUtil.installDefaultAutoSearch(merchandiseGroupId,
				new varegruppeObject(), merchandiseGroupIdHolder);
		SearchUtil.installSearch(merchandiseGroupId, merchandiseGroupIdHolder,
				"varegruppeid", "varegruppe");
		// Same look-up-or-reset pattern as the merchandise id, checked against "varegruppe".
		merchandiseGroupIdHolder
				.addPropertyChangeListener(new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if (evt.getNewValue() != null
								&& !((String) evt.getNewValue()).isEmpty()) {
							if (ExistUtils.doRecordExist(
									(String) evt.getNewValue(), "varegruppe"))
								merchandiseGroupName
										.setText(RecordNameUtil
												.getVaregruppeNavn((String) evt
														.getNewValue()));
							else {
								merchandiseGroupIdHolder.setValue("");
							}
						} else {
							merchandiseGroupName.setText("");
						}

					}
				});

		AutoSearchUtil.installDefaultAutoSearch(supplierId,
				new leverandorObject(), supplierIdHolder);
		SearchUtil.installSearch(supplierId, supplierIdHolder,
				"leverandorid", "leverandor");
		// Here 0 plays the role of the empty string, and the id is turned into a string for the
		// existence check and the name lookup.
		supplierIdHolder
				.addPropertyChangeListener(new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if (evt.getNewValue() != null
								&& ((Integer) evt.getNewValue()) != 0) {
							// The supplier id is held as an Integer
							if (ExistUtils.doRecordExist(
									String.valueOf(evt.getNewValue()), "leverandor"))
								supplierName
										.setText(RecordNameUtil
												.getLeverandorNavn(String.valueOf(evt
														.getNewValue())));
							else {
								// Setting 0 fires the listener again, and that call takes the else
								// branch and clears the supplier name.
								supplierIdHolder.setValue(0);
							}
						} else {
							supplierName.setText("");
						}

					}
				});

		topWrapper = new ZPanel();
		// Emptied on each new report and filled by the table's open action with the ordering table
		// of the focused row.
		maxMinWrapper = new ZPanel();

		// Defaults to the current date when the selector is created.
		deliveryDate = new RememberingDateSelector(new Date());
		useConfirmedDeliveryDateOnly = new RememberingCheckBox(
				"storageReportConfirmedDeliveryDate", false,
				"Bruk kun bekreftet leveringsdato");
		groupByStorage = new RememberingCheckBox("storageReportGroupStorage", true,
				"Grupper på lager");
		groupByLocation = new RememberingCheckBox(
				"storageReportGroupLocation", true, "Grupper på lokasjon");

		showReport = new JButton(new AbstractOkAction("Vis rapport") {
			@Override
			public void actionPerformed(ActionEvent e) {
				StorageReportComponent.this.showReport();
			}
		});

		wrapper = new JPanel(new BorderLayout());

		storageReportSelectionView = new StorageReportSelectionView();

		group.add(allMerchandise, "allMerch");
		group.add(singleMerchandise, "oneMerch");
		group.add(merchandiseGroup, "group");

		// Keeps each id field enabled only while its matching radio button is selected.
		UiUtils.addEnableOnSelect(singleMerchandise,
				new JComponent[] { merchandiseId });
		UiUtils.addEnableOnSelect(merchandiseGroup,
				new JComponent[] { merchandiseGroupId });

		Border blackline = BorderFactory.createTitledBorder("Filter");
		storageReportSelectionView.setBorder(blackline);
		// Called only after every field above has been assigned, so whatever it reads from this
		// component already exists.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(
				storageReportSelectionView, this);
		topWrapper.add(storageReportSelectionView, BorderLayout.WEST);
		topWrapper.add(maxMinWrapper);
		// The filter area is added first and the result wrapper second.
		this.add(topWrapper);
		this.add(wrapper);
	}

	boolean inited = false;

	/**
	 * Replaces any previous result and max/min table with a new progress panel whose content
	 * builds the report table from the current filter values.
	 */
	private void showReport() {
		storageReportSelectionView.setMinimumSize(new Dimension(0, 0));
		setDividerLocation(0, 250);
		// Both panes are cleared so rows and ordering tables from an earlier run do not stay on
		// screen.
		wrapper.removeAll();
		maxMinWrapper.removeAll();
		wrapper.add(new ProgressPanel() {
			@Override
			public Component initializeContent() {
				JPanel jPanel = new JPanel(new BorderLayout());
				// An id is passed only when its radio button is selected, so "all merchandise"
				// passes null for both ids. The supplier is always passed, 0 when none is chosen.
				final GarrevexTable<StorageReportRow> createTable = StorageReportBuilder
						.createTable(singleMerchandise.isSelected() ? merchandiseIdHolder
								.getString() : null,
								merchandiseGroup.isSelected() ? merchandiseGroupIdHolder
										.getString() : null, (Integer) supplierIdHolder
										.getValue(), deliveryDate.getSelectedDate(),
								useConfirmedDeliveryDateOnly.isSelected(),
								groupByStorage.isSelected(), groupByLocation.isSelected(),
								700);
				// Opening a row shows its max/min settings in maxMinWrapper, replacing whatever
				// table was there before.
				createTable
						.getFunctionManager()
						.setDefaultOpenAction(
								new AbstractAction("Max/Min", GarrevexIcons
										.getIcon("images/16/package.png")){

									@Override
									public void actionPerformed(
											ActionEvent e) {
										final StorageReportRow focusedRow=(StorageReportRow) createTable.getRowManager().getFocusedRow();

										// With no focused row, the action does nothing.
										if(focusedRow!=null){
											maxMinWrapper.removeAll();
											Border blackline = BorderFactory.createTitledBorder("Max/min Vareid: "+focusedRow.getVareid());
											
											maxMinWrapper.setBorder(blackline);
											// rowChanged holds on to the row that was focused when
											// the action ran, not the row that is focused later.
											OrderingTable orderingTable=new OrderingTable(focusedRow.getVareid()) {
												@Override
												public void rowChanged(OrderingRow orderingRow) {
													System.out.println(focusedRow.getStorageId()+"/" +orderingRow.getStorageId()+"Får endring på "+orderingRow.getMaximumInStorage()+" "+orderingRow.getMinimumInStorage()+"  "+orderingRow.getMerchandiseId()+"  "+orderingRow .getOrderAmount()+ "     enhet : " +focusedRow.getEnhetsalg()+"/"+orderingRow.getUnitName()); 
													// Values are copied back only for the same storage
													// and the same unit, compared ignoring case and
													// surrounding spaces. For example, storage 3 with
													// unit "STK " matches storage 3 with unit "stk",
													// while storage 4 does not.
													if(focusedRow.getStorageId() == orderingRow.getStorageId()&&focusedRow.getEnhetsalg().trim().equalsIgnoreCase(orderingRow.getUnitName().trim())){
														focusedRow.setMaxbestilling(orderingRow.getMaximumInStorage().intValue());
														focusedRow.setMinbestilling(orderingRow.getMinimumInStorage().intValue());
														focusedRow.setBestillantall(orderingRow.getOrderAmount().intValue());
														// Refreshing the row makes the report table show the
														// new max, min and order amount without being
														// rebuilt.
														createTable.getRowManager().refreshRow(focusedRow);
														revalidate();
														repaint();
													}
												}
											};
											
											// The embedded table does not take focus and shows
											// neither toolbar, so it fits the side pane.
											orderingTable.setShouldRequestFocus(false);
											orderingTable.setShowToolbar(false);
											orderingTable.setShowComponentToolBar(false);
											maxMinWrapper.add(orderingTable);
											maxMinWrapper.revalidate();
											maxMinWrapper.repaint();
										}
									}
									
								});
				createTable.getFunctionManager().setDefaultOpenKeyListenerEnabled(true);
				// The context menu offers to open the focused row's merchandise, and adds nothing
				// when no row is focused.
				createTable
						.getFunctionManager()
						.addGarrevexTableMenuCustomizer(
								new GarrevexTableMenuCustomizer<StorageReportRow>() {
									@Override
									public void populatePopupMenu(
											JPopupMenu popupMenu,
											GarrevexTableFunctionManagerSelectionData<StorageReportRow> selectionData) {
										StorageReportRow focusedRow = selectionData.getFocusedRow();
										if(focusedRow != null) {
											popupMenu.add(new OpenMerchandise(focusedRow.getVareid()));
										}
									}
								});

				// The table's view goes into a BorderLayout panel, which becomes the progress
				// panel's content.
				jPanel.add(createTable.getView());
				return jPanel;
			}
		});
	}
}
