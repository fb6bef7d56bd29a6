/*
 * Shows contribution-margin figures as a two-column Swing table. Rows 0–2 hold cost, margin (DB)
 * and margin percent (DG) for one order line, and rows 3–5 hold the same figures for the whole
 * order. `sumLinje` fills the line rows from a given line. `sumLinjer` fills the order rows from
 * the form's DAO lines and also pushes order-level values into form fields. `updateTable` rebuilds
 * the model and column formatting after the rows change.
 */
package com.garrevex.olfi.modules.ordre.bunn;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.grid.DecimalRenderer;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.beans.IntrospectionException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableColumnModelListener;

public class OrdreDbTable extends JTable {

    private OrdreSumTableModel tableModel;
	private OrdreSumTableFilter filteredModel;
	/**
	 * `OrdreDbLinje` rows at fixed positions set by `addLines`: 0–2 for the current line, 3–5 for
	 * the order.
	 */
	private List linjer = new Vector();
	OrdreForm form = null;
	
    public OrdreDbTable(OrdreForm form) throws IntrospectionException {

		this.form=form;

        addLines(form);

        tableModel = new OrdreSumTableModel(linjerToArray());
		filteredModel = new OrdreSumTableFilter(tableModel);

		setModel(filteredModel);
		format();
    }
    
    public void sumLinje(linjeObject o) {

    	// A null line, or a line whose item id is null or empty, resets the three line rows to
    	// zero and stops.
    	if (o== null) {
    		this.getLineAtIndex(0).setKolonne3(new BigDecimal("0.00"));
        	this.getLineAtIndex(1).setKolonne3(new BigDecimal("0.00"));
        	this.getLineAtIndex(2).setKolonne3(new BigDecimal("0.00"));
        	return;
    	}
    	if (o.getVareid()!=null) {
    		if (o.getVareid().length()==0) {
    			this.getLineAtIndex(0).setKolonne3(new BigDecimal("0.00"));
    	    	this.getLineAtIndex(1).setKolonne3(new BigDecimal("0.00"));
    	    	this.getLineAtIndex(2).setKolonne3(new BigDecimal("0.00"));
    	    	return;
    		}
    	}
    	else {
			this.getLineAtIndex(0).setKolonne3(new BigDecimal("0.00"));
	    	this.getLineAtIndex(1).setKolonne3(new BigDecimal("0.00"));
	    	this.getLineAtIndex(2).setKolonne3(new BigDecimal("0.00"));
	    	return;
    	}
		
    	BigDecimal kost = new BigDecimal("0.00");
		BigDecimal suminkrabatt= new BigDecimal("0.00");
     
    	BigDecimal db = BigDecimal.ZERO;
    	
		BigDecimal valutaFaktor = BigDecimal.ONE;

    	BigDecimal sumkost = BigDecimal.ZERO;
    	BigDecimal dg = BigDecimal.ZERO;
    	
    	
		try {
			
			// Cost is unit cost times ordered quantity, and `getBelop` is the line amount after
			// discount.
			kost =kost.add(o.getKostpris().multiply(o.getAntallbestilt()));
	
			suminkrabatt=suminkrabatt.add(o.getBelop());
	
			valutaFaktor = OrdreUtils.getValutaFaktor(form.getHodeModel());
	        // DB is amount minus cost, rounded to two decimals and then converted by the currency
	        // factor. For example, amount 1200 minus cost 800 with factor 1 gives 400.00.
	        db = suminkrabatt.subtract(kost).setScale(2, BigDecimal.ROUND_HALF_UP).divide(valutaFaktor,  2, BigDecimal.ROUND_HALF_UP);
	
	        sumkost  = kost.divide(valutaFaktor,  2, BigDecimal.ROUND_HALF_UP);

			// A zero amount gives DG 0 instead of dividing by zero. Otherwise the ratio is rounded
			// to two decimals before multiplying by 100, e.g. 400/1200 = 0.33 gives 33.00, so DG
			// moves in whole percents.
			if (suminkrabatt.compareTo(BigDecimal.ZERO) == 0) {
				dg = BigDecimal.ZERO;
			}
			else {
				dg = suminkrabatt.subtract(kost).setScale(2, BigDecimal.ROUND_HALF_UP)
					.divide(suminkrabatt,  2, BigDecimal.ROUND_HALF_UP)
					.multiply(new BigDecimal("100"))
					.setScale(2, BigDecimal.ROUND_HALF_UP);
			}
		}
		catch (Exception e) {
			// On any exception the rows still receive whatever the variables hold, which is zero
			// for values not yet computed.
			e.printStackTrace();			
		}
        
        this.getLineAtIndex(0).setKolonne3(sumkost);
        this.getLineAtIndex(1).setKolonne3(db);
        this.getLineAtIndex(2).setKolonne3(dg);
    }

    public void sumLinjer() {
    	
    	BigDecimal kost = new BigDecimal("0.00");
		BigDecimal suminkrabatt= new BigDecimal("0.00");
		// Without order lines the order rows are zeroed and the form fields are left unchanged.
		if (form.hodedata.getOrdreLinjer().getAntallLinjer()==0) {
			this.getLineAtIndex(3).setKolonne3(BigDecimal.ZERO);
	    	this.getLineAtIndex(4).setKolonne3(BigDecimal.ZERO);
	    	this.getLineAtIndex(5).setKolonne3(BigDecimal.ZERO);
	    	return;
		}
		// Lines carrying the company's partial-invoice item id are left out of the order totals.
		// The comparison ignores case.
		String delfakturavare = Workbench.getFirma().getDelfakturavareid()+"";

		for (int i = 0; i<form.hodedata.getOrdreLinjer().getAntallLinjer(); i++) {
			try {
				linjeObject o = form.hodedata.getOrdreLinjer().getLinje(i);
				
				// Unlike `sumLinje`, an empty item id is included here. A line that throws is
				// skipped from that point on, so its cost may already have been added without its
				// amount.
				if (o.getSynlig() && o.getVareid()!=null && (!delfakturavare.equalsIgnoreCase(o.getVareid())) )   {
									kost =kost.add(o.getKostpris().multiply(o.getAntallbestilt()));
				}
				if (o.getSynlig() && o.getVareid()!=null && (!delfakturavare.equalsIgnoreCase(o.getVareid())) )  {
									suminkrabatt=suminkrabatt.add(o.getBelop());
				}
	
			}
			catch (Exception e) { }
		}
		BigDecimal valutaFaktor;
		BigDecimal db;
		BigDecimal dbf;
		BigDecimal dg;
		BigDecimal sumkost;
		try {
	
			valutaFaktor = OrdreUtils.getValutaFaktor(form.getHodeModel());
	        db = suminkrabatt.subtract(kost).setScale(2, BigDecimal.ROUND_HALF_UP).divide(valutaFaktor,  2, BigDecimal.ROUND_HALF_UP);
	          // The fixed-price margin subtracts cost from the header's fixed price and is not
	          // converted by the currency factor.
	          dbf = ((hodeObject)form.hodedata.getModel()).getFastpris().subtract(kost).setScale(2, BigDecimal.ROUND_HALF_UP);
	            
	
	        sumkost  = kost.divide(valutaFaktor,  2, BigDecimal.ROUND_HALF_UP);
			dg = BigDecimal.ZERO;
			if (suminkrabatt.compareTo(BigDecimal.ZERO) != 0) {
				dg = suminkrabatt.subtract(kost).setScale(2, 
					BigDecimal.ROUND_HALF_UP).divide(suminkrabatt,  2, BigDecimal.ROUND_HALF_UP)
					.multiply(new BigDecimal("100"))
					.setScale(2, BigDecimal.ROUND_HALF_UP);
			}
			
			// Example: fixed price 1000 and cost 800 give `dbf` 200, and with `db` 400 the
			// difference is -200. Failures setting form fields are ignored so the rows below are
			// still updated.
			try {
				form.dgordre.setValue(db);
	            form.dgfast.setValue(dbf);
	            form.dgdiff.setValue(dbf.subtract(db));
	            form.kost.setValue(kost);
			}
			catch (Exception e) {}
	        
	        this.getLineAtIndex(3).setKolonne3(sumkost);
	        this.getLineAtIndex(4).setKolonne3(db);
	        this.getLineAtIndex(5).setKolonne3(dg);
		}
		catch (Exception e) { 
			e.printStackTrace();
			
			this.getLineAtIndex(3).setKolonne3(BigDecimal.ZERO);
	    	this.getLineAtIndex(4).setKolonne3(BigDecimal.ZERO);
	    	this.getLineAtIndex(5).setKolonne3(BigDecimal.ZERO);
		}
    }
    
    /**
     * Builds the six rows in the index order that `sumLinje` and `sumLinjer` write to.
     */
    private void addLines(OrdreForm form) {
    	
            OrdreDbLinje ol = null;
            
            ol =new OrdreDbLinje();
            ol.setKolonne1("Linje varekost:");
            ol.setKolonne3(new BigDecimal("0.0"));
            linjer.add(ol);
            
            ol =new OrdreDbLinje();
            ol.setKolonne1("Linje DB:");
            ol.setKolonne3(new BigDecimal("0.0"));
            linjer.add(ol);
            
            ol =new OrdreDbLinje();
            ol.setKolonne1("Linje DG:");
            ol.setKolonne3(new BigDecimal("0.0"));
            linjer.add(ol);
            
            ol =new OrdreDbLinje();
            ol.setKolonne1("Ordre varekost:");
            ol.setKolonne3(new BigDecimal("0.0"));
            linjer.add(ol);
            
            ol =new OrdreDbLinje();
            ol.setKolonne1("Ordre DB:");
            ol.setKolonne3(new BigDecimal("0.0"));
            ol.addPropertyChangeListener(new EventOrdreSum(form));
            linjer.add(ol);
            
            ol =new OrdreDbLinje();
            ol.setKolonne1("Ordre DG:");
            ol.setKolonne3(new BigDecimal("0.0"));
            linjer.add(ol);
            
    	}
    
    /**
     * There is no range check: an index outside 0–5 throws.
     */
    public OrdreDbLinje getLineAtIndex(int idx) {
		return (OrdreDbLinje) linjer.get(idx);
    }
      
     public OrdreDbLinje[] linjerToArray() {
		OrdreDbLinje[] l = new OrdreDbLinje[linjer.size()];
		for (int i=0; i< linjer.size(); i++) {
			l[i] = (OrdreDbLinje) linjer.get(i);
		}
		return l;
	}

	/**
	 * Setting preferred, minimum and maximum width to the same value pins the last column to that
	 * width.
	 */
	public void setColumnSize(int width) {
		getColumnModel().getColumn(getColumnModel().getColumnCount()-1).setPreferredWidth(width);
      	getColumnModel().getColumn(getColumnModel().getColumnCount()-1).setMaxWidth(width);
      	getColumnModel().getColumn(getColumnModel().getColumnCount()-1).setMinWidth(width);
	}

	/**
	 * `setModel` recreates the columns, so `format` must run again.
	 */
	public void updateTable() throws IntrospectionException {
		tableModel = new OrdreSumTableModel(linjerToArray());
		filteredModel = new OrdreSumTableFilter(tableModel);
				
		setModel(filteredModel);
		format();
	}
    
	public void showColumns(String columns) {
		
		filteredModel = new OrdreSumTableFilter(tableModel);
		
		filteredModel.showColumns(columns);
		setModel(filteredModel);
	}
	/**
	 * Only the label and amount columns are shown. The DG row uses the same two-decimal renderer,
	 * without a percent sign.
	 */
	private void format() {
		
		showColumns("kolonne1,kolonne3");
		 DecimalFormat formatter = new DecimalFormat("###, ##0.00");

      	getColumnModel().getColumn(0).setPreferredWidth(90);
		getColumnModel().getColumn(0).setHeaderValue("");
      	
		getColumnModel().getColumn(1).setPreferredWidth(40);
		getColumnModel().getColumn(1).setHeaderValue("Sum");
       
      	getColumnModel().getColumn(1).setCellRenderer(new DecimalRenderer(formatter));
      	
	}

	public void setResizeListener(TableColumnModelListener resizeListener) {
		getColumnModel().addColumnModelListener(resizeListener);
	}  
    
}
