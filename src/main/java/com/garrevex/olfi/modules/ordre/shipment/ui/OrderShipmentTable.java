/*
 * Lists the export jobs that can apply to one order head and lets the user choose which of them
 * run, and create, edit or delete them. The table keeps its rows in the jobs list, which reload
 * rebuilds from the jobs of the customer and of the ordered-by customer. The head's disabled job
 * ids set each row's run flag. Every row gets the shared saver as a property listener, so toggling
 * a row's run flag is handed to that saver. Popup actions that change jobs call reload, then
 * refresh, then send a change notice scoped to the head, the customer or all jobs.
 */
package com.garrevex.olfi.modules.ordre.shipment.ui;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.wizard.EditJobWizard;
import com.garrevex.olfi.modules.ordre.shipment.ForsendelseHelper;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentJob;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentJobRunSaver;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class OrderShipmentTable extends BeanTable<OrderShipmentJob>
{
	/**
	 * Zero for orderedById means there is no separate ordered-by customer, so reload skips loading
	 * that customer's jobs.
	 */
	private final int customerId;
	private final int orderedById;
	private final int headId;
	private final OrderShipmentJobRunSaver saver;
	private List<OrderShipmentJob> jobs;

	public OrderShipmentTable(final int customerId, final int orderedById, final int headId)
	{
		super("OrderShipmentTable", new OrderShipmentJob());
		this.customerId = customerId;
		this.orderedById = orderedById;
		this.headId = headId;
		// The saver must exist before reload runs, because reload registers it as a listener on
		// every row it creates.
		saver = new OrderShipmentJobRunSaver(headId);


		reload();

		addProgressListener(new ProgressListener()
		{
			@Override
			public void progressStarted()
			{

			}

			@Override
			public void progressFinished()
			{
				MultiBeanTableModel<OrderShipmentJob> tableModel = getTableModel();
				// Once the table reports that progress has finished, the runJob column is marked
				// editable in the model, so the run flag can be ticked directly in the grid.
				tableModel.addEditableColumn("runJob");
			}
		});
		setPreferredSize(new Dimension(200, 100));

		addTablePopupMenuCustomizer(new TablePopupMenuCustomizer()
		{
			@Override
			public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn)
			{
				// The creation actions are always added, even when no row is selected. A one-time
				// job is created on the head, and the notice that follows names only the head.
				popup.add(new AbstractAction("Opprett engangsjobb", GarrevexIcons.getIcon("images/16/document_new.png"))
				{
					@Override
					public void actionPerformed(final ActionEvent e)
					{
						ExportJob exportJob = new ExportJob();
						EditJobWizard.showCreateJobForTargetDialog(exportJob, Integer.toString(headId), "hode");
						reload();
						refresh();
						OrderShipmentUtil.notifyShipmentJobsChanged(headId, 0, false);
					}
				});
				// A job created on the customer can apply to other orders of the same customer, so
				// the notice names the customer and not the head.
				popup.add(new AbstractAction("Opprett jobb på kunde", GarrevexIcons.getIcon("images/16/businessmen.png"))
				{
					@Override
					public void actionPerformed(final ActionEvent e)
					{
						ExportJob exportJob = new ExportJob();
						EditJobWizard.showCreateJobForTargetDialog(exportJob, Integer.toString(customerId), "kunde");
						reload();
						refresh();
						OrderShipmentUtil.notifyShipmentJobsChanged(0, customerId, false);
					}
				});


				try
				{

					// If no row is selected, this throws NotFoundException, and the separator and
					// the four row actions below are left out of the popup. Each action keeps the
					// row that was selected when the popup was built.
					final OrderShipmentJob selectedObject = getSelectedObject();
					popup.addSeparator();
					popup.add(new AbstractAction("Kjør jobb", GarrevexIcons.getIcon("images/16/select.png"))
					{
						@Override
						public void actionPerformed(final ActionEvent e)
						{
							selectedObject.setRunJob(true);
						}
					});
					popup.add(new AbstractAction("Ikke kjør jobb", GarrevexIcons.getIcon("images/16/deselect.png"))
					{
						@Override
						public void actionPerformed(final ActionEvent e)
						{
							selectedObject.setRunJob(false);
						}
					});
					popup.add(new AbstractAction("Endre " + (selectedObject.isOneTimeJob() ? "engangsjobb": "kundejobb"), selectedObject.isOneTimeJob() ? GarrevexIcons.getIcon("images/16/edit.png") : GarrevexIcons.getIcon("images/16/warning.png"))
					{
						@Override
						public void actionPerformed(final ActionEvent e)
						{
							// Only shared jobs ask for confirmation, because a change to them
							// affects other orders; one-time jobs are edited at once.
							if (!selectedObject.isOneTimeJob() && !QuestionDialogHelper.showQuestionMessageBox("Fellesjobb", "Endring av denne jobben vil ha følger for andre ordre! Ønsker du å endre jobben?"))
							{
								return;
							}
							ExportJob job = selectedObject.source;
							
							EditJobWizard.showEditJobDialog(
									job, null,
									job.getParentId(), job.getParentType(), 
									false, true);
							
							reload();
							refresh();
							notifyShipmentJobChanged(selectedObject);
						}
					});
					popup.add(new AbstractAction("Slette " + (selectedObject.isOneTimeJob() ? "engangsjobb": "kundejobb"), selectedObject.isOneTimeJob() ? GarrevexIcons.getIcon("images/16/garbage.png") : GarrevexIcons.getIcon("images/16/warning.png"))
					{
						@Override
						public void actionPerformed(final ActionEvent e)
						{
							// The same rule applies as for editing: deleting a shared job needs a
							// confirmed question, while a one-time job is deleted without asking.
							if (!selectedObject.isOneTimeJob() && 
									!QuestionDialogHelper.showQuestionMessageBox("Fellesjobb", "Sletting av denne jobben vil ha følger for andre ordre! Ønsker du å Slette jobben?"))
							{
								return;
							}
							
							ExportJob job = selectedObject.source;
							CmsDbTools.getNodeFromId(job.getRep_node_id());
							JobUtil.deleteExportJob(job);

							reload();
							refresh();
							notifyShipmentJobChanged(selectedObject);
						}
					});
				}
				catch (NotFoundException notFoundException)
				{

				}
			}


		});
	}
	
	/**
	 * Sends one change notice sized to the job's scope. One-time jobs are checked first and notify
	 * the head. A parent type of "Global jobb" sets the global flag. Any other job notifies the
	 * customer.
	 */
	private void notifyShipmentJobChanged(OrderShipmentJob job)
	{
		if (job.isOneTimeJob())
		{
			OrderShipmentUtil.notifyShipmentJobsChanged(headId, 0, false);
		}
		else if("Global jobb".equals(job.source.getParentType()))
		{
			OrderShipmentUtil.notifyShipmentJobsChanged(0, 0, true);
		}
		else
		{
			OrderShipmentUtil.notifyShipmentJobsChanged(0, customerId, false);
		}
		
	}

	public List<OrderShipmentJob> getJobs()
	{
		return jobs;
	}

	/**
	 * Counts the rows whose run flag is set. For example, three jobs of which one is in the head's
	 * disabled list give 2. The count reads the list built by the last reload.
	 */
	public int getActiveJobCount()
	{
		int i = 0;
		for (OrderShipmentJob j : jobs)
		{
			if (j.isRunJob())
			{
				i++;
			}
		}
		return i;
	}

	/**
	 * Rebuilds the rows from scratch, and each call creates new row objects. The customer's jobs
	 * are loaded with the flag false, and the ordered-by customer's jobs with the flag true,
	 * appended after them. In developer mode, each step is logged to standard error.
	 */
	public void reload()
	{
		List<ExportJob> allPossibleJobsForCustomer = ForsendelseHelper.getAllPossibleJobsForCustomer(customerId, headId, false);
		int customerJobCount = allPossibleJobsForCustomer.size();
		List<String> disabledJobsForHead = OrderShipmentUtil.getDisabledJobsForHead(headId);
		int orderedByJobCount = 0;
		if (orderedById != 0)
		{
			List<ExportJob> orderedByJobs = ForsendelseHelper.getAllPossibleJobsForCustomer(orderedById, headId, true);
			orderedByJobCount = orderedByJobs.size();
			allPossibleJobsForCustomer.addAll(orderedByJobs);
		}
		if (Workbench.isDeveloperMode())
		{
			System.err.println("[OrderShipment] reload headId=" + headId + ", customerId=" + customerId + ", orderedById=" + orderedById + ", customerJobs="
					+ customerJobCount + ", orderedByJobs=" + orderedByJobCount + ", disabledJobIds=" + disabledJobsForHead);
		}

		jobs = new ArrayList<>(allPossibleJobsForCustomer.size());
		for (ExportJob job : allPossibleJobsForCustomer)
		{
			if (Workbench.isDeveloperMode())
			{
				System.err.println("[OrderShipment] found job id=" + job.getId() + ", name=" + job.getName() + ", parentType=" + job.getParentType()
						+ ", parentId=" + job.getParentId() + ", formatGroup=" + (job.getConverter() == null ? null : job.getConverter().getFormatGroup()));
			}
			OrderShipmentJob orderShipmentJob = new OrderShipmentJob(job);
			mapExportJobToShipmentJob(job, orderShipmentJob, disabledJobsForHead);
			jobs.add(orderShipmentJob);
		}
	}

	/**
	 * Hands over the list built by the most recent reload; the same list instance is returned each
	 * time.
	 */
	@Override
	public List<OrderShipmentJob> initializeRows()
	{
		return jobs;
	}

	private void mapExportJobToShipmentJob(final ExportJob job, final OrderShipmentJob orderShipmentJob, final List<String> disabledJobsForHead)
	{
		String jobId = job.getId();
		// The last four characters are cut off before the id is looked up in the disabled list.
		// For example, "ABCDEFGH" becomes "ABCD". A null id, or one of five characters or fewer,
		// becomes "".
		String actualJobId = jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length() - 4) : "";
		boolean runJob = !disabledJobsForHead.contains(actualJobId);
		orderShipmentJob.setRunJob(runJob);
		if (Workbench.isDeveloperMode())
		{
			System.err.println("[OrderShipment] job id=" + jobId + ", runJob=" + runJob + ", disabled=" + disabledJobsForHead.contains(actualJobId));
		}
		// A job counts as one-time only when its parent type is "hode", the same type used when a
		// one-time job is created from the popup.
		orderShipmentJob.setOneTimeJob("hode".equals(job.getParentType()));
		orderShipmentJob.addPropertyChangeListener(saver);
	}
}
