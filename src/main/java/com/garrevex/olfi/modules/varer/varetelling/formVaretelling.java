/*
 * Form for item counts exchanged with a handheld device through a COM port or a CSV file, shown as
 * a grid of VaretellingObject rows. init builds the grid and restores the last port number from
 * the user preferences. Each export or import button first stores the port field back to the
 * preferences. The imports replace the grid contents with the result, and the stock adjustment
 * button builds an adjustment from all rows and then clears the grid.
 */
package com.garrevex.olfi.modules.varer.varetelling;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class formVaretelling extends dataForm {

	private tableView grid;

	public formVaretelling() {
		super(forms_2.form_varetelling, forms_2.form_varetelling,
				forms_2.getForm(forms_2.form_varetelling), false);
		init();
	}

	/**
	 * The grid is built from one blank VaretellingObject and then emptied with an empty array, so
	 * it starts with no rows.
	 */
	private void init() {
		try {
			VaretellingObject o = new VaretellingObject();
			VaretellingObject ob[] = new VaretellingObject[1];
			ob[0] = o;
			this.grid = new tableView(ob);
			this.grid
					.setFormatString("lager,varenr,varenavn,antalllager,antallinnlest,antalldiff");
			this.grid.format();

			grid.updateTable(new VaretellingObject[0]);

			// When no preference has been stored, the port defaults to "1".
			String port = Workbench.userPreferences().get("comport", "1");
			getJTextField("COM").setText(port);
		} catch (Exception e) {
			System.out.println("Detta gikk feil!!!" + e);
			e.printStackTrace();
		}

		JButton export = getJButton("EXPORT");
		export.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JTextField f = getJTextField("COM");
				// An empty field is reset to "1" before it is saved, so the stored preference is
				// never empty.
				if (f.getText().length() == 0)
					f.setText("1");
				Workbench.userPreferences().put("comport", f.getText());
				// The boolean argument is the only difference between EXPORT and EXPORT2.
				VaretellingUtil.exportCsvFile(f.getText(), true);
			}
		});

		JButton export2 = getJButton("EXPORT2");
		export2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JTextField f = getJTextField("COM");
				if (f.getText().length() == 0)
					f.setText("1");
				Workbench.userPreferences().put("comport", f.getText());
				VaretellingUtil.exportCsvFile(f.getText(), false);
			}
		});

		JButton imports = getJButton("IMPORT");
		imports.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JTextField f = getJTextField("COM");
				if (f.getText().length() == 0)
					f.setText("1");
				Workbench.userPreferences().put("comport", f.getText());
				try {
					// The import gets the current grid rows and the port, and the array it returns
					// replaces the table contents. A RuntimeException is shown to the user with
					// its message.
					Object o[] = VaretellingUtil.importCsvFile(grid
							.getAllObjects(), f.getText());
					grid.updateTable(o);
				} catch (RuntimeException ex) {
					MessageBox.createErrorMessageBox("Feil ved import", ex.getMessage(), ex).showDialog();
				}
			}
		});

		JButton imports2 = getJButton("IMPORT2");
		imports2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JTextField f = getJTextField("COM");
				if (f.getText().length() == 0)
					f.setText("1");
				Workbench.userPreferences().put("comport", f.getText());
				try {
					// IMPORT2 passes null in place of the port, although it still saves the port
					// field first.
					Object o[] = VaretellingUtil.importCsvFile(grid.getAllObjects(), null);
					grid.updateTable(o);
				} catch (RuntimeException ex) {
					MessageBox.createErrorMessageBox("Feil ved import", ex.getMessage(), ex).showDialog();
				}
			}
		});

		JButton varejust = getJButton("VAREJUST");
		varejust.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The adjustment is built from all rows on screen, and the grid is then cleared.
				VaretellingUtil.lagVarejustering(grid.getAllObjects());
				VaretellingObject o = new VaretellingObject();
				VaretellingObject ob[] = new VaretellingObject[1];
				ob[0] = o;
				grid.updateTable(new VaretellingObject[0]);
				MessageBox
						.createMessageBox(
								ResourceManager
										.getString("olfi.stock.adjustment.title"),
								ResourceManager
										.getString("olfi.stock.adjustment.message"))
						.showDialog();
			}
		});

		// The grid goes into a scroll pane with a white viewport, which replaces the "GRID"
		// placeholder component.
		JScrollPane p = new JScrollPane(grid);
		p.getViewport().setBackground(Color.white);
		replaceComponent("GRID", p);
	}

}
