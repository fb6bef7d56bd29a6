/*
 * Entry row placed above the merchandise table for registering merchandise on the project order.
 * It hosts an order form's line editor and replaces that editor's add button handling with
 * addLine. addLine converts the entered quantity to the base unit and checks that the item exists.
 * It then flags the line as a project reservation and budget line, saves it through the order form
 * and the database utility, appends the row to the table and recalculates the budget for the
 * line's section and activity. reset then binds a fresh line, carrying over project, section and
 * activity.
 */
package com.garrevex.olfi.modules.project.merchandise.ui;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class ProjectStructurePunchLine extends WhitePanel
{

	/**
	 * Holds the ProjectComponent; the project order, head and project object all come from it.
	 */
	private final ProjectComponent projectDetails;
	private final OrdreDAO dao;
	private final ProjectStructureMerchandiseTable table;
	private final SubformVarelinje varelinje;

	private JComponent varelinjeComponent;
	private linjeObject currentLine;
	private final ProjectStructurePunchLineOrdreFormWrapper ordreform;
	private final String suggestedSection;
	private final String suggestedActivity;
	private final ProjectCostUtil costUtil;

	public ProjectStructurePunchLine(ProjectComponent projectDetails,
			ProjectStructureMerchandiseTable table, String suggestedSection,
			String suggestedActivity, ProjectCostUtil costUtil)
	{
		super(new BorderLayout());
		this.costUtil = costUtil;
		this.projectDetails = projectDetails;
		this.dao = projectDetails.getProjectOrder();
		this.table = table;
		this.suggestedSection = suggestedSection;
		this.suggestedActivity = suggestedActivity;
		this.ordreform = new ProjectStructurePunchLineOrdreFormWrapper(projectDetails.getProjectOrder());
		this.varelinje = ordreform.getVarelinje();
		dao.getLinjeObject().setProsjektid(projectDetails.getProsjektObject().getProsjektid());
		init();
		// reset must run before the following setters, because currentLine is null until then. The
		// suggested section and activity set here are what each later reset carries over.
		reset();
		currentLine.setAktivitetid("");
		currentLine.setAvsnittid("");
		currentLine.setAvsnittid(suggestedSection);
		currentLine.setAktivitetid(suggestedActivity);

	}

	private void init()
	{
		// Removes every listener already on the add button, so the editor's own handlers do not
		// run alongside addLine.
		for (ActionListener l : varelinje.getAddButton().getActionListeners())
		{
			varelinje.getAddButton().removeActionListener(l);
		}
		varelinje.getAddButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				addLine();
			}
		});
		dao.getLinjeObject().setHodeid(projectDetails.getProjectHode().getHodeid());
		dao.getLinjeObject().setProsjektid(projectDetails.getProsjektObject().getProsjektid());
	}

	private void addLine()
	{
		try
		{

			linjeObject l = (linjeObject) varelinje.getLinjemodel().getBean();
			try
			{
				// Converts to the base unit. For example, antall 2 with enhetsfaktor 12 gives
				// antall_1 24, factor 1 and venhetid 0. If this fails, the error is only printed
				// and the line continues unconverted.
				BigDecimal multiply = l.getAntall().multiply(l.getEnhetsfaktor());
				l.setEnhetsfaktor(BigDecimal.ONE);
				l.setAntall_1(multiply);
				l.setEnhet(vareUtil.getBasisUnit(l.getVareid()));
				l.setVenhetid(0);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// An empty or unknown item id does nothing at all: no message is shown and the editor
			// is not reset.
			if ((l.getVareid() != null) && !l.getVareid().isEmpty())
			{
				if (ExistUtils.doRecordExist(l.getVareid(), "varer"))
				{
					l.setHodeid(projectDetails.getProjectHode().getHodeid());
					l.setProsjektres(true);
					l.setBudget_line(true);
					l.setLinjenr(OrdreUtils.getnextLinjenr(projectDetails.getProjectHode().getHodeid()));

					// Re-reads the bound bean, which is the same object as l, so this copies l's
					// antall as entered.
					l.setAntallbestiltopr(
							((linjeObject) varelinje.getLinjemodel().getBean()).getAntall());
					// The order line is added through the form before the merchandise line is
					// created from it. The table, the budget and the editor are updated only after
					// both succeed.
					ordreform.addNewOrdreLinje(l, varelinje);
					ProjectStructureMerchandiseLine addLine = ProjectStructureDatabaseUtil.addMerchandiseLine(l);
					table.addRows(addLine);
					table.scrollToBottom();
					costUtil.calculateBudgetFromPosition(l.getAvsnittid(), l.getAktivitetid());
					reset();
				}
			}
		}
		catch (NotFoundException ex)
		{
			// Any failure shows an error box and skips reset, so the entered line stays in the
			// editor.
			MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex)
					.showDialog();
		}
		catch (Throwable t)
		{
			MessageBox.createErrorMessageBox("Feil", t.getMessage(), t)
					.showDialog();
		}
	}

	/**
	 * Creates a new order line from the DAO and binds it to the line presentation model, then
	 * builds a new editor component for it.
	 */
	private void reset()
	{
		linjeObject lastLine = currentLine;
		currentLine = dao.getNewOrdreLinje();
		System.out.println("Setter prosjektid: " + projectDetails.getProsjektObject().getProsjektid());
		// Defaults to the project's id, which a previous line's project id then overrides.
		currentLine.setProsjektid(projectDetails.getProsjektObject().getProsjektid());
		if (lastLine != null)
		{
			currentLine.setProsjektid(lastLine.getProsjektid());
			currentLine.setAvsnittid(lastLine.getAvsnittid());
			currentLine.setAktivitetid(lastLine.getAktivitetid());
		}
		dao.getOrdreLinjePresentationModel().setBean(currentLine);
		if (varelinjeComponent != null)
		{
			// The old editor is removed first, so only one editor stays a child of the panel.
			remove(varelinjeComponent);
		}

		varelinjeComponent = varelinje.getOrdrelinje(null);
		add(varelinjeComponent);

		// Focus is requested on the item field now and again one event cycle later, so it lands
		// after the rebuilt editor has been laid out.
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public void run()
			{
				varelinje.getFieldMapping().get("vareid").requestFocus();
				SwingUtilities.invokeLater(new Runnable()
				{

					@Override
					public void run()
					{
						varelinje.getFieldMapping().get("vareid").requestFocus();
					}
				});
			}
		});
	}

}
