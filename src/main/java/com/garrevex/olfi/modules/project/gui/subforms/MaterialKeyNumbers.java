/*
 * Summarises material consumption for a project by product group. It shows a header row, one row
 * per group and a bold SUM row, laid out in a six-column SpringLayout grid. addRows runs one SQL
 * aggregate over the project's order lines, excluding the company's hour product, and returns how
 * many grid rows it added. The constructor adds that count to the header row to size the grid. If
 * no lines match, the panel hides itself.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.tool.FormatterTool;
import com.garrevex.server.db.DbUtil;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class MaterialKeyNumbers extends JPanel {

	prosjektObject v = null;
	
	public MaterialKeyNumbers(prosjektObject prosjekt){
		this.v = prosjekt;
		
		setOpaque(false);
		setLayout(new SpringLayout());
		setBorder(BorderUtil.createRoundCornerBorder("N\u00f8kkeltall, materialforbruk"));
		
		// i counts grid rows, and the header accounts for the first one.
		int i = 0;
		  
		addHeader();
		i++;
		
		i += addRows();
		
		// For example, three groups give 1 + 3 + 1 = 5 rows, which is 30 labels across the 6
		// columns.
		SpringUtilities.makeCompactGrid(this,i, 6, 0, 0,15,5);
		
		
	}
	
	private void addHeader(){
		add(new JLabel("<html><b>Vgr.nr</b><html>"));
		add(new JLabel("<html><b>Vgr.navn</b><html>"));
		add(new JLabel("<html><b>Kost</b><html>"));
		add(new JLabel("<html><b>Pris</b><html>"));
		add(new JLabel("<html><b>Rabatt</b><html>"));
		add(new JLabel("<html><b>Salgspris</b><html>"));
	}
	
	
	/**
	 * Returns the group rows plus the SUM row, or 0 when the query returns nothing.
	 */
	private int addRows(){
		int i = 0;
		jData jdata = new jData();
		
			
			try {
				
				
				// Per group: cost is KOSTPRIS×ANTALLBESTILT, gross is ENHETSPRIS×ANTALLBESTILT,
				// and discount is gross minus BELOP. For example, 10 units at 50 with BELOP 450
				// give gross 500 and discount 50. The left join keeps products that have no group.
				// The firm's hour product is excluded so that hours are not counted as material.
				String sql = 
					"select varegruppe.VAREGRUPPEID as id, " +
					"varegruppe.navn, " +
					"sum((linje.KOSTPRIS * linje.ANTALLBESTILT)) \t\t\tas kost, " +
					"sum(( (linje.ENHETSPRIS*linje.ANTALLBESTILT) ))  \t\t\tas belopurabatt, " +
					"sum(( (linje.ENHETSPRIS*linje.ANTALLBESTILT) - linje.BELOP))  \tas rabatt , " +
					"sum(linje.BELOP) \t\t\t\t\t\t\tas belop " +
					"FROM linje , varer " +
					"LEFT OUTER JOIN varegruppe ON (varegruppe.VAREGRUPPEID = varer.VAREGRUPPEID) " +
					"where linje.vareid=varer.vareid " +
					"and linje.prosjektid='"+DbUtil.addEscapes(String.valueOf(v.getProsjektid()), false)+"' " +
					"and linje.vareid != '"+Workbench.getFirma().getTimevarenr()+"' " +
					"group by varer.VAREGRUPPEID " +
					"order by varegruppe.VAREGRUPPEID ";
			
					
								
				// The four totals run in column order: kost, belopurabatt, rabatt and belop.
				BigDecimal sum1 = BigDecimal.ZERO;
				BigDecimal sum2 = BigDecimal.ZERO;
				BigDecimal sum3 = BigDecimal.ZERO;
				BigDecimal sum4 = BigDecimal.ZERO;
				
				
				jdata.query(sql);
				if(jdata.gotoFirst()) {
					
					
					do {
						
						addRow(
								jdata.getPropertyString("id"),
								jdata.getPropertyString("navn"),
								jdata.getPropertyBigDecimalNotNull("kost"),
								jdata.getPropertyBigDecimalNotNull("belopurabatt"),
								jdata.getPropertyBigDecimalNotNull("rabatt"),
								jdata.getPropertyBigDecimalNotNull("belop")
						);
						
						sum1 = sum1.add(jdata.getPropertyBigDecimalNotNull("kost"));
						sum2 = sum2.add(jdata.getPropertyBigDecimalNotNull("belopurabatt"));
						sum3 = sum3.add(jdata.getPropertyBigDecimalNotNull("rabatt"));
						sum4 = sum4.add(jdata.getPropertyBigDecimalNotNull("belop"));
						i++;
					}while(jdata.gotoNext());
					
					
					add(new JLabel("<html><b>SUM:</b><html>"));
					// The empty cell fills the name column so the totals line up under their
					// numeric headers.
					add(new JLabel("<html><b></b><html>"));
					add(new JLabel("<html><b>"+FormatterTool.formatBigDecimal(sum1)+"</b><html>",SwingConstants.RIGHT));
					add(new JLabel("<html><b>"+FormatterTool.formatBigDecimal(sum2)+"</b><html>",SwingConstants.RIGHT));
					add(new JLabel("<html><b>"+FormatterTool.formatBigDecimal(sum3)+"</b><html>",SwingConstants.RIGHT));
					add(new JLabel("<html><b>"+FormatterTool.formatBigDecimal(sum4)+"</b><html>",SwingConstants.RIGHT));
					i++;
				}else {
					// With no rows the panel is hidden and 0 is returned, so the grid is sized for
					// the header row alone.
					setVisible(false);
				}
				
			}finally {
				// jdata is closed even when the query throws. There is no catch here, so that
				// exception leaves the constructor.
				jdata.close();
			}
		
		
		return i;
		
	}
	
	/**
	 * Adds exactly six labels, matching the grid's six columns. pris receives the gross amount
	 * before discount.
	 */
	private void addRow(String id, String navn, BigDecimal kost, BigDecimal pris, BigDecimal rabatt, BigDecimal total){
		
		try {
			
			add(new JLabel(id));
			add(new JLabel(navn));
			add(new JLabel(FormatterTool.formatBigDecimal(kost),SwingConstants.RIGHT));
			add(new JLabel(FormatterTool.formatBigDecimal(pris),SwingConstants.RIGHT));
			add(new JLabel(FormatterTool.formatBigDecimal(rabatt),SwingConstants.RIGHT));
			add(new JLabel(FormatterTool.formatBigDecimal(total),SwingConstants.RIGHT));
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
