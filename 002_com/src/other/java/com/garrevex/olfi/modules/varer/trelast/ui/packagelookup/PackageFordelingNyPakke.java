/*
 * Edits a package's length distribution. A two-row header takes a new length in DM and a plank
 * count, and a table below lists the existing rows with length and count editable. init rebuilds
 * the whole panel from packageData each time it runs. setPackageData, the add button and the
 * refresh button all call it, so packageData must be set before init. Added rows go into the
 * package first and show up on the rebuild, while deleted rows are taken out of both the package
 * and the table.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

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

import java.awt.BorderLayout;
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

public class PackageFordelingNyPakke extends JPanel {

	/**
	 * The package whose distribution is shown. init reads its number and its rows, so it must be
	 * non-null whenever init runs.
	 */
	private PackageData packageData;

	public void init() {
		// Clears the previous header and table, so calling init again does not stack a second copy
		// of them.
		removeAll();

		setLayout(new BorderLayout());

		List<PackageDistanceData> lines = initializeRows();

		// The recipe shows only length type and count, in that order, and both columns can be
		// edited in the grid.
		GarrevexTablePersistableRecipe recipeLine = new GarrevexTablePersistableRecipe("lengdeFordelingNyPakke");
		List<String> asList = Arrays.asList("lengdeType", "antall");
		recipeLine.getVisibleColumnsInOrder().addAll(asList);
		recipeLine.setEditableColumns(asList);

		table = GarrevexTableFactory.createTable(recipeLine, lines, new PackageDistanceData());

		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<PackageDistanceData>() {

			@Override
			public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<PackageDistanceData> selectionData) {
				// This menu entry deletes the row that has focus, not every selected row, and only
				// after the user answers yes.
				menu.add(new AbstractAction("Slett lengdefordeling", GarrevexIcons.getIcon("images/16/garbage.png")) {

					@Override
					public void actionPerformed(ActionEvent e) {
						PackageDistanceData focusedRow = selectionData.getFocusedRow();
						boolean question = QuestionDialogHelper.showQuestionMessageBox("Slette lengdefordeling", "Er du sikker på du vil slette?");
						if (question) {
							// The row is removed from the package before the grid, so both hold
							// the same rows afterwards.
							packageData.getLengdefordeling().remove(focusedRow);
							System.out.println("sletter fra pakke");
							table.getRowManager().removeRow(focusedRow);
							System.out.println("Fjerner fra grid");
						}
					}
				});

			}
		});

		ZPanel wrapper = new ZPanel();
		JPanel header = new JPanel(new SpringLayout());
		header.add(new JLabel("Pakkenr"));
		header.add(new JLabel("Lengde i DM"));
		header.add(new JLabel("Antall planker"));
		header.add(new JLabel(""));
		header.add(new JLabel(""));
		header.add(new JLabel(packageData.getPakkeNr()));
		final JFormattedTextField lengde= new JFormattedTextField();
		header.add(lengde);
		final JFormattedTextField ant= new JFormattedTextField();
		header.add(ant);
		JButton addLineButton=new JButton("Legg til", GarrevexIcons.getIcon("images/16/add.png"));
		addLineButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				System.err.println("Her skal det settes ny lengdefordeling;");
				PackageDistanceData newLf = new PackageDistanceData();
				try {
					// Commas become dots before parsing, so "4,5" gives 4.5. If BigDecimal cannot
					// parse the text, an error is shown, the length field is focused with its text
					// selected, and nothing is added.
					newLf.setLengdeType(new BigDecimal(lengde.getText().replaceAll(",", ".")));
				}catch (Exception e1) {
					MessageBox.createErrorMessageBox("Ugyldig lengde", "").showDialog();
					lengde.requestFocus();
					lengde.selectAll();
					return ;
				}
				
				try {
					// The count is parsed and checked the same way as the length, with its own
					// error message.
					newLf.setAntall(new BigDecimal(ant.getText().replaceAll(",", ".")));
				}catch (Exception e1) {
					MessageBox.createErrorMessageBox("Ugyldig antall", "").showDialog();
					ant.requestFocus();
					ant.selectAll();
					return ;
				}
				
				System.out.println("lagre lengde/antall: " + newLf.getLengdeType() + " / " + newLf.getAntall());
				
				packageData.addLengdefordeling(newLf);
				
				// Rebuilds the panel so the new row appears, with fresh, empty input fields.
				init();
			}
		});
		header.add(addLineButton);
		JButton refreshButton=new JButton(GarrevexIcons.getIcon("images/16/refresh.png"));
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Oppdater table");
				init();
			}
		});
		header.add(refreshButton);

		UiUtils.enterNextFocus(lengde,ant);
		UiUtils.enterPressesWhenFocused(addLineButton);
		// The header holds ten components, so the grid gets 2 rows of 10 / 2 = 5 columns. The
		// first row's labels sit over the package number, length and count, and the two empty
		// labels sit over the buttons.
		SpringUtilities.makeCompactGrid(header, 2, header.getComponentCount() / 2, 10, 5, 5, 5);

		wrapper.add(header, BorderLayout.NORTH);
		wrapper.add(table.getView());
		add(wrapper);

		revalidate();
		repaint();
		// Focus goes back to the length field after every rebuild, so the next row can be typed
		// straight away.
		lengde.requestFocusInWindow();
		lengde.selectAll();
	}

	public void setPackageData(PackageData packageData) {
		this.packageData = packageData;
		System.out.println("pakkenr: " +packageData.getPakkeNr());
		init();
	}

	public List<PackageDistanceData> initializeRows() {
		System.out.println("refresher: " +packageData.getPakkeNr());
		if (packageData == null) { return new ArrayList<PackageDistanceData>(); }
		return packageData.getLengdefordeling();
	}

	GarrevexTable<PackageDistanceData> table;

	private static class LfSaveListener implements PropertyChangeListener {

		public LfSaveListener() {
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			System.out.print(evt.getPropertyName() + "  ");
			if (evt.getNewValue() != evt.getOldValue()) {
				PackageDistanceData model = (PackageDistanceData) evt.getSource();
				System.out.println(" save lengde :" + model.getLengdeType() + " ant: "+model.getAntall());
			}
		}
	}

}
