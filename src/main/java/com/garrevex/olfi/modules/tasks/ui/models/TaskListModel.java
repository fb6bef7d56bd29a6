/*
 * Swing list model filled once, at construction, with the active tasks that TaskRepositoryUtil
 * returns for one user id.
 */
package com.garrevex.olfi.modules.tasks.ui.models;

import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;

import javax.swing.DefaultListModel;

public class TaskListModel extends DefaultListModel {
    
    public TaskListModel(String garrevexUserId) {
        for(Task t : TaskRepositoryUtil.getActiveTasks(null, null, garrevexUserId))
            addElement(t);
    }
    
}
