/*
 * Shows an order's summary rows as a Swing table with three columns: a label, a discount percent
 * and an amount. The constructor builds the row beans in `linjer` and wraps them in
 * `OrdreSumTableModel` and `OrdreSumTableFilter`. `format` then fixes the columns. `sumLinjer`
 * recomputes totals from the DAO's order lines, writes them into `kolonne3` of the rows by fixed
 * index, and sets the header's invoice type. `updateTable(boolean, OrdreDAO)` copies the header
 * discount percent into row 1, recomputes and rebuilds the model. The discount row carries an
 * `EventOrdreSum` listener, so editing its percent feeds back into the form.
 */
package com.garrevex.olfi.modules.ordre.bunn;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.grid.DecimalRenderer;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.IntrospectionException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableColumnModelListener;

public class OrdreSumTable extends JTable {

    private OrdreSumTableModel tableModel;
	private OrdreSumTableFilter filteredModel;
	/**
	 * Rows in display order at fixed positions: one row for project orders, six otherwise.
	 * `sumLinjer` and `updateTable(boolean, OrdreDAO)` address them by these indexes.
	 */
	private List linjer = new Vector();
	OrdreForm form = null;
	OrdreDAO dao =null;
	
    public OrdreSumTable(OrdreForm form) throws IntrospectionException {
	

		this.form=form;
		// `sumLinjer` reads the header model and the order lines through this DAO, so it must be
		// set before any recalculation.
		this.dao=form.hodedata;
        addLines(form);

        tableModel = new OrdreSumTableModel(linjerToArray());
		filteredModel = new OrdreSumTableFilter(tableModel);

		setModel(filteredModel);
		format();
		

    }
    
    public void sumLinjer() {
		// The header and all lines are handed to `OrdreUtils.calcOrdreSummer` before the loop
		// below reads the per-line amounts.
		OrdreUtils.calcOrdreSummer(this.dao.getHodeModel(),this.dao.getOrdreLinjer().getLinjer()) ;
		BigDecimal sum = new BigDecimal("0.00");
		BigDecimal mva = new BigDecimal("0.00");
		BigDecimal suminkrabatt = new BigDecimal("0.00");
		BigDecimal sumkost = new BigDecimal("0.00");
    
		for (int i = 0; i<this.dao.getOrdreLinjer().getAntallLinjer(); i++) {
			
				linjeObject o = (linjeObject) this.dao.getOrdreLinjer().getLinje(i);

				// Only visible lines with a non-empty item id count towards the totals.
				if (o.getSynlig() && o.getVareid()!=null && !o.getVareid().isEmpty() )   {
					// Each line's amounts are rounded to two decimals before adding, so the total
					// matches the sum of the rounded line amounts. Cost and VAT are added
					// unrounded, and VAT is rounded once after the loop.
					sum=sum.add(o.getBelopeksrabatt().setScale(2, BigDecimal.ROUND_HALF_UP));
					suminkrabatt=suminkrabatt.add(o.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP));
					sumkost=sumkost.add(o.getSumkostpris());	
				    mva=mva.add(o.getBelopmva());

					}
		
		}
		mva = mva.setScale(2, BigDecimal.ROUND_HALF_UP);
		// Discount is the pre-discount total minus the discounted total, e.g. 1000.00 - 900.00 =
		// 100.00.
		BigDecimal rabatt = sum.subtract(suminkrabatt);
		
		
		BigDecimal valutaFaktor = this.dao.getHodeModel().getVfaktor();
		
		// A zero currency factor is treated as 1 so the divisions below cannot divide by zero.
		if (valutaFaktor.compareTo(BigDecimal.ZERO) == 0) {
			valutaFaktor = new BigDecimal("1.0");
		} 
		
		// A project order has a single row, which shows the cost total without currency
		// conversion.
		if (this.dao.isProsjekt()) {
			getLineAtIndex(0).setKolonne3(sumkost);
		}else {
			getLineAtIndex(0).setKolonne3(sum.divide(valutaFaktor,  2, 
			BigDecimal.ROUND_HALF_UP));
			getLineAtIndex(1).setKolonne3(rabatt.divide(valutaFaktor,  2, 
			BigDecimal.ROUND_HALF_UP));
			// From here on `sum` is the discounted total, shown in both rows 2 and 3. Example with
			// factor 1: sum 1000, discount 100, VAT 225 gives rows 1000, 100, 900, 900, 225, 1125.
			sum = sum.subtract(rabatt);
			getLineAtIndex(2).setKolonne3(sum.divide(valutaFaktor,  2, 
			BigDecimal.ROUND_HALF_UP));
			getLineAtIndex(3).setKolonne3(sum.divide(valutaFaktor,  2, 
			BigDecimal.ROUND_HALF_UP));
			getLineAtIndex(4).setKolonne3(mva.divide(valutaFaktor,  2, 
				BigDecimal.ROUND_HALF_UP));
			getLineAtIndex(5).setKolonne3(sum.add(mva).divide(valutaFaktor,  2, 
			BigDecimal.ROUND_HALF_UP));
		}
		
		// The invoice type is left alone when it is "P". In the project branch `sum` has not had
		// the discount subtracted, so there the sign test uses the pre-discount total.
		if (this.dao.getHodeModel().getFakturatype()==null || !this.dao.getHodeModel().getFakturatype().equalsIgnoreCase("P"))
		{
			// A non-negative total plus VAT gives "F". A negative one gives "K", unless
			// fixed-price status is on and `fakturabelop` plus `fastpris` is non-negative. For
			// example, 200 + (-100) = 100 still gives "F".
			if (sum.add(mva).compareTo(BigDecimal.ZERO) >= 0) {	

				this.dao.getHodeModel().setFakturatype("F");

			} else {
				if (this.dao.getHodeModel().getFastprisstatus() ) {
					BigDecimal b = this.dao.getHodeModel().getFakturabelop().add(this.dao.getHodeModel().getFastpris());
					if (b.compareTo(BigDecimal.ZERO) >= 0) {
						this.dao.getHodeModel().setFakturatype("F");		
					} else {
						this.dao.getHodeModel().setFakturatype("K");	
					}
				} else {
					this.dao.getHodeModel().setFakturatype("K");	
				}
			}
		}
    }
    
	 /**
	  * Builds the rows in the order `sumLinjer` expects. Only the discount row (index 1) gets a
	  * `kolonne2` value. Its listener is attached after that initial set, so the initial zero does
	  * not trigger a recalculation.
	  */
	 public void addLines(OrdreForm form) {
		if (form.getOrdreDao().isProsjekt()) {
		 OrdreSumLinje ol =new OrdreSumLinje();
         ol.setKolonne1("Sum total:");
         ol.setKolonne3(new BigDecimal("0.0"));
         linjer.add(ol);
		}else {
			OrdreSumLinje ol =new OrdreSumLinje();
			ol.setKolonne1("Grunnlag fakturarabatt:");
			ol.setKolonne3(new BigDecimal("0.0"));
			linjer.add(ol);
			ol =new OrdreSumLinje();
			ol.setKolonne1("Fakturarabatt:");
			ol.setKolonne2(new BigDecimal("0.0"));
			ol.setKolonne3(new BigDecimal("0.0"));
			ol.addPropertyChangeListener(new EventOrdreSum(form));
			linjer.add(ol);
			ol =new OrdreSumLinje();
			ol.setKolonne1("Ordrebeløp etter rabatt:");
			ol.setKolonne3(new BigDecimal("0.0"));
		
			linjer.add(ol);
			ol =new OrdreSumLinje();
			ol.setKolonne1("Grunnlag mva:");
			ol.setKolonne3(new BigDecimal("0.0"));
			linjer.add(ol);
			ol =new OrdreSumLinje();
			ol.setKolonne1("MVA beløp:");
			ol.setKolonne3(new BigDecimal("0.0"));
			linjer.add(ol);
			ol =new OrdreSumLinje();
			ol.setKolonne1("Ordresum:");
			ol.setKolonne3(new BigDecimal("0.0"));
			linjer.add(ol);
		}
    	}
    
	 /**
	  * Returns null instead of throwing for a missing row or an out-of-range index. This lets
	  * callers probe row 1 on a one-row project table.
	  */
	 public OrdreSumLinje getLineAtIndex(int idx) {
		try  {
		if (linjer.get(idx)==null) {
			return null;
		} else {
			return (OrdreSumLinje) linjer.get(idx);
		}
		}
		catch (Exception e) {
			return null;
		}
		}
      
     public OrdreSumLinje[] linjerToArray() {
		OrdreSumLinje[] l = new OrdreSumLinje[linjer.size()];
		for (int i=0; i< linjer.size(); i++) {
			l[i] = (OrdreSumLinje) linjer.get(i);
		}
		return l;
	}

	/**
	 * `setModel` recreates the columns, so `format` must run again to restore the visible columns,
	 * widths, headers and renderers.
	 */
	public void updateTable() throws IntrospectionException {
		tableModel = new OrdreSumTableModel(linjerToArray());
		filteredModel = new OrdreSumTableFilter(tableModel);
				
		setModel(filteredModel);
		format();
	}
    
	/**
	 * Wraps an existing model only. `linjer` stays empty, `form` and `dao` stay null, and the
	 * columns are not formatted.
	 */
	public OrdreSumTable(OrdreSumTableModel tableModel) {
		this.tableModel = tableModel;
		
		filteredModel = new OrdreSumTableFilter(tableModel);

		setModel(filteredModel);
	}
	 /**
	  * Looks up the selected rows in the unfiltered `tableModel`, and returns an empty array when
	  * an index is out of range.
	  */
	 public Object[] getSelectedObjects() {
		try {
			return tableModel.getObjects(this.getSelectedRows());
		} catch (IndexOutOfBoundsException e) {
			return new Integer[0];
		}
	}
	 
	 public Object getSelectedObject() {
			try {
				return tableModel.getObject(this.getSelectedRow());
			} catch (IndexOutOfBoundsException e) {
				return null;
			}
		}

	
	/**
	 * A fresh filter is built from `tableModel` on each call, then restricted to the
	 * comma-separated property names and installed.
	 */
	public void showColumns(String columns) {
		
		filteredModel = new OrdreSumTableFilter(tableModel);
		
		filteredModel.showColumns(columns);
		setModel(filteredModel);
	}
	/**
	 * Shows label, percent and amount in that order. The percent column gets a renderer whose
	 * pattern appends a percent sign, and the amount column gets the plain two-decimal pattern.
	 */
	private void format() {
		
		showColumns("kolonne1,kolonne2,kolonne3");
		 DecimalFormat formatter = new DecimalFormat("###, ##0.00");
		 DecimalFormat ptformatter = new DecimalFormat("###, ##0.00'%'");

      	 getColumnModel().getColumn(0).setPreferredWidth(80);
      	getColumnModel().getColumn(0).setHeaderValue("");
		
		getColumnModel().getColumn(1).setPreferredWidth(50);
		getColumnModel().getColumn(1).setHeaderValue("Rabatt");

		getColumnModel().getColumn(2).setPreferredWidth(80);
		getColumnModel().getColumn(2).setHeaderValue("Sum");
		
      	getColumnModel().getColumn(1).setCellRenderer(new DecimalRenderer(ptformatter));
		getColumnModel().getColumn(2).setCellRenderer(new DecimalRenderer(formatter));
	}

	public void setResizeListener(TableColumnModelListener resizeListener) {
		getColumnModel().addColumnModelListener(resizeListener);
	} 
	
	/**
	 * On a click it starts editing the selected cell. If the editor is a text field, it selects
	 * all the text and takes focus, so typing replaces the old value.
	 */
	class TableMouseListener extends MouseAdapter {
		JTable table = null;
		
		public TableMouseListener(JTable table) {
			this.table =table;
		}
		
	    @Override
	    public void mouseClicked (MouseEvent evt)
	    {
				table.editCellAt(table.getSelectedRow(), table.getSelectedColumn());
				if (table.getEditorComponent() instanceof JTextField) {
					JTextField tf = (JTextField) table.getEditorComponent();
					tf.selectAll();
					tf.requestFocus();
					
				}
	    }


	}

	/**
	 * Setting row 1's percent fires its `EventOrdreSum` listener whenever the value changes, and
	 * that listener calls back into the form. Afterwards the totals are recomputed and the model
	 * is rebuilt.
	 */
	public void updateTable(boolean refreshLinjer, OrdreDAO hodedata) throws Exception  {
		
		if (getLineAtIndex(1) != null) {
			getLineAtIndex(1).setKolonne2(hodedata.getHodeModel().getRabattprosent());
		}
		sumLinjer();
		updateTable();
    }

}
