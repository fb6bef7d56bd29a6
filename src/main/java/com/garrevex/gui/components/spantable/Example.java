/*
 * Demo panel that fills a GarrevexTableModel with two headed sections, hour rows and material
 * rows, and then shows the model in a JIDE CellSpanTable so that section headings can stretch
 * across all five columns. Column headers are GarrevexCell objects styled by headerFormat. Each
 * section title is a single cell whose style and span are set right after it is placed. The
 * constructor builds only the testRowAdd layout; test1 builds a similar layout cell by cell with
 * explicit row indices. Row and column selection are switched off and header reordering is
 * disabled, so spans stay lined up with the headers.
 */
package com.garrevex.gui.components.spantable;

import com.jidesoft.grid.CellSpanTable;
import com.jidesoft.grid.JideTable;
import com.garrevex.gui.components.scrollpane.ScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class Example extends JPanel {

	public JideTable _table;
	public JLabel _message;
	/**
	 * Created at field initialization so the test methods can fill it before the constructor
	 * builds the table from getModel().
	 */
	protected GarrevexTableModel tableModel = new GarrevexTableModel();

	/**
	 * Shared heading style: right aligned, bold, dark gray text on a light blue background.
	 * Callers change the alignment afterwards for text columns.
	 */
	private void headerFormat(GarrevexCell c) {
		c.setHorizontalAdjustment(SwingConstants.RIGHT);
		c.setBold(true);
		c.setForeground(Color.DARK_GRAY);
		c.setBackground(new Color(150, 150, 255));
	}

	/**
	 * Addresses columns by passing the header cell itself to setValue instead of an index. Every
	 * row is placed explicitly: a heading at row 0, three hour rows at 1 to 3, a heading at row 4,
	 * and three material rows at 5 to 7.
	 */
	private void test1(GarrevexTableModel tableModel) {
		GarrevexCell id;
		tableModel.setColumnHeader(0, id = new GarrevexCell("Id"));
		headerFormat(id);
		// Text columns go back to left alignment after headerFormat's right alignment.
		// GarrevexCell.LEFT has the same value as SwingConstants.LEFT.
		id.setHorizontalAdjustment(GarrevexCell.LEFT);

		GarrevexCell navn;
		tableModel.setColumnHeader(1, navn = new GarrevexCell("Navn"));
		headerFormat(navn);
		navn.setHorizontalAdjustment(GarrevexCell.LEFT);

		GarrevexCell antall;
		tableModel.setColumnHeader(2, antall = new GarrevexCell("Antall"));
		headerFormat(antall);

		GarrevexCell ikkeG;
		tableModel.setColumnHeader(3, ikkeG = new GarrevexCell("Ikke godkj."));
		headerFormat(ikkeG);

		GarrevexCell kost;
		tableModel.setColumnHeader(4, kost = new GarrevexCell("Kost"));
		headerFormat(kost);

		GarrevexCell c;
		tableModel.setValue(0, id, c = new GarrevexCell("Timer"));
		// The span arguments repeat row 0 with columns 0 and 4, which matches the five headers set
		// above.
		tableModel.addSpan(0, 0, 4, 0);
		c.setBackground(new Color(180, 180, 255));
		c.setForeground(Color.GRAY);
		c.setBold(true);
		c.setItalic(true);
		c.setHorizontalAdjustment(GarrevexCell.CENTER);

		tableModel.setValue(1, id, c = new GarrevexCell("A"));
		tableModel.setValue(2, id, c = new GarrevexCell("B"));
		tableModel.setValue(3, id, c = new GarrevexCell("C"));

		tableModel.setValue(1, navn, c = new GarrevexCell("Utvikling"));
		tableModel.setValue(2, navn, c = new GarrevexCell("Montering"));
		tableModel.setValue(3, navn, c = new GarrevexCell("Reise"));

		tableModel.setValue(1, antall, c = new GarrevexCell(8));
		tableModel.setValue(2, antall, c = new GarrevexCell(56));
		tableModel.setValue(3, antall, c = new GarrevexCell(32));

		tableModel.setValue(1, ikkeG, c = new GarrevexCell(8));
		tableModel.setValue(2, ikkeG, c = new GarrevexCell(0));
		tableModel.setValue(3, ikkeG, c = new GarrevexCell(0));

		// Amounts are BigDecimal, so these cells get the BIGDECIMAL data type. The counts above go
		// through the int constructor and become BIGINTEGER.
		tableModel.setValue(1, kost, c = new GarrevexCell(new BigDecimal("8000")));
		tableModel.setValue(2, kost, c = new GarrevexCell(new BigDecimal("11200")));
		tableModel.setValue(3, kost, c = new GarrevexCell(new BigDecimal("1111.5678")));

		tableModel.setValue(4, id, c = new GarrevexCell("Materiale"));
		tableModel.addSpan(0, 4, 4, 4);
		c.setBackground(new Color(180, 180, 255));
		c.setForeground(Color.GRAY);
		c.setBold(true);
		c.setItalic(true);
		c.setHorizontalAdjustment(GarrevexCell.CENTER);

		tableModel.setValue(5, id, c = new GarrevexCell("1580"));
		tableModel.setValue(6, id, c = new GarrevexCell("1581"));
		tableModel.setValue(7, id, c = new GarrevexCell("20067"));

		tableModel.setValue(5, navn, c = new GarrevexCell("Gulv"));
		tableModel.setValue(6, navn, c = new GarrevexCell("Fliser"));
		tableModel.setValue(7, navn, c = new GarrevexCell("Beslag"));

		tableModel.setValue(5, antall, c = new GarrevexCell(55));
		tableModel.setValue(6, antall, c = new GarrevexCell(89));
		tableModel.setValue(7, antall, c = new GarrevexCell(44));

		tableModel.setValue(5, ikkeG, c = new GarrevexCell(20));
		tableModel.setValue(6, ikkeG, c = new GarrevexCell(33));
		tableModel.setValue(7, ikkeG, c = new GarrevexCell(2));

		tableModel.setValue(5, kost, c = new GarrevexCell(new BigDecimal("12000")));
		tableModel.setValue(6, kost, c = new GarrevexCell(new BigDecimal("16200")));
		tableModel.setValue(7, kost, c = new GarrevexCell(new BigDecimal("3111.5678")));
	}

	/**
	 * Builds the same kind of layout with addDataRow, which takes raw values in column order
	 * (text, text, Integer, Integer, BigDecimal) instead of GarrevexCell objects.
	 */
	private void testRowAdd(GarrevexTableModel tableModel) {
		GarrevexCell id;
		tableModel.setColumnHeader(0, id = new GarrevexCell("Id"));
		headerFormat(id);
		id.setHorizontalAdjustment(GarrevexCell.LEFT);

		GarrevexCell navn;
		tableModel.setColumnHeader(1, navn = new GarrevexCell("Navn"));
		headerFormat(navn);
		navn.setHorizontalAdjustment(GarrevexCell.LEFT);

		GarrevexCell antall;
		tableModel.setColumnHeader(2, antall = new GarrevexCell("Antall"));
		headerFormat(antall);

		GarrevexCell ikkeG;
		tableModel.setColumnHeader(3, ikkeG = new GarrevexCell("Ikke godkj."));
		headerFormat(ikkeG);

		GarrevexCell kost;
		tableModel.setColumnHeader(4, kost = new GarrevexCell("Kost"));
		headerFormat(kost);

		GarrevexCell c;
		tableModel.setValue(0, 0, c = new GarrevexCell("Timer"));
		tableModel.addSpan(0, 0, 4, 0);
		c.setBackground(new Color(180, 180, 255));
		c.setForeground(Color.GRAY);
		c.setBold(true);
		c.setItalic(true);
		c.setHorizontalAdjustment(GarrevexCell.CENTER);

		tableModel.addDataRow(new Object[] { "A", "Utvik", new Integer(8), new Integer(8), new BigDecimal("8000.0000") });
		tableModel.addDataRow(new Object[] { "B", "Mont", new Integer(56), new Integer(0), new BigDecimal("11200.0670") });

		// The index 3 counts the heading at row 0 and the two data rows added just above. Adding
		// another data row before this line would mean moving this heading and its span to the
		// next index.
		tableModel.setValue(3, 0, c = new GarrevexCell("Materialet"));
		tableModel.addSpan(0, 3, 4, 3);
		c.setBackground(new Color(180, 180, 255));
		c.setForeground(Color.GRAY);
		c.setBold(true);
		c.setItalic(true);
		c.setHorizontalAdjustment(GarrevexCell.CENTER);

		tableModel.addDataRow(new Object[] { "1234", "test1", new Integer(55), new Integer(12), new BigDecimal("800.0000") });
		tableModel.addDataRow(new Object[] { "2345", "test2", new Integer(58), new Integer(11), new BigDecimal("1120.5000") });
	}

	/**
	 * Fills the model before constructing the table, so the table is created from an already
	 * populated model.
	 */
	public Example() {
		super(new BorderLayout(6, 6));
		testRowAdd(tableModel);

		_table = new CellSpanTable(tableModel.getModel());
		GarrevexSpanRenderer s;
		// Registered for Object.class, so it renders every column whose class has no closer
		// renderer.
		_table.setDefaultRenderer(Object.class, s = new GarrevexSpanRenderer());
		s.setRowStripeColor(new Color(230, 230, 230));
		// Striping is configured on the renderer rather than on the table.
		s.setRowStripeBeginRow(2);
		_table.getTableHeader().setReorderingAllowed(false);
		_table.setRowSelectionAllowed(false);
		_table.setColumnSelectionAllowed(false);
		_table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		_table.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// With auto-resize off, columns keep their own widths and the table can grow wider than
		// the viewport.
		_table.setAutoResizeMode(JideTable.AUTO_RESIZE_OFF);
		// The grid colour equals the header background set in headerFormat.
		_table.setGridColor(new Color(150, 150, 255));

		add(new ScrollPane(_table));
	}

	public static void main(String[] args) {
	}
}
