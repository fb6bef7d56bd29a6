/*
 * Shows a project's key figures in a BeanTable of SubProjectKeyNumberRow, one labelled row per
 * line. initializeRows builds the main project row, one row summing all subprojects, and a total
 * of those two. Only when the main project or any subproject has non-zero addition-order totals
 * does it append a blank separator row followed by the non-zero addition rows. ProjectUtil
 * supplies each project's figures, and setDgOnSubProjectKeyNumberRow derives the remaining values
 * of a summed row.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProjectKeyNumbersTable extends BeanTable<SubProjectKeyNumberRow> {

	private final prosjektObject project;
	private static final BigDecimal hundred = new BigDecimal("100");

	public ProjectKeyNumbersTable(final prosjektObject project) {
		// The blank row passed here is the bean instance the table is set up with, separate from
		// the rows initializeRows returns.
		super("ProjectKeyNumbersTable3", new SubProjectKeyNumberRow());
		this.project = project;
		setBorder(BorderUtil.createRoundCornerBorder("Nøkkeltall prosjekt"));
		setPreferredSize(new Dimension(50, 50));
	}

	public List<SubProjectKeyNumberRow> initializeRows() {
		List<SubProjectKeyNumberRow> list = new ArrayList<SubProjectKeyNumberRow>();

		SubProjectKeyNumberRow mainP = ProjectUtil.getSubProjectKeyNumberRowForProject(project.getProsjektid(), false);
		// projectId is reused as the row label, so the main project's real id is replaced by
		// "Hovedprosjekt".
		mainP.setProjectId("Hovedprosjekt");
		list.add(mainP);

		List<String> underProsjekter = ProjectUtil.getSubProjects(project.getProsjektid());
		List<SubProjectKeyNumberRow> sub = new ArrayList<SubProjectKeyNumberRow>();
		for (String subProjectId : underProsjekter) {
			SubProjectKeyNumberRow x = ProjectUtil.getSubProjectKeyNumberRowForProject(subProjectId, false);
			sub.add(x);
		}
		SubProjectKeyNumberRow subp = new SubProjectKeyNumberRow();

		// Only contract, result and invoiced amounts are summed. For example, subprojects with
		// contract 100 and 250 give 350. The other fields stay zero until
		// setDgOnSubProjectKeyNumberRow derives them.
		for (SubProjectKeyNumberRow s : sub) {
			subp.setContractAmount(subp.getContractAmount().add(s.getContractAmount()));
			subp.setResultAmount(subp.getResultAmount().add(s.getResultAmount()));
			subp.setInvoicedAmount(subp.getInvoicedAmount().add(s.getInvoicedAmount()));
		}
		ProjectUtil.setDgOnSubProjectKeyNumberRow(subp);
		subp.setProjectId("Underprosjekter");
		list.add(subp);

		// The total is the main row plus the subproject sum. With no subprojects, subp stays all
		// zero, so the total repeats the main project's three amounts.
		SubProjectKeyNumberRow suba = new SubProjectKeyNumberRow();
		suba.setContractAmount(suba.getContractAmount().add(mainP.getContractAmount()));
		suba.setResultAmount(suba.getResultAmount().add(mainP.getResultAmount()));
		suba.setInvoicedAmount(suba.getInvoicedAmount().add(mainP.getInvoicedAmount()));
		suba.setContractAmount(suba.getContractAmount().add(subp.getContractAmount()));
		suba.setResultAmount(suba.getResultAmount().add(subp.getResultAmount()));
		suba.setInvoicedAmount(suba.getInvoicedAmount().add(subp.getInvoicedAmount()));
		ProjectUtil.setDgOnSubProjectKeyNumberRow(suba);
		suba.setProjectId("Totalt");
		list.add(suba);

		// Finn tilleggsordre
		BigDecimal tillegg = BigDecimal.ZERO;
		BigDecimal hoved = BigDecimal.ZERO;
		for (String subProjectId : underProsjekter) {
			BigDecimal additionlInvoiceTotalsForProject = ProjectUtil.getAdditionlInvoiceTotalsForProject(subProjectId);
			if (additionlInvoiceTotalsForProject != null)
				tillegg = tillegg.add(additionlInvoiceTotalsForProject);
		}
		// A null result for the main project counts as zero, just as null subproject results are
		// skipped above.
		hoved = ProjectUtil.getAdditionlInvoiceTotalsForProject(project.getProsjektid());
		if (hoved == null)
			hoved = BigDecimal.ZERO;
		if (hoved.compareTo(BigDecimal.ZERO) != 0 || tillegg.compareTo(BigDecimal.ZERO) != 0) {
			// An empty row used only as a visual gap before the addition-order rows.
			list.add(new SubProjectKeyNumberRow());
			SubProjectKeyNumberRow tilu = new SubProjectKeyNumberRow();
			SubProjectKeyNumberRow tilh = new SubProjectKeyNumberRow();

			if (hoved.compareTo(BigDecimal.ZERO) != 0) {
				tilh.setProjectId("Tilleggsordre");
				tilh.setInvoicedAmount(hoved);
				list.add(tilh);
			}

			if (tillegg.compareTo(BigDecimal.ZERO) != 0) {
				tilu.setProjectId("Tilleggsordre underprosjekt");
				tilu.setInvoicedAmount(tillegg);
				list.add(tilu);
			}
		}
		return list;
	}
}
