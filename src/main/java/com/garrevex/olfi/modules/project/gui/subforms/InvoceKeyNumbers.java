/*
 * Shows two invoice key figures for a project, the invoice count and the total invoiced amount, as
 * caption/value label pairs in a 2×2 SpringLayout grid. Both values come from ProjectUtil and are
 * formatted with FormatterTool.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.tool.FormatterTool;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class InvoceKeyNumbers extends JPanel {
	
	prosjektObject v = null;
	
	public InvoceKeyNumbers(prosjektObject prosjekt){
		this.v = prosjekt;
		
		setOpaque(false);
		setLayout(new SpringLayout());
		setBorder(BorderUtil.createRoundCornerBorder("N\u00f8kkeltall, faktura / historikk"));
		
		add(new JLabel("Antall faktura:"));
		try {
			// If the lookup throws, only the caption is added and the trace is printed.
			add(new JLabel(FormatterTool.formatBigDecimal(ProjectUtil.getInvoiceCountsForProject(prosjekt)),SwingConstants.RIGHT));	
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		add(new JLabel("Totalt fakturabel\u00f8p:"));
		try{
			add(new JLabel(FormatterTool.formatBigDecimal(ProjectUtil.getInvoiceTotalsForProject(prosjekt.getProsjektid(),true)),SwingConstants.RIGHT));	
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// 2 rows and 2 columns, with no initial offset, 15 px horizontal padding and 5 px vertical
		// padding.
		SpringUtilities.makeCompactGrid(this,2, 2, 0, 0,15,5);	
	}
}
