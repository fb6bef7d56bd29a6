/*
 * Shows a package's length distribution as an editable table with an entry row for adding new
 * lines, and keeps the package's totals in step with it. The table rows come from the PackageData
 * list set through setPackageData. Each call to init rebuilds the whole panel from that list, and
 * it is called on set, on add and on refresh. Any table change or added line runs
 * updatePakkeLopemeterAntallInfo. That method writes board count, running metres and volumes back
 * onto the package, then notifies updateListener.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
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
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PackageFordelingNyPakke extends JPanel {
	
	private PackageData packageData;

	GarrevexTable<PackageDistanceData> table;

	CmsEventInterface	updateListener	= null;
	
	public void setUpdateListener(CmsEventInterface updateListener) {
		this.updateListener = updateListener;
	}
	
	
	/**
	 * Read once when the panel is created. When set, the count comes before the length in the
	 * table columns, the header labels and the entry fields, so all three keep the same order.
	 */
	@SuppressWarnings("deprecation")
	boolean isWoodworkUseAntXLengthInWoodworkPackage = OrderVisualController.isWoodworkUseAntXLengthInWoodworkPackage();

	public void init() {
		// init runs again after every add and refresh, so clearing first stops the old wrapper
		// from stacking under the new one.
		removeAll();
		setLayout(new BorderLayout());
		List<PackageDistanceData> lines = initializeRows();

		// Initialize the table
		GarrevexTablePersistableRecipe recipeLine = new GarrevexTablePersistableRecipe("lengdeFordelingPakke");
		List<String> asList = isWoodworkUseAntXLengthInWoodworkPackage 
				? Arrays.asList(new String[] { "antall", "lengdeType" })
						:Arrays.asList(new String[] { "lengdeType", "antall" });
		recipeLine.getVisibleColumnsInOrder().addAll(asList);
		// The visible columns are also the editable ones, so both can be changed in place, and
		// each edit reaches the model listener below.
		recipeLine.setEditableColumns(asList);
		
		table = GarrevexTableFactory.createTable(recipeLine, lines, new PackageDistanceData());
		
		// Any model change, including an in-place edit of a count or length, recomputes the
		// package totals and volumes and fires the update event.
		table.getMainTable().getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				System.out.println(" ------- fordelingsmatrise changed");
				updatePakkeLopemeterAntallInfo();
			}
		});
		
		
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<PackageDistanceData>() {
			@Override
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<PackageDistanceData> selectionData) {
					menu.add(new AbstractAction("Slett lengdefordeling", GarrevexIcons.getIcon("images/16/garbage.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							PackageDistanceData focusedRow = selectionData.getFocusedRow();
							if (QuestionDialogHelper.showQuestionMessageBox("Slette lengdefordeling", "Er du sikker på du vil slette?")) {
								// The focused row is taken out of both the package's list and the
								// table, so the two stay in agreement.
								packageData.getLengdefordeling().remove(focusedRow);
								table.getRowManager().removeRow(focusedRow);
							}
						}
					});
			}
		});

		ZPanel wrapper = new ZPanel();

		final JPanel header = new JPanel(new SpringLayout());

		header.add(new JLabel("Pakkenr"));
		
		if(isWoodworkUseAntXLengthInWoodworkPackage) {
			header.add(new JLabel("Antall planker"));
			header.add(new JLabel("Lengde i DM"));
		}
		else {
			header.add(new JLabel("Lengde i DM"));
			header.add(new JLabel("Antall planker"));
		}
		
		header.add(new JLabel(""));
		header.add(new JLabel(""));
		header.add(new JLabel(packageData == null ? "" : packageData.getPakkeNr()));

		final JFormattedTextField lengde = new JFormattedTextField();
		final JFormattedTextField ant = new JFormattedTextField();

		if(isWoodworkUseAntXLengthInWoodworkPackage) {
			header.add(ant);
			header.add(lengde);
		}else {
			header.add(lengde);
			header.add(ant);
		}
		
		final JButton addLineButton = new JButton("Legg til", GarrevexIcons.getIcon("images/16/add.png"));
		addLineButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// A package is required because the new line is appended to its distribution list.
				if (packageData == null) {
					MessageBox.createErrorMessageBox("Ugyldig pakkenummer", "Pakken er ikke definert ennå").showDialog();
					return;
				}
				System.err.println("Her skal det settes ny lengdefordeling;");
				PackageDistanceData newLf = new PackageDistanceData();

					try {
						// The comma is replaced so "12,5" parses as 12.5. Empty or non-numeric
						// text makes BigDecimal throw, an error is shown, the field is focused and
						// selected, and nothing is added. Length is checked before count, so one
						// click reports at most one error.
						newLf.setLengdeType(new BigDecimal(lengde.getText().replaceAll(",", ".")));
					} catch (Exception e1) {
						MessageBox.createErrorMessageBox("Ugyldig lengde", "").showDialog();
						lengde.requestFocus();
						lengde.selectAll();
						return;
					}
					
					try {
						newLf.setAntall(new BigDecimal(ant.getText().replaceAll(",", ".")));
					} catch (Exception e1) {
						MessageBox.createErrorMessageBox("Ugyldig antall", "").showDialog();
						ant.requestFocus();
						ant.selectAll();
						return;
					}

				System.out.println("lagre lengde/antall: " + newLf.getLengdeType() + " / " + newLf.getAntall());
				// Totals are updated before init rebuilds the table from the package's list, which
				// is how the new line appears.
				packageData.addLengdefordeling(newLf);

				updatePakkeLopemeterAntallInfo();
				init();
			}
		});
		header.add(addLineButton);

		JButton refreshButton = new JButton(GarrevexIcons.getIcon("images/16/refresh.png"));
		refreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("Oppdater table");
				init();
			}
		});
		header.add(refreshButton);
		
		UiUtils.enterNextFocus(new Component[] { lengde, ant });
		UiUtils.enterPressesWhenFocused(addLineButton);

		// Ten components fill 2 rows of 5. The top row holds Pakkenr, the two column labels and
		// two blanks. The bottom row holds the package number, the two fields, the add button and
		// the refresh button. The blanks pad the top row above the buttons, so count/2 gives 5
		// columns.
		SpringUtilities.makeCompactGrid(header, 
				2,
				header.getComponentCount() / 2,
				10, 5, 5, 5); 

		wrapper.add(header, BorderLayout.NORTH);
		wrapper.add(table.getView());

		add(wrapper);
		revalidate();
		repaint();

		// After each rebuild, focus goes back to the length field, ready for the next line.
		lengde.requestFocusInWindow();
		lengde.selectAll();

	}

	
	public void setPackageData(PackageData packageData) {
		this.packageData = packageData;
		if (packageData != null)
			System.out.println("pakkenr: " + packageData.getPakkeNr());
		init();
	}

	/**
	 * Returns the package's own distribution list, or a new empty list when no package is set.
	 */
	public List<PackageDistanceData> initializeRows() {

		if (packageData != null) {
			System.out.println("refresher: " + packageData.getPakkeNr());
		}

		if (packageData == null) {
			return new ArrayList<PackageDistanceData>();
		}
		return packageData.getLengdefordeling();
	}

	
	/**
	 * Updates lopemeter and antall info
	 */
	public void updatePakkeLopemeterAntallInfo() {

		try {

			// With no package set, this dereference throws, and the outer catch prints it, so
			// nothing is updated.
			List<PackageDistanceData> lengdeFordelingList = packageData.getLengdefordeling();
			BigDecimal ant = BigDecimal.ZERO;
			BigDecimal totalLopemeter = BigDecimal.ZERO;

			for (PackageDistanceData currentInfo : lengdeFordelingList) {
				try {

					// A row missing either count or length is skipped completely and adds neither
					// boards nor metres.
					if (currentInfo.getAntall() != null && currentInfo.getLengdeType() != null) {
						ant = ant.add(currentInfo.getAntall());
						totalLopemeter = totalLopemeter.add(currentInfo.getAntall().multiply(currentInfo.getLengdeType()));
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// intValue drops any fraction, so a summed count of 15.5 is stored as 15.
			packageData.setAntall(ant.intValue());
			BigDecimal DECI_METER = BigDecimal.TEN;
			// The lengths are in decimetres, so the sum is divided by ten. For example, 10 boards
			// of 48 and 5 of 36 give 480 + 180 = 660, stored as 66.00.
			totalLopemeter = totalLopemeter.divide(DECI_METER, 2, BigDecimal.ROUND_HALF_UP);
			packageData.setLopeMeter(totalLopemeter);


			// get merch and change / calculate volum from this
			varerObject merchandise = new varerObject();
			DBService<varerObject> db = new DBService(merchandise.getClass());
			// The package's product number and the empty varerObject are passed to the query, and
			// the volume steps below read dimensions from that object.
			db.hent(ModelObject.DATA_EQUAL, packageData.getProduktNr(), merchandise);

			BigDecimal actualVolume = BigDecimal.ZERO;
			BigDecimal nominalVolume = BigDecimal.ZERO;

			try {
				// A null dimension makes the arithmetic throw, and the empty catch leaves the
				// volume at zero. Dividing by a power of ten always terminates, so no MathContext
				// is needed. For example, height 48, width 98 and 66.00 m give 48 × 0.000098 × 66
				// = 0.310464, which rounds to 0.31.
				actualVolume = merchandise.getHoyde()
						.multiply(merchandise.getBredde().divide(new BigDecimal("1000000")).multiply(totalLopemeter))
						.setScale(2, RoundingMode.HALF_UP);
			} catch (Exception ex3) {
			}

			try {
				nominalVolume = merchandise.getNominellhoyde()
						.add(merchandise.getHoyde())
						.multiply(merchandise.getNominellbredde().add(merchandise.getBredde()))
						.divide(new BigDecimal(("1000000")))
						.multiply(totalLopemeter)
						.setScale(2, RoundingMode.HALF_UP);
			} catch (Exception ex2) {
			}

			// A nominal volume of zero, including the value left after a failed computation, falls
			// back to the actual volume.
			packageData.setNomineltVolum(
					nominalVolume == null || nominalVolume.compareTo(BigDecimal.ZERO) == 0 ? actualVolume : nominalVolume);
			packageData.setAktueltVolum(actualVolume);

			if (updateListener != null) {
				// Type 16 is the event type that PackageInformationComponent.onEvent reacts to.
				updateListener.onEvent(new CmsEvent(packageData, 16));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
