/*
 * Shows merchandise lines in a bean table that works in one of two modes. With a project, it loads
 * all merchandise for that project and offers purchase, reservation, usage and open-purchase
 * actions. With a single merchandise line, it loads the structure lines under that line and offers
 * only the two reservation actions. Every row lives in the shared lines list: initializeRows fills
 * it once and then keeps returning it, and addProjectStructureMerchandiseLine appends to it. The
 * reservation actions get this same list instance, so they also see rows appended later.
 */
package com.garrevex.olfi.modules.project.merchandise.ui;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.project.merchandise.MerchandiseLineUtil;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.CreatePurchaseAction;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.DeleteProjectStructureMerchandiseAction;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.EditProjectStructureMerchandiseAction;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.RegisterMerchandiseUsageAction;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.ReserveMerchandiseFromPurchaseAction;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.ReserveMerchandiseFromStorageAction;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;

public class ProjectStructureMerchandiseTable extends BeanTable<ProjectStructureMerchandiseLine>
{

	private final ProjectComponent project;
	private final List<ProjectStructureMerchandiseLine> lines = new ArrayList<ProjectStructureMerchandiseLine>();
	/**
	 * Guards the one-time load. It is set in the finally block, so a load that throws is not
	 * retried, and later calls return whatever the list holds.
	 */
	private boolean inited = false;

	/**
	 * Null in project mode, while project is null in line mode; init and initializeRows choose
	 * their branch by testing project.
	 */
	private final ProjectStructureMerchandiseLine currentLine;
	private Overlayable overlayable;
	private final ProjectCostUtil costUtil;

	public ProjectStructureMerchandiseTable(ProjectComponent project, ProjectCostUtil costUtil, Overlayable overlayable)
	{
		super("projectmerchandiseestimate", new ProjectStructureMerchandiseLine(null));
		this.project = project;
		this.overlayable = overlayable;
		this.costUtil = costUtil;
		currentLine = null;
		init();
	}

	/**
	 * Leaves overlayable null, but init only passes overlayable to CreatePurchaseAction in the
	 * project branch, which this constructor never takes.
	 */
	public ProjectStructureMerchandiseTable(ProjectStructureMerchandiseLine currentLine, ProjectCostUtil costUtil)
	{
		super("projectmerchandiseestimate", new ProjectStructureMerchandiseLine(null));
		project = null;
		this.currentLine = currentLine;
		this.costUtil = costUtil;
		init();
	}

	public Overlayable getOverlayable()
	{
		return overlayable;
	}

	public void setOverlayable(Overlayable overlayable)
	{
		this.overlayable = overlayable;
	}

	/**
	 * Always returns the same list instance. Only the first call queries the database, so lines
	 * appended through addProjectStructureMerchandiseLine are not lost on later calls.
	 */
	@Override
	public List<ProjectStructureMerchandiseLine> initializeRows()
	{

		try
		{
			if (!inited)
			{
				if (project != null)
				{
					lines.addAll(ProjectStructureDatabaseUtil
							.getMerchandiseForProject(
									project));
				}
				else
				{
					lines.addAll(MerchandiseLineUtil
							.getMerchandiseStructureLinesForProjectStructureMerchandiseLine(
									currentLine));
				}
			}
			return lines;
		}
		finally
		{
			inited = true;
			setShowFooterTableModel(true);
		}
	}

	/**
	 * The line goes into the shared list before refresh, so it shows up because initializeRows
	 * returns that list without reloading.
	 */
	public void addProjectStructureMerchandiseLine(ProjectStructureMerchandiseLine line)
	{
		lines.add(line);
		refresh();
	}

	public void scrollToBottom()
	{
		try
		{
			int rowCount = getTable().getRowCount();
			// rowCount is one past the last row index, so JTable returns a rectangle at the
			// table's bottom edge and the view scrolls all the way down.
			Rectangle cellRect = getTable().getCellRect(rowCount, 0,
					true);
			getTable().scrollRectToVisible(cellRect);
		}
		catch (Throwable t)
		{
			// scrolling is best effort only
		}
	}

	private void init()
	{
		setShowFooterTableModel(true);
		setDefaultOpenAction(new EditProjectStructureMerchandiseAction(this, costUtil, project));
		setDefaultDeleteAction(new DeleteProjectStructureMerchandiseAction(this, costUtil, project));
		setAddDefaultOpenMouseListener(true);
		setAddDefaultOpenKeyListener(true);
		// The purchase, usage and open-purchase actions need the project, so they are added only
		// in project mode.
		if (project != null)
		{
			addMousePopupMenuGroup(new Action[] { new CreatePurchaseAction(project, this, overlayable, this),
					new ReserveMerchandiseFromStorageAction(this, lines),
					new ReserveMerchandiseFromPurchaseAction(this, lines),
					new RegisterMerchandiseUsageAction(project, this, this),
					new AbstractAction("Åpne innkjøp",
							GarrevexIcons.getIcon("images/16/shoppingcart_full.png")) {

						// Enabled only when exactly one row is selected and that row is bound to
						// at least one purchase.
						@Override
						public boolean isEnabled()
						{
							List<ProjectStructureMerchandiseLine> selectedObjects = getSelectedObjects();
							if (selectedObjects.size() == 1)
								return !selectedObjects.get(0)
										.getPurchaseNumbersAndHeadsBinding()
										.isEmpty();
							return false;
						}

						@Override
						public void actionPerformed(ActionEvent e)
						{
							List<ProjectStructureMerchandiseLine> selectedObjects = getSelectedObjects();
							if (selectedObjects.size() == 1)
							{
								ProjectStructureMerchandiseLine line = selectedObjects
										.get(0);
								// Keys are shown to the user as purchase numbers, and values are
								// passed on as head ids to openPurchaseHead.
								Map<Integer, Integer> purchases = line
										.getPurchaseNumbersAndHeadsBinding();
								if (!purchases.isEmpty())
								{
									// With one purchase, its head opens directly. With several,
									// the user picks a key from a combo box and its value is
									// looked up; cancelling the dialog opens nothing.
									if (purchases.size() == 1)
									{
										openPurchaseHead(purchases
												.get(purchases.keySet()
														.iterator().next()));
									}
									else
									{
										JComboBox jComboBox = new JComboBox<>(
												purchases.keySet().toArray());
										InputDialog createInputBox = InputBox
												.createInputBox(
														"Velg innkjøp?");
										createInputBox.addInputField(
												"Innkjøpsnummer", jComboBox);
										if (createInputBox
												.showDialog() == ZDialog.OK)
										{
											openPurchaseHead(purchases
													.get(jComboBox
															.getSelectedItem()));
										}
									}
								}
							}
						}

						// activate runs before setOrdre, and the form is then made the current
						// view.
						private void openPurchaseHead(Integer hodeid)
						{
							InnkjopForm form = new InnkjopForm();
							form.activate();
							form.setOrdre(hodeid);
							UpdateManager.INSTANCE.setCurrentView(form);
						}
					} });
		}
		else
		{
			// Line mode gets only the two reservation actions, both bound to the shared lines
			// list.
			addMousePopupMenuGroup(new Action[] {
					new ReserveMerchandiseFromStorageAction(this, lines),
					new ReserveMerchandiseFromPurchaseAction(this, lines) });
		}
		setShouldRequestFocus(false);
	}
}
