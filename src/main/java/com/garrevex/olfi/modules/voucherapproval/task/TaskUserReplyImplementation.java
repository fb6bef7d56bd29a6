/*
 * Tells registered listeners when a voucher task is answered or skipped, and opens the voucher
 * approval screen for a task. Listeners are notified in the order they were added.
 * showViewerComponentForTask looks for an active user of the task whose Garrevex user id equals
 * the signed-in workbench user's seller id. If one matches, it opens a DocApproveController
 * overlay; if none does, it shows an access-denied message box. If the voucher document cannot be
 * found, a not-found message box is shown instead.
 */
package com.garrevex.olfi.modules.voucherapproval.task;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.tasks.module.TaskUserReply;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.module.UserReplyListener;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.controller.DocApproveController;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;

import java.util.ArrayList;
import java.util.List;

public class TaskUserReplyImplementation implements TaskUserReply {

    /**
     * Listeners are kept in the order they were added, and duplicates are allowed, so a listener
     * added twice is notified twice for each event.
     */
    private final List<UserReplyListener> listeners = new ArrayList();
    
    @Override
    public boolean addUserReplyListener(UserReplyListener listener) {
        // ArrayList.add always returns true, so this method reports success for every listener,
        // including a repeated one.
        return listeners.add(listener);
    }
    
    @Override
    public void fireAnswerGivenEvent(Task task, TaskUserGroup group, TaskUser taskUser) {
        // Listeners are called one after another on the caller's thread, so an exception thrown by
        // one listener stops the later ones from being notified.
        for (UserReplyListener l : listeners) {
            l.answerGiven(task, group, taskUser);
        }
    }
    
    @Override
    public void fireSkipTaskEvent(Task task, TaskUserGroup group, TaskUser taskUser) {
        for (UserReplyListener l : listeners) {
            l.skipTask(task, group, taskUser);
        }
    }
    
    @Override
    public void showViewerComponentForTask(Task task, Overlayable overlayable) {
        
        try {
            // Check to see if it is this users turn
            TaskUser user = null;
            for (TaskUser tu : TaskUtil.getActiveUsers(task)) {
                // Users with a null or empty Garrevex id are skipped, so only a real id can match
                // the seller id of the workbench user.
                if (tu.getGarrevexUserId() != null && tu.getGarrevexUserId().length() > 0 && Workbench.getUser().getSelgerid().equals(tu.getGarrevexUserId())) {
                    // The loop does not stop at a match, so if several active users match, the
                    // last one wins.
                    user = tu;
                }
            }
            if (user != null) {
                // getDocumentForTask can throw MissingResourceException; when it does, no overlay
                // is opened and the catch below shows the missing-voucher message.
                overlayable.showOverlay(new DocApproveController(VoucherRepositoryUtil.getDocumentForTask(task), task, TaskUtil.getActiveUserGroup(task), user, overlayable), task.getName());
            } else
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ikke tilgang", "Det er ikke din brukers tur til å godkjenne dokumentet").showDialog();
        } catch (MissingResourceException ex) {            
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Finner ikke bilag", "Kunne ikke finne bilaget i Arkivsystemet", ex).showDialog();
        }
    }    
}
