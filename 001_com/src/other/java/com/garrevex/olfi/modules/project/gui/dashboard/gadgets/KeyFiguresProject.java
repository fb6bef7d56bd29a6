/*
 * Provides a dashboard gadget with a table of project key figures: one row for the main project,
 * one summing the sub projects, and a total of the two. When the sub-project sum has a nonzero
 * invoiced or addition amount, a blank row and up to two addition-order rows follow. The content
 * is rebuilt from ProjectUtil on each refresh, the first time when the panel is created.
 */
package com.garrevex.olfi.modules.project.gui.dashboard.gadgets;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.view.interfaces.RefreshablePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.project.gui.subforms.SubProjectKeyNumberRow;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyFiguresProject extends LazyRefreshableGadget {
	private final ProjectComponent details;

	public KeyFiguresProject(ProjectComponent details) {
		super("Prosjektnøkkeltall", "Viser nøkkeltall for prosjektet og underprosjekt", GarrevexIcons.getIcon("images/16/deprecation.png"), GarrevexIcons.getIcon("images/16/deprecation.png"));
		this.details = details;
	}

	/**
	 * Shows key figures for the main project, its sub projects and the total.
	 */
	@Override
	public Component createContentPane() {	
		return new RefreshablePanel(new BorderLayout()) {
			{
				// Runs in the panel's instance initializer, so the table is built as soon as
				// createContentPane creates the panel.
				refresh();
			}

			@Override
			public void refresh() {
				// The old table is removed before the new one is added. revalidate then lays out
				// the new child, and repaint clears what the old one drew.
				removeAll();
		    	add(initializeContent());
		    	revalidate();
		    	repaint();
			}
			
			@Override
			public boolean isRefreshable() {
				return true;
			}

			@Override
			public Component initializeContent() {
		    	GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("projectKeyNumbers1");
		    	// These columns, in this order, are the ones the table shows; the id passed to the
		    	// recipe above identifies this table's settings.
		    	garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"projectId", "contractAmount", "contractAdditionAmount", "resultAmount", "invoicedAmount", "difference", "additionAmount"}));

		    	//Lag en sub prosjekt nøkkeltallrad for alle 3 konstellasjoner
		    	prosjektObject project = details.getProsjektObject();
		    	List<SubProjectKeyNumberRow> list = new ArrayList<SubProjectKeyNumberRow>();
		    	SubProjectKeyNumberRow mainP = ProjectUtil.getSubProjectKeyNumberRowForProject(project.getProsjektid(), false);
		    	// Overwrites the project id with a caption, so the first column labels the row
		    	// rather than showing an id.
		    	mainP.setProjectId("Hovedprosjekt");
		    	list.add(mainP);
		    	
				//Add sub projects separate
				List<SubProjectKeyNumberRow> sub = new ArrayList<SubProjectKeyNumberRow>();
				SubProjectKeyNumberRow subb = ProjectUtil.getSubProjectKeyNumberRowForProject(project.getProsjektid(),true, true);
				sub.add(subb);
				SubProjectKeyNumberRow subp = new SubProjectKeyNumberRow();
				// Adds each fetched row onto a fresh row. Only the contract, result, invoiced and
				// contract addition amounts are summed here. With the single row in sub, subp ends
				// up as that row's four amounts added to the fresh row's starting values.
				for (SubProjectKeyNumberRow s:sub) {
					subp.setContractAmount(subp.getContractAmount().add(s.getContractAmount()));
					
					subp.setResultAmount(subp.getResultAmount().add(s.getResultAmount()));
					subp.setInvoicedAmount(subp.getInvoicedAmount().add(s.getInvoicedAmount()));
					subp.setContractAdditionAmount(subp.getContractAdditionAmount().add(s.getContractAdditionAmount()));
				}
				ProjectUtil.setDgOnSubProjectKeyNumberRow(subp);
				subp.setProjectId("Underprosjekter");
				list.add(subp); //Legg til summering av sub prosjekter i listen
				
				//Sum alle som summerer hoved-prosjektet og underprosjektet
				SubProjectKeyNumberRow suba = new SubProjectKeyNumberRow();
				// The total row is the main row's four amounts plus the sub-project sum's. For
				// example, a contract of 100 on the main project and 40 on the sub projects gives
				// 140.
				suba.setContractAmount(suba.getContractAmount().add(mainP.getContractAmount()));
				suba.setResultAmount(suba.getResultAmount().add(mainP.getResultAmount()));
				suba.setInvoicedAmount(suba.getInvoicedAmount().add(mainP.getInvoicedAmount()));
				suba.setContractAdditionAmount(suba.getContractAdditionAmount().add(mainP.getContractAdditionAmount()));

				suba.setContractAmount(suba.getContractAmount().add(subp.getContractAmount()));
				suba.setResultAmount(suba.getResultAmount().add(subp.getResultAmount()));
				suba.setInvoicedAmount(suba.getInvoicedAmount().add(subp.getInvoicedAmount()));
				suba.setContractAdditionAmount(suba.getContractAdditionAmount().add(subp.getContractAdditionAmount()));
				ProjectUtil.setDgOnSubProjectKeyNumberRow(suba);
				suba.setProjectId("Totalt");
				list.add(suba);
				
				// Both start at zero and are then overwritten from the sub-project sum row:
				// tillegg takes its addition amount and hoved its invoiced amount.
				BigDecimal tillegg = BigDecimal.ZERO;
				BigDecimal hoved = BigDecimal.ZERO;
				tillegg = subp.getAdditionAmount(); //Under
				hoved = subp.getInvoicedAmount(); //I dette tilfellet, bruk invoicedamount, denne mappes til additionamount
				// The extra section appears only if either value is nonzero, and each of the two
				// rows is added only when its own value is nonzero. Both rows carry their amount
				// in the invoiced column. For example, hoved 0 and tillegg 25 give the blank row
				// plus the sub-project row showing 25.
				if (hoved.compareTo(BigDecimal.ZERO)!=0 || tillegg.compareTo(BigDecimal.ZERO)!=0) {
					list.add(new SubProjectKeyNumberRow()); //Blank line
					
					SubProjectKeyNumberRow tilu = new SubProjectKeyNumberRow();
					SubProjectKeyNumberRow tilh = new SubProjectKeyNumberRow();
					if (hoved.compareTo(BigDecimal.ZERO)!=0) {
						tilh.setProjectId("Tilleggsordre");
						tilh.setInvoicedAmount(hoved);
						list.add(tilh); //Legg til
					}
					if (tillegg.compareTo(BigDecimal.ZERO)!=0) {
						tilu.setProjectId("Tilleggsordre underprosjekt");
						tilu.setInvoicedAmount(tillegg);
						list.add(tilu); //Legg til
					}
				}
				
		    	// The row count and quick filter are hidden; the table never has more than six
		    	// rows: three fixed, one blank and at most two addition rows.
		    	garrevexTablePersistableRecipe.setShowRowCount(false);
		        GarrevexTable<SubProjectKeyNumberRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, list);
		        createTable.getQuickTableFilterField().setVisible(false);
		        return createTable.getView();
			}
		};
		
	}

}
