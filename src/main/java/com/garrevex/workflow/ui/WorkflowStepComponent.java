/*
 * Shows one concrete step of one workflow by embedding the UI component of that step's type, taken
 * from the workflow's step factory, and filling it with the step's documents. The constructor
 * loads those documents in a SwingWorker and sets the count on the event thread. Once subscribe
 * registers the component with the workflow, its events keep the UI component and the count up to
 * date, and unSubscribe removes it again. Every change is passed to the registered title updaters
 * through updateTitle.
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
import javax.swing.SwingWorker;

public class WorkflowStepComponent extends JPanel implements WorkflowListener {

    private final WorkflowController controller;
    private final SystemStep step;
    private final StepUiComponent uiComponent;
    private final wf_stepObject concreteStep;
    /**
     * Count shown in titles: it is 0 until the background load finishes, and event callbacks then
     * adjust it by one at a time.
     */
    private AtomicInteger documentsInStep = new AtomicInteger(0);

    private final List<WorkflowTitleUpdater> titleUpdater = new ArrayList<>();

    public WorkflowStepComponent(final WorkflowController controller, final SystemStep step, final wf_stepObject concreteStep) {
        super(new BorderLayout());
        this.controller = controller;
        this.step = step;
        this.concreteStep = concreteStep;
        this.uiComponent = controller.getWorkflow().getStepFactory().getStepType(step).getUIComponent(concreteStep);
        JComponent swingComponent = uiComponent.getSwingComponent();
        swingComponent.setPreferredSize(new Dimension(500, 400));
        add(swingComponent);

        // load the documents of this step off the event dispatch thread
        final SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            // Written in doInBackground and read in done, which SwingWorker runs after the
            // background work completes.
            List<wf_documentObject> allDocuments = null;

            @Override
            protected Void doInBackground() throws Exception {
                allDocuments = WorkflowDatabaseUtil.getAllDocuments(concreteStep);
                return null;
            }

            @Override
            protected void done() {
                // done already runs on the event thread; this queues the update behind events that
                // are already pending.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        uiComponent.addDocumentsToStep(allDocuments.toArray(new wf_documentObject[allDocuments.size()]));
                        documentsInStep.set(allDocuments.size());
                        updateTitle();
                    }
                });

            }
        };
        sw.execute();
    }

    public wf_stepObject getConcreteStep() {
        return concreteStep;
    }

    public SystemStep getStep() {
        return step;
    }

    public void subscribe() {
        controller.getWorkflow().addWorkflowListener(this);
    }

    public void unSubscribe() {
        controller.getWorkflow().removeWorkflowListener(this);
    }

    /**
     * Refreshes titles right away so a new updater shows the current count, which is still 0 if
     * the load has not finished.
     */
    public void addTitleUpdater(WorkflowTitleUpdater titleUpdater) {
        this.titleUpdater.add(titleUpdater);
        updateTitle();
    }

    @Override
    public void documentAddedEvent(wf_documentObject document, wf_stepObject toStatus) {
        if (isMyStep(toStatus)) {
            uiComponent.addDocumentsToStep(document);
            documentsInStep.addAndGet(1);
        }
        updateTitle();
    }

    @Override
    public void documentMovedEvent(wf_documentObject document, wf_stepObject fromStatus, wf_stepObject toStatus, boolean isChangeing) {
        if (isMyStep(fromStatus)) {
            uiComponent.removeDocumentsFromStep(document);
            documentsInStep.addAndGet(-1);
        } else if (isMyStep(toStatus)) {
            uiComponent.addDocumentsToStep(document);
            documentsInStep.addAndGet(1);
        }
        updateTitle();
    }

    @Override
    public void documentRemoved(wf_documentObject document, wf_stepObject fromStatus) {
        if (isMyStep(fromStatus)) {
            uiComponent.removeDocumentsFromStep(document);
            documentsInStep.addAndGet(-1);
        }
        updateTitle();
    }

    @Override
    public void documentDeleted(wf_documentObject document) {
    }

    @Override
    public void taskRun(wf_documentObject document, wf_stepObject status, wf_taskObject task) {
        updateTitle();
    }

    @Override
    public void documentChanged(wf_documentObject document, wf_stepObject step) {
        updateTitle();
    }

    /**
     * Posts to the event thread and hands each updater the workflow name plus this count, for
     * example "Invoice (4)"; TitleUpdateWorkflowListener ignores this text and builds its own.
     */
    private void updateTitle() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (WorkflowTitleUpdater t : titleUpdater) {
                    if (t != null) {
                        t.setTitle(controller.getWorkflow().getWorkflowModel().getWorkflowDetails().getName() + " (" + getDocumentsInStep() + ")");
                    }
                }
            }
        });

    }

    public int getDocumentsInStep() {
        return documentsInStep.get();
    }

    /**
     * Steps are matched by wf_step_id alone.
     */
    private boolean isMyStep(wf_stepObject toStatus) {
        return concreteStep.getWf_step_id() == toStatus.getWf_step_id();
    }

}
