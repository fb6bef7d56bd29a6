/*
 * Builds a panel for editing one structure of order lines: a name field, a table of item lines,
 * and an item id and count entry row with add, remove and save buttons. The lines list is the
 * working copy. The table model reads it directly, addLine appends to it, and Fjern moves a row
 * into removedLines. Nothing reaches the order until save adds lines the order lacks and deletes
 * removed ones through the DAO. It then refreshes the form.
 */
package com.garrevex.olfi.modules.ordre.customstructureeditor;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreFormInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Editor of a custom structure on an order: a main line with the item lines under it (their group
 * id is the main line's structure id). Opened on a line it edits that line's structure; opened
 * without one it starts a new, empty structure. Changes go to the order when Lagre is pressed.
 */
public class StructureEdtior extends JPanel {

	/**
	 * Structure type id given only to main lines this editor creates; an edited main line keeps
	 * its own.
	 */
	private static final int CUSTOM_STRUCTURE_TYPE = 9;

	private final OrdreFormInterface ordreform;
	private final OrdreDAO dao;
	private final linjeObject mainLine;
	private final boolean newStructure;
	/**
	 * Item lines shown in the table, one row per entry in list order; the Fjern action uses the
	 * selected table row directly as an index here, which holds because the table has no row
	 * sorter.
	 */
	private final List<linjeObject> lines = new ArrayList<linjeObject>();
	/**
	 * Lines taken out since the last save; save deletes those still in the order and then clears
	 * the list.
	 */
	private final List<linjeObject> removedLines = new ArrayList<linjeObject>();
	private final JTextField name = new JTextField();
	private final JTextField merchandiseId = new JTextField(10);
	private final JTextField count = new JTextField("1", 5);
	private final LinesModel linesModel = new LinesModel();
	private final JTable table = new JTable(linesModel);

	/**
	 * Passing null as the line selects the new-structure path in the other constructor.
	 */
	public StructureEdtior(OrdreFormInterface ordreform) {
		this(null, ordreform);
	}

	public StructureEdtior(linjeObject lineToEdit, OrdreFormInterface ordreform) {
		super(new BorderLayout(5, 5));
		this.ordreform = ordreform;
		// All reads and writes of order lines go through this DAO from the form.
		this.dao = ordreform.getOrdreDao();
		this.newStructure = lineToEdit == null;
		if (newStructure) {
			mainLine = dao.getNewOrdreLinje();
			// The random structure id must be set before any line is added, because addLine copies
			// it into each line's group id.
			mainLine.setStrukturid(OrdreUtils.getRandomInt());
			mainLine.setStrukturtypeid(CUSTOM_STRUCTURE_TYPE);
		} else {
			mainLine = lineToEdit;
			// For an existing structure the table starts with the item lines StrukturUtil finds
			// for this main line in the order.
			lines.addAll(StrukturUtil.getStrukturlinjer(dao.getOrdreLinjer().getLinjer(), mainLine));
		}
		name.setText(mainLine.getVarenavn());

		JPanel top = new JPanel(new BorderLayout(5, 5));
		top.add(new JLabel("Navn"), BorderLayout.WEST);
		top.add(name, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.add(new JLabel("Vare"));
		bottom.add(merchandiseId);
		bottom.add(new JLabel("Antall"));
		bottom.add(count);
		bottom.add(new JButton(new AbstractAction("Legg til", GarrevexIcons.getIcon("images/16/add.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				addLine();
			}
		}));
		bottom.add(new JButton(new AbstractAction("Fjern", GarrevexIcons.getIcon("images/16/garbage.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				int row = table.getSelectedRow();
				if (row > -1) {
					// The line leaves the table at once but stays in the order until save; an
					// unsaved new line ends up here too, and save skips it because the order does
					// not contain it.
					removedLines.add(lines.remove(row));
					linesModel.fireTableDataChanged();
				}
			}
		}));
		bottom.add(new JButton(new AbstractAction("Lagre", GarrevexIcons.getIcon("images/16/disk_blue.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				save();
			}
		}));
		add(bottom, BorderLayout.SOUTH);
	}

	private void addLine() {
		String vareid = merchandiseId.getText().trim();
		// A blank id skips the lookup, so a blank id and an unknown one (null or empty name) both
		// give the same error, for example "Finner ikke vare " for a blank field.
		String navn = vareid.isEmpty() ? null : RecordNameUtil.getVareNavn(vareid);
		if (navn == null || navn.isEmpty()) {
			MessageBox.createErrorMessageBox("Struktur", "Finner ikke vare " + vareid).showDialog();
			return;
		}
		BigDecimal antall;
		try {
			// A decimal comma is accepted by turning it into a dot, so "2,5" becomes 2.5; blank or
			// non-numeric text throws and shows an error, while zero and negative values pass.
			antall = new BigDecimal(count.getText().trim().replace(',', '.'));
		} catch (NumberFormatException ex) {
			MessageBox.createErrorMessageBox("Struktur", "Ugyldig antall: " + count.getText()).showDialog();
			return;
		}
		linjeObject line = dao.getNewOrdreLinje();
		line.setVareid(vareid);
		line.setVarenavn(navn);
		line.setAntall(antall);
		// The group id links this line to the main line's structure id.
		line.setGruppeid(mainLine.getStrukturid());
		lines.add(line);
		linesModel.fireTableDataChanged();
		// Only the item id is cleared; the count is kept for the next line.
		merchandiseId.setText("");
		merchandiseId.requestFocusInWindow();
	}

	/**
	 * A new structure's main line is added first, then the item lines it does not hold yet; removed
	 * lines are deleted from the order.
	 */
	private void save() {
		// The name is written even when editing an existing structure, so renaming works in both
		// modes.
		mainLine.setVarenavn(name.getText());
		List<linjeObject> orderLines = dao.getOrdreLinjer().getLinjer();
		if (newStructure && !orderLines.contains(mainLine)) {
			dao.getOrdreLinjer().addLinje(mainLine, -1);
		}
		for (linjeObject line : lines) {
			// Lines already in the order, whether loaded from it or added by an earlier save, are
			// skipped, so saving twice does not add them twice.
			if (!orderLines.contains(line)) {
				dao.getOrdreLinjer().addLinje(line, -1);
			}
		}
		for (linjeObject line : removedLines) {
			// Only lines still in the order are deleted; lines removed before they were ever saved
			// need no deletion.
			if (orderLines.contains(line)) {
				dao.slettLinjeObject(line);
			}
		}
		// Cleared so a later save does not try to delete the same lines again.
		removedLines.clear();
		dao.getEventInterface().oppdaterOrdrelinjer(true, false);
		// The editor stays open and keeps its lists, so it can be edited and saved again.
		ordreform.updateOrdreUI();
	}

	/**
	 * Reads the lines list live and keeps no copy, so every change to that list must be followed
	 * by fireTableDataChanged, as addLine and Fjern do.
	 */
	private class LinesModel extends AbstractTableModel {

		private final String[] columns = { "Vare", "Navn", "Antall" };

		@Override
		public int getRowCount() {
			return lines.size();
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Object getValueAt(int row, int column) {
			linjeObject line = lines.get(row);
			// Column 0 is the item id and column 1 the name; any other index returns the quantity.
			switch (column) {
				case 0:
					return line.getVareid();
				case 1:
					return line.getVarenavn();
				default:
					return line.getAntall();
			}
		}
	}
}
