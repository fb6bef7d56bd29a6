/*
 * Shows the logged-in user's active tasks in a list tab. The constructor wires the default open
 * action, which gets the controller, and a print action that is offered on the mouse menu and the
 * toolbar. initializeData loads the tasks and fills a Swing list model. getListModel and getRows
 * only return what initializeData stored, so both give null until it has run.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.mytaskslist;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.mytaskslist.actions.OpenSelectedTask;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.mytaskslist.actions.PrintSelectedImagesAction;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;

import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;

/**
 * Liste over aktive oppgaver for innlogget bruker
 */
public class MyTasksListTab extends ListTab<Task> {

    private DefaultListModel listModel;
    private List<Task> tasks;

    public MyTasksListTab(Overlayable controller) {
        super("MyTasksListTab");

        // The open action keeps a reference to this tab so that it can read the selection and
        // refresh the list after opening.
        setDefaultOpenAction(new OpenSelectedTask(controller, this));

        PrintSelectedImagesAction print = new PrintSelectedImagesAction(this);
        addMouseActions(new Action[]{print});
        addToolBarComponentMenuGroup("Print", new Action[]{print});
        setAddDefaultOpenKeyListener(true);
        setAddDefaultOpenMouseListener(true);

    }

    public void initializeData() {
        // A fresh model is made on each load, so reloading replaces the rows instead of appending
        // to them.
        listModel = new DefaultListModel();

        // The current user's seller id and two nulls are passed to getActiveTasks; the returned
        // list is kept so that getRows gives the same Task objects the model holds.
        tasks = TaskRepositoryUtil.getActiveTasks(null, null, Workbench.getUser().getSelgerid());
        
        for(Task task : tasks){
            listModel.addElement(task);
        }
    }

    @Override
    public DefaultListModel getListModel() {
        return listModel;
    }

    public List<Task> getRows() {
        return tasks;
    }
}
