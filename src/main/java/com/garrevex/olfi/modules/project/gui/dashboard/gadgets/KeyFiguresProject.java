/*
 * Shows a key-figure table for the project. It has a row for the main project, a row summing all
 * subprojects and a grand-total row, plus rows for additional-order invoice totals when those are
 * nonzero. initializeContent fetches one SubProjectKeyNumberRow per project from ProjectUtil and
 * adds the subproject rows field by field into an aggregate. It then adds that aggregate to the
 * main row to form the total. Each computed row is passed through
 * ProjectUtil.setDgOnSubProjectKeyNumberRow after its sums are complete.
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
		super( "Prosjektnøkkeltall", "Viser nøkkeltall for prosjektet og underprosjekt", GarrevexIcons.getIcon("images/16/deprecation.png"), GarrevexIcons.getIcon("images/16/deprecation.png"));
		this.details = details;
	}

	@Override
	public Component createContentPane() {
		return new RefreshablePanel(new BorderLayout()) {
			{
				// Builds the table during construction, so the first display has content.
				refresh();
			}

			@Override
			public void refresh() {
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
				// Visible columns in display order; the row labels set below are written into
				// projectId.
				garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("projectId", "contractAmount", "contractAdditionAmount", "resultAmount", "invoicedAmount","difference","additionAmount"));

				prosjektObject project = details.getProsjektObject();
				
				//Hovedprosjekt

				List<SubProjectKeyNumberRow> list = new ArrayList<SubProjectKeyNumberRow>();
				// The main row's projectId is overwritten with the label "Hovedprosjekt", so the
				// first column names the row instead of showing the id.
				SubProjectKeyNumberRow mainP = ProjectUtil.getSubProjectKeyNumberRowForProject(project.getProsjektid(),false);
				mainP.setProjectId("Hovedprosjekt");
				
				list.add(mainP);
				
				//Hente inn underprosjekter
				List<String> underProsjekter = ProjectUtil.getSubProjects(project.getProsjektid());

				List<SubProjectKeyNumberRow> sub = new ArrayList<SubProjectKeyNumberRow>();

				// Fetches one row per subproject id from getSubProjects, using the same false flag
				// as the main row.
				for (String string : underProsjekter) {
					SubProjectKeyNumberRow x = ProjectUtil.getSubProjectKeyNumberRowForProject(string,false);
					sub.add(x);
				}
				
				// Sums four amounts over the subprojects into a fresh row; with no subprojects,
				// the row keeps its starting values. Example: contract amounts of 100 and 250 add
				// 350 to the new row's starting contractAmount.
				SubProjectKeyNumberRow subp = new SubProjectKeyNumberRow();
				for (SubProjectKeyNumberRow s : sub) {
					subp.setContractAmount(subp.getContractAmount().add(s.getContractAmount()));
					subp.setResultAmount(subp.getResultAmount().add(s.getResultAmount()));
					subp.setInvoicedAmount(subp.getInvoicedAmount().add(s.getInvoicedAmount()));
					subp.setContractAdditionAmount(subp.getContractAdditionAmount().add(s.getContractAdditionAmount()));
				}
				
				
				// Called only after the loop, so it sees the final summed amounts.
				ProjectUtil.setDgOnSubProjectKeyNumberRow(subp);
				subp.setProjectId("Underprosjekter");
				list.add(subp);
				
				// Total row: the main row plus the subproject aggregate, field by field, for the
				// same four amounts. Example: a main contract of 500 and a subproject sum of 350
				// add 850 to the new row's start.
				SubProjectKeyNumberRow suba = new SubProjectKeyNumberRow();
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
				// Additional-order invoice totals summed over the subprojects; a null result from
				// ProjectUtil adds nothing.
				BigDecimal tillegg = BigDecimal.ZERO;
				BigDecimal hoved = BigDecimal.ZERO;
				for (String string : underProsjekter) {
					BigDecimal additionlInvoiceTotalsForProject = ProjectUtil.getAdditionlInvoiceTotalsForProject(string);
					if(additionlInvoiceTotalsForProject != null){
						tillegg = tillegg.add(additionlInvoiceTotalsForProject);
					}
				}
				
				// The main project's figure is read separately, and null becomes zero so the
				// compareTo calls below cannot fail.
				hoved = ProjectUtil.getAdditionlInvoiceTotalsForProject(project.getProsjektid());
				if(hoved == null){
					hoved = BigDecimal.ZERO;
				}
				// Extra rows appear only if at least one of the two figures is nonzero. In that
				// case a blank row follows the totals, then a row for each nonzero figure, main
				// project first. Example: main 0 and subprojects 1200 add the blank row and only
				// "Tilleggsordre underprosjekt".
				if(hoved.compareTo(BigDecimal.ZERO) == 0 && tillegg.compareTo(BigDecimal.ZERO) == 0){
				}else{
					list.add(new SubProjectKeyNumberRow());
					SubProjectKeyNumberRow tilu= new SubProjectKeyNumberRow();
					SubProjectKeyNumberRow tilh= new SubProjectKeyNumberRow();
					if(hoved.compareTo(BigDecimal.ZERO) != 0){
						tilh.setProjectId("Tilleggsordre");
						// The figure is stored as invoicedAmount, so it appears in that column.
						tilh.setInvoicedAmount(hoved);
						list.add(tilh);
					}
					if(tillegg.compareTo(BigDecimal.ZERO) != 0){
						tilu.setProjectId("Tilleggsordre underprosjekt");
						tilu.setInvoicedAmount(tillegg);
						list.add(tilu);
					}
				}
				
				
				garrevexTablePersistableRecipe.setShowRowCount(false);
				

				final GarrevexTable<SubProjectKeyNumberRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, list);

				createTable.getQuickTableFilterField().setVisible(false);
				

				return createTable.getView();
			}
		};
	}
}
