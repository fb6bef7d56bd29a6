/*
 * Shows one customer's company report as a header above three tabs. The constructor fetches the
 * CompanyReport once from the organisation number and hands that same report to every tab page,
 * then selects the tab the caller asked for. The header's back label calls back into the search
 * panel, and it is hidden when no search panel was passed.
 */
package com.garrevex.olfi.modules.eniro;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.olfi.modules.eniro.infoPages.Infoside;
import com.garrevex.olfi.modules.eniro.infoPages.Regnskap;
import com.garrevex.olfi.modules.eniro.infoPages.Roller;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.regnskap.domain.CompanyReport;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DetailPanel extends JPanel {

	private kundeObject customer;
	private JideTabbedPane tab;
	private SearchDetail searchPanel;
	private DetailForm detailPanel;
	
	

	/**
	 * i goes to setSelectedIndex only after all three tabs exist, so 0, 1 or 2 opens Infoside,
	 * Regnskapstall or Roller.
	 */
	public DetailPanel(kundeObject customer, int i, SearchDetail searchPanel, DetailForm detailForm, boolean fullReport) {
		CompanyReport r = getDetails(customer);
		this.customer = customer;
		
		this.tab = new JideTabbedPane();
		this.setLayout(new BorderLayout());
		this.searchPanel = searchPanel;
		this.detailPanel = detailForm;
		
		// buildTop reads customer and searchPanel, so it must run after both fields are assigned.
		this.add(buildTop(), BorderLayout.NORTH);
		this.add(tab, BorderLayout.CENTER);
		this.setOpaque(false);
		
		tab.add("Infoside", new Infoside(customer, r));
		tab.add("Regnskapstall", new Regnskap(customer, r, fullReport));
		tab.add("Roller", new Roller(customer, r));

		
		tab.setSelectedIndex(i);
		
		
		
	}

	private CompanyReport getDetails(kundeObject customer){
		String orgnr = customer.getOrgnr();
		
		// keep only the digits of the organisation number
		orgnr = orgnr.replaceAll("[^0-9]", "");
		return EniroUtil.getRegnskapsdata(orgnr);
	}

	
	
	private void back() {

		searchPanel.master.setMainPanelBackFrom();
	
	}

	private JComponent buildTop() {
		FormPanel lay = new FormPanel("forms/ENIRO_DETAIL_TOP.jfrm");
		FormAccessor fm = lay.getFormAccessor("MASTER");
		fm.getLabel("company_name").setText(customer.getNavn());
		lay.setBorder(null);
		
		EniroGUIUtil.FixEvalLabel(fm.getLabel("EVAL"));
		
		if(searchPanel != null)
			fm.getLabel("TILBAKE").addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					back();
				}
			});
		else
			fm.getLabel("TILBAKE").setVisible(false);

		return lay;
	}
}
