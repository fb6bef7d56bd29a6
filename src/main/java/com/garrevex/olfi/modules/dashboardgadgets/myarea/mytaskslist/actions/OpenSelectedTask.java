/*
 * A Swing action that opens the selected task of a MyTasksListTab in the viewer that TaskTools
 * picks for that task, then queues a refresh of the list. When getSelectedObject throws
 * NotFoundException, the user sees an error dialog and nothing is opened or refreshed.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.mytaskslist.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.mytaskslist.MyTasksListTab;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.module.TaskTools;
import com.garrevex.olfi.modules.tasks.module.TaskUserReply;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Standard åpne action for oppgavelisten
 */
public class OpenSelectedTask extends AbstractAction {

    private final Overlayable controller;
    private final MyTasksListTab list;

    public OpenSelectedTask(Overlayable controller, MyTasksListTab list) {
        putValue(Action.NAME, "Åpne");
        putValue(Action.SHORT_DESCRIPTION, "Åpne valgt oppgave");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
        this.controller = controller;
        this.list = list;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            Task task = list.getSelectedObject();
            openTask(task);
            
            // The refresh is deferred with invokeLater, so it runs after this event has been
            // handled and after the viewer call has returned.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    list.refresh();
                }
            });
        } catch (NotFoundException ex) {
            MessageBox.createErrorMessageBox("Feil", "Du må velge et bilag").showDialog();
        }
    }

    /**
     * Looks up the viewer for the task, then shows it through the controller.
     */
    private void openTask(Task task) {
        try {
            // Class lookup, instantiation and access exceptions raised while getting the viewer
            // are only printed to the console. openTask then returns normally, so actionPerformed
            // still schedules the refresh.
            TaskUserReply viewer = TaskTools.getTaskViewer(task);
            viewer.showViewerComponentForTask(task, controller);

        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }

    }
}
