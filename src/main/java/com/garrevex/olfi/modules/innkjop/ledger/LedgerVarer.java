/*
 * Shows the product lines of an incoming document as a form. The top holds a currency caption, the
 * bottom holds freight and customs panels, and the scrolling centre holds a SpringLayout grid.
 * That grid has one header row and one row per line whose delivered unit quantity is non-zero.
 * Before a row is drawn, addLinje rewrites the line's quantities from the delivered amount,
 * recalculates its sums and binds each cell to a line property through a PresentationModel. The
 * freight and customs cells carry popup menus that set those amounts as a percentage of the line's
 * vbelopeksrabatt.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.combobox.TableComboBox;
import com.jidesoft.combobox.TableComboBoxSearchable;
import com.jidesoft.grid.SortableTable;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.view.forms.MainForm;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VatTypeFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class LedgerVarer extends MainForm {

	/**
	 * The document whose lines are shown; build, addLinje and the percent actions all read it.
	 */
	Ingbilag b = null;
	/**
	 * Adds the VAT code column. The header, every row and the grid's column count (11 instead of
	 * 10) must all follow this flag together.
	 */
	private boolean dokumentflyt = false;

	public LedgerVarer(Ingbilag b , boolean dokumentflyt) {
		super("LedgerVarer", "LedgerVarer");	
		this.b = b;
		this.dokumentflyt = dokumentflyt;
		// build reads both fields, so it must run after they are set.
		build();
	}
	
	
	public void build(){
		
		// Binds the caption below to the document's valutanavn property.
		PresentationModel p = new PresentationModel(b);
		
		JLabel valutakode = new JLabel ("Alle beløper er i valuta:");
		
		JLabel valutanavn = CustomComponentFactory.createJLabel(p.getModel("valutanavn"));
		
		JPanel ps = new JPanel();
		
		ps.setOpaque(false);
		ps.setLayout(new SpringLayout());
		ps.add(valutakode);
		ps.add(valutanavn);
		
		SpringUtilities.makeCompactGrid(ps, 1, 2,
                /* initX */      15, /* initY */ 15,
                /* padX */        15, /* padY */ 15);
		
		add(ps, BorderLayout.NORTH);
		
		
		ZPanel varelinjePanel = new ZPanel();
		
		// Freight and customs panels for the whole document, side by side in one row.
		ZPanel bunn = new ZPanel(new SpringLayout());
		bunn.add(new FraktGui(b));
		bunn.add(new TollGui(b));
		
		SpringUtilities.makeCompactGrid(bunn, 1, 2,
		                /* initX */      15, /* initY */ 15,
		                /* padX */        15, /* padY */ 15);
		
		
		add(bunn, BorderLayout.SOUTH);
		
		varelinjePanel.add(getVarelinjer(), BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(varelinjePanel);
		scrollPane.getViewport().setBackground(Color.WHITE);
		add(scrollPane , BorderLayout.CENTER);
		
	}
	
	/**
	 * Cell editor whose component is an account picker, built once per editor instance by
	 * getCombo. The same combo is returned for any row and column, and the edited value is its
	 * selected item.
	 */
	public class MyTableCellEditor extends AbstractCellEditor implements TableCellEditor {
		TableComboBox component = getCombo();

		public MyTableCellEditor() {
			super();

		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			return component;
		}

		public Object getCellEditorValue() {
			return component.getSelectedItem();
		}
	}

	private TableComboBox getCombo() {
		// Loads account objects into a read-only grid showing kontoid and navn. Its filtered model
		// then feeds the combo's popup table.
		dataGrid grid = new dataGrid(new DBService(kontoObject.class), false, false);
		grid.setColumnProfile("CustomKonto");
		grid.setFormat("kontoid,navn");
		grid.formatGrid();
		grid.setReadOnly(true);
		grid.UpdateGrid();
		grid.formatGrid();

		TableComboBox tableComboBox = new TableComboBox(grid.t.filteredModel) { 
		    
			// Auto-resize is off so the fixed widths of 100 and 200 for the first two columns
			// hold. The model must have at least two columns.
			protected JTable createTable(TableModel model) {
		    	
		        
				JTable table = new SortableTable(model);
		        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				
		        TableColumn col = table.getColumnModel().getColumn(0);
		        col.setPreferredWidth(100);
		        
		        col = table.getColumnModel().getColumn(1);
		        col.setPreferredWidth(200);
		        
		        return table;
		    }
		};

		
		tableComboBox.setEditable(true);
		new TableComboBoxSearchable(tableComboBox);
	
		// Column 0, the first formatted column, is the value the combo takes from a chosen row.
		tableComboBox.setValueColumnIndex(0);

		
	
		tableComboBox.getPopupPanel().setStretchToFit(true);
		
		return tableComboBox;
	}
	
	private JComponent getVarelinjer(){
		
		ZPanel p = new ZPanel(new SpringLayout());
		
		setHeader(p);
		
		List<LedgerLinjeObject> all = b.getLedgerLinjeObjectList();
		
		List<LedgerLinjeObject> linjer = new ArrayList<LedgerLinjeObject>();
		
		// only lines with a delivered quantity are shown
		for (LedgerLinjeObject ledgerLinjeObject : all) {
			if(ledgerLinjeObject.getAntall_enhet_levert().compareTo(BigDecimal.ZERO) != 0){
				linjer.add(ledgerLinjeObject);
			}
			
		}
		// Each call appends exactly one component per column, so the grid below can count its rows
		// as lines plus one header.
		for (int i = 0; i < linjer.size(); i++) {
			LedgerLinjeObject linje = linjer.get(i);
			addLinje(p, linje , b);
		}
		
		// Rows and columns must match the number of added components exactly. For example, three
		// lines in document-flow mode give a 4 by 11 grid of 44 cells.
		if(dokumentflyt) SpringUtilities.makeCompactGrid(p, linjer.size() + 1, 11, 2, 2, 2, 2);
		else SpringUtilities.makeCompactGrid(p, linjer.size() + 1, 10 , 2, 2, 2, 2);
		return p;
	}
	
	/**
	 * Adds one label per column, in the same order addLinje adds its fields.
	 */
	private void setHeader(ZPanel p){
		
		
		p.add(new JLabel("Varenr"));
		p.add(new JLabel("Navn"));
		p.add(new JLabel("Antall",JLabel.RIGHT));
		p.add(new JLabel("Enhet",JLabel.RIGHT));
		if(dokumentflyt) p.add(new JLabel("Momskode",JLabel.RIGHT));
		p.add(new JLabel("Pris",JLabel.RIGHT));
		p.add(new JLabel("Rabatt",JLabel.RIGHT));
		p.add(new JLabel("Sum1",JLabel.RIGHT));
		p.add(new JLabel("Frakt",JLabel.RIGHT));
		p.add(new JLabel("Toll",JLabel.RIGHT));
		p.add(new JLabel("Sum2",JLabel.RIGHT));
	}
	
	/**
	 * Builds one grid row for a line, but mutates the line first. Quantities are reset from the
	 * delivered amount and sums recalculated, so showing the form changes the model.
	 */
	private void addLinje(ZPanel wrapper , final LedgerLinjeObject model , Ingbilag parentModel){
		
		BigDecimal enhetsfaktor = model.getEnhetsfaktor();

		// With a unit factor above one the count is converted down. For example, 25 delivered with
		// factor 12 gives 2.08 (two decimals, half up). A factor of one or less copies the
		// delivered amount unchanged.
		if (enhetsfaktor.compareTo(BigDecimal.ONE) > 0){

			model.setAntall(model.getAntalllevert().divide(enhetsfaktor, 2, BigDecimal.ROUND_HALF_UP));
		}
		else{
			
			model.setAntall(model.getAntalllevert());
		}

		// The ordered quantity is kept in antallbestiltopr before being overwritten with the
		// delivered amount.
		model.setAntallbestiltopr(model.getAntallbestilt());
		model.setAntallbestilt(model.getAntalllevert());
		
		// Runs after the quantity overwrites, so the line sums use the delivered quantity.
		OrdreUtils.calcLinjeSummer(model);

		PresentationModel m = new PresentationModel(model);
		
		// Each field is bound to the named property. Read-only columns are also made unfocusable,
		// so tabbing moves only through the editable cells.
		JTextField vareid = CustomComponentFactory.createTextField(m.getModel("vareid"),true);
		vareid.setColumns(10);
		vareid.setFocusable(false);
		vareid.setEditable(false);
		wrapper.add(vareid);
		vareid.setToolTipText(model.getVareid());
		
		JTextField varenavn = CustomComponentFactory.createTextField(m.getModel("varenavn"),true);
		varenavn.setColumns(25);
		varenavn.setFocusable(false);
		varenavn.setEditable(false);
		wrapper.add(varenavn);
		
		
		JFormattedTextField antall = CustomComponentFactory.createBigDecimalField(m.getModel("antall_enhet_levert"),true);
		antall.setColumns(2);
		antall.setFocusable(false);
		antall.setEditable(false);
		wrapper.add(antall);
		
		JTextField enhet = CustomComponentFactory.createTextField(m.getModel("enhet"),true);
		enhet.setColumns(3);
		enhet.setFocusable(false);
		enhet.setEditable(false);
		wrapper.add(enhet);
		if(dokumentflyt){
			
			Date fakturadato = b.getFakturadato();
			
			Calendar c = Calendar.getInstance();
			c.setTime(fakturadato);
			// The VAT codes offered depend on the invoice date's year and month (Calendar month,
			// counted from zero). The invoice date must therefore be set.
			final IdNameComboTable vatCode = VatTypeFactory.createVatTypeComponent(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
			vatCode.setName("vatCode");
			// fall back to the first VAT code when the line's code is not available
			if(!vatCode.selectValue(Integer.toString(model.getMvakodeid()))) {
				vatCode.setSelectedIndex(0);
				try {
					model.setMvakodeid(Integer.parseInt(vatCode.getSelectedId()));
				} catch (NotFoundException ex) { 
					ex.printStackTrace();
				}
			}
			// Keeps the line's mvakodeid in step with each later selection.
			vatCode.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						model.setMvakodeid(Integer.parseInt(vatCode.getSelectedId()));
					} catch (NotFoundException ex) {
						ex.printStackTrace();
					}
				}
			});
			wrapper.add(vatCode);
		}
		
		JFormattedTextField pris = CustomComponentFactory.createBigDecimalField(m.getModel("venhetspris"),true);
		pris.setColumns(3);
		pris.setFocusable(true);
		wrapper.add(pris);
		
		JFormattedTextField rabatt = CustomComponentFactory.createBigDecimalField(m.getModel("rabattprosent"),true);
		rabatt.setColumns(3);
		rabatt.setFocusable(true);
		wrapper.add(rabatt);
		
		JFormattedTextField belop = CustomComponentFactory.createBigDecimalField(m.getModel("vbelopeksrabatt"),true);
		belop.setColumns(3);
		belop.setFocusable(false);
		belop.setEditable(false);
		wrapper.add(belop);
		
		JFormattedTextField frakt = CustomComponentFactory.createBigDecimalField(m.getModel("fraktbelop"),true);
		frakt.setColumns(3);
		frakt.setFocusable(true);
		wrapper.add(frakt);
		
		JFormattedTextField toll = CustomComponentFactory.createBigDecimalField(m.getModel("tollbelop"),true);
		toll.setColumns(3);
		toll.setFocusable(true);
		wrapper.add(toll);
		
		JFormattedTextField sum = CustomComponentFactory.createBigDecimalField(m.getModel("sumtotal"),true);
		sum.setColumns(3);
		sum.setFocusable(false);
		sum.setEditable(false);
		wrapper.add(sum);
		
		
		// Final copy of the freight field, used as the dialog parent by all four percent actions
		// below, including the customs ones.
		final JFormattedTextField source = frakt;
		AbstractAction setFreightPercentageLine = new AbstractAction("Sett fraktprosent på linje") {

			@Override
			public void actionPerformed(ActionEvent e) {
				Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(source,
						"Endre frakt prosentvis", "Fyll inn prosentsats (10 betyr 10%)", null, null,
						new BigDecimal("10"));
				// The percentage is applied only when the pair's first element is true; otherwise
				// nothing changes. The dialog suggests 10.
				if(showAmountSelector.getFirst()){
					setFreightByPercent(model, showAmountSelector.getSecond());
				}
			}
		};
		
		AbstractAction setFreightPercentageAll = new AbstractAction("Sett fraktprosent på alle linjer") {

			@Override
			public void actionPerformed(ActionEvent e) {
				Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(source,
						"Endre frakt prosentvis", "Fyll inn prosentsats (10 betyr 10%)", null, null,
						new BigDecimal("10"));
				if(showAmountSelector.getFirst()){
					
					// Applies to every line shown in the grid; lines with zero delivered quantity
					// are skipped.
					for (LedgerLinjeObject m : parentModel.getLedgerLinjeObjectList()) {
						if(m.getAntall_enhet_levert().compareTo(BigDecimal.ZERO) == 0) continue;
						setFreightByPercent(m, showAmountSelector.getSecond());
					}
				}
			}
		};
		
		
		
		// The toolbar border's menu holds both freight actions and also serves as the field's
		// right-click popup.
		ToolbarBorder freightToolbarBorder = new ToolbarBorder(frakt);
		freightToolbarBorder.getMenu().add(setFreightPercentageLine);
		freightToolbarBorder.getMenu().add(setFreightPercentageAll);
		frakt.setBorder(freightToolbarBorder);
		frakt.setComponentPopupMenu(freightToolbarBorder.getMenu());
		
		
		AbstractAction setTollPercentageLine = new AbstractAction("Sett tollprosent på linje") {

			@Override
			public void actionPerformed(ActionEvent e) {
				Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(source,
						"Endre toll prosentvis", "Fyll inn prosentsats (10 betyr 10%)", null, null,
						new BigDecimal("10"));
				if(showAmountSelector.getFirst()){
					setTollByPercent(model, showAmountSelector.getSecond());
				}
			}
		};
		
		AbstractAction setTollPercentageAll = new AbstractAction("Sett tollprosent på alle linjer") {

			@Override
			public void actionPerformed(ActionEvent e) {
				Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(source,
						"Endre toll prosentvis", "Fyll inn prosentsats (10 betyr 10%)", null, null,
						new BigDecimal("10"));
				if(showAmountSelector.getFirst()){
					// As with freight, this covers only the shown lines.
					for (LedgerLinjeObject m : parentModel.getLedgerLinjeObjectList()) {
						if(m.getAntall_enhet_levert().compareTo(BigDecimal.ZERO) == 0) continue;
						setTollByPercent(m, showAmountSelector.getSecond());
					}
				}
			}
		};
		
		
		
		// Same arrangement for customs, with its own border and menu.
		ToolbarBorder tollToolbarBorder = new ToolbarBorder(toll);
		tollToolbarBorder.getMenu().add(setTollPercentageLine);
		tollToolbarBorder.getMenu().add(setTollPercentageAll);
		toll.setBorder(tollToolbarBorder);
		toll.setComponentPopupMenu(tollToolbarBorder.getMenu());
		
	}
	
	/**
	 * Sets freight to the given percent of vbelopeksrabatt, rounded half up to two decimals. For
	 * example, 1234.50 at 7.5 gives 92.5875, stored as 92.59.
	 */
	private void setFreightByPercent(LedgerLinjeObject line , BigDecimal percentage){
		BigDecimal vbelopeksrabatt = line.getVbelopeksrabatt();
		line.setFraktbelop(vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
	}
	/**
	 * Same calculation for customs: 200.00 at 12.5 gives 25.00.
	 */
	private void setTollByPercent(LedgerLinjeObject line , BigDecimal percentage){
		BigDecimal vbelopeksrabatt = line.getVbelopeksrabatt();
		line.setTollbelop(vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
	}
	
}
