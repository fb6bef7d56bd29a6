/*
 * Shows the documents of one concrete workflow step in a Swing panel and keeps that view and a
 * document count in step with workflow events. The constructor asks the workflow's step factory
 * for a UI component matching the SystemStep, loads the step's current documents from the database
 * into it and seeds the counter. After subscribe() registers the panel as a workflow listener, the
 * add, move and remove events update the component and the count when the event's step id equals
 * this step's id. Each of those events, like taskRun and documentChanged, then queues a title
 * refresh that sends "<workflow name> (<count>)" to every registered title updater on the event
 * dispatch thread.
 */
package com.garrevex.workflow.ui;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.core.WorkflowListener;
import com.garrevex.workflow.core.step.StepUiComponent;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.SystemStep;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class WorkflowStepComponent extends JPanel implements WorkflowListener
{
	private final WorkflowController controller;
	private final SystemStep step;
	private final StepUiComponent uiComponent;
	private final wf_stepObject concreteStep;

	/**
	 * Holds the number of documents shown in the UI component. It starts from the database load
	 * and moves by one on each matching event, and the queued title runnable reads it on the event
	 * dispatch thread.
	 */
	private AtomicInteger documentsInStep=new AtomicInteger(0);

	/**
	 * Starts empty, so the title refresh queued by the constructor sets no title; addTitleUpdater
	 * queues another refresh so a newly attached tab still gets a title.
	 */
	private final List<WorkflowTitleUpdater> titleUpdater = new ArrayList<WorkflowTitleUpdater>();

	public WorkflowStepComponent(WorkflowController controller, SystemStep s, wf_stepObject concreteStep)
	{
		super(new BorderLayout());
		this.controller=controller;
		this.step = s;
		this.concreteStep=concreteStep;
		// The step type is looked up from the SystemStep, and the component it builds is bound to
		// this concrete step row.
		uiComponent = controller.getWorkflow().getStepFactory().getStepType(s).getUIComponent(concreteStep);

		JComponent swingComponent = uiComponent.getSwingComponent();
		swingComponent.setPreferredSize(new Dimension(500,400));
		add(swingComponent);
		List<wf_documentObject> allDocuments = WorkflowDatabaseUtil.getAllDocuments(concreteStep);
		uiComponent.addDocumentsToStep(allDocuments.toArray(new wf_documentObject[allDocuments.size()]));
		this.documentsInStep.set(allDocuments.size());
		updateTitle();
	}

	public wf_stepObject getConcreteStep(){return this.concreteStep;}
	public SystemStep getStep()
	{
		return step;
	}

	public void subscribe()
	{
		controller.getWorkflow().addWorkflowListener(this);
	}

	public void unSubscribe()
	{
		controller.getWorkflow().removeWorkflowListener(this);
	}
	public void addTitleUpdater(WorkflowTitleUpdater titleUpdater)
	{
		this.titleUpdater.add(titleUpdater);
		updateTitle();
	}

	@Override
	public void documentAddedEvent(wf_documentObject document, wf_stepObject toStatus)
	{
		if (isMyStep(toStatus))
		{
			uiComponent.addDocumentsToStep(document);
			documentsInStep.addAndGet(1);
		}

		updateTitle();
	}


	@Override
	public void documentMovedEvent(wf_documentObject document, wf_stepObject fromStatus, wf_stepObject toStatus, boolean isChangeing)
	{
		// The from-step is tested first and the branches are exclusive, so a move whose from-step
		// and to-step are both this step only takes the removal branch.
		if (isMyStep(fromStatus))
		{
			uiComponent.removeDocumentsFromStep(document);
			documentsInStep.addAndGet(-1);
		}
		else if (isMyStep(toStatus))
		{
			uiComponent.addDocumentsToStep(document);
			documentsInStep.addAndGet(1);
		}

		updateTitle();
	}

	@Override
	public void documentRemoved(wf_documentObject document, wf_stepObject fromStatus)
	{
		if (isMyStep(fromStatus))
		{
			uiComponent.removeDocumentsFromStep(document);
			documentsInStep.addAndGet(-1);
		}

		updateTitle();
	}

	@Override
	public void documentDeleted(wf_documentObject document)
	{
	}

	@Override
	public void taskRun(wf_documentObject document, wf_stepObject status, wf_taskObject task)
	{
		updateTitle();
	}

	@Override
	public void documentChanged(wf_documentObject document, wf_stepObject step)
	{
		updateTitle();
	}

	private void updateTitle()
	{
		// The title string is built inside the runnable, so it uses the count at run time; several
		// refreshes queued close together can all show the latest count.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				for(WorkflowTitleUpdater t : titleUpdater)
					if (t!=null)
						t.setTitle(controller.getWorkflow().getWorkflowModel().getWorkflowDetails().getName()+" ("+getDocumentsInStep()+")");
			}
		});
	}
	public int getDocumentsInStep()
	{
		return documentsInStep.get();
	}

	/**
	 * Steps are matched by id alone, so a different wf_stepObject instance for the same step also
	 * matches; the argument must not be null.
	 */
	private boolean isMyStep(wf_stepObject toStatus)
	{
		return concreteStep.getWf_step_id() == toStatus.getWf_step_id();
	}

}
