package com.garrevex.olfi.modules.tasks.storage;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.tasks.storage.exceptions.UserRelationException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.DataFormatException;

/**
 * Static helpers that store tasks as repository nodes under /garrevexRoot/task and relate them to
 * users.
 */
public final class TaskRepositoryUtil {

    private static String EXTERNAL_USER_TABLE = "TaskExternalUser";

    /**
     * Only reached from getTasks for one module id. Throwing MissingResourceException makes the
     * caller delete the task. If the user declines, the task keeps its old name and stays listed.
     */
    private static void fixNameOfTaskFromRepNodeName(Task t) throws MissingResourceException {
        System.out.println(t.getRepositoryNodeId());

        rep_nodeObject actualDocument = VoucherRepositoryUtil.getDocumentForTask(t);

        if (actualDocument == null) {
            // Shows a modal dialog, so this must run where a GUI is available.
            if (QuestionDialogHelper.showQuestionMessageBox("Dokument borte", "Finner ikke dokument for attestasjonsjobb: " + t.getName() + "\n\n"
                    + "Ønsker du å slette jobben?")) {
                throw new MissingResourceException(t);
            }
        } else {
            t.setName("Bilagsgodkjenning av " + actualDocument.getName());
        }
    }

    private static void deleteTask(Task task) {
        String idToDelete = task.getRepositoryNodeId();
        // A task that was never saved has no node, so there is nothing to delete.
        if (idToDelete != null) {
            CmsDbTools.deleteDocument(CmsDbTools.getCmsNodeByUUID(idToDelete));
        }
    }

    private TaskRepositoryUtil() {
    }

    /**
     * Saves a task to repository. A new node is created if the task has no node id yet.
     *
     * @param task Task to save
     * @throws RepositoryNodeNotFoundException
     * @throws UserRelationException
     */
    public static void saveTask(Task task) throws RepositoryNodeNotFoundException, UserRelationException {
        rep_nodeObject tasknode = null;
        boolean newnode = false;

        // A null node id marks a task not yet stored; only then a fresh node is built and a
        // category added later.
        if (task.getRepositoryNodeId() == null) {
            tasknode = new rep_nodeObject();
            newnode = true;

        } else {
            tasknode = CmsDbTools.getCmsNodeByUUID(task.getRepositoryNodeId());
        }

        if (tasknode == null) {
            throw new RepositoryNodeNotFoundException(task);
        }

        // Path follows completion state, so saving a completed task moves its node to the archived
        // tree.
        tasknode.setParentpath(getTaskPath(task));
        tasknode.setName(task.getName() + ".xml");
        tasknode.setMimetype("TASK");
        tasknode.setType(CmsDbTools.node_type_file);
        tasknode.setPath(tasknode.getParentpath() + "/" + tasknode.getName());

        // The node must be saved first so it has an id to write back into the task before the task
        // is serialized.
        CmsDbTools.saveNode(tasknode);

        task.setRepositoryNodeId(tasknode.getNode_id());

        // Runs after the id is set and before serialization, so the stored bytes include the node
        // id and the update.
        TaskUtil.updateTask(task);

        CmsDbTools.saveCmsNode(tasknode, CmsUtil.getByteFromObject(task));

        if (newnode) {
            // Added once, on creation only; getTasks finds nodes by this category.
            CmsDbTools.addCategory(tasknode, "TASK");

        }

        // Relate the task to the users who should see this task
        addUserRelation(task);

    }

    /**
     * Drops all "selger" relations of the node, then re-adds one per active user with a Garrevex id,
     * so removed users lose access.
     */
    public static void addUserRelation(Task task) throws RepositoryNodeNotFoundException, UserRelationException {  // Always verify the relations
        CmsDbTools.deleteRelation(task.getRepositoryNodeId(), null, "selger");

        for (TaskUser user : TaskUtil.getActiveUsers(task)) {
            if (user.getGarrevexUserId() != null) {
                createRelation(task, null, user.getGarrevexUserId());
            }
        }
    }

    private static String getTaskPath(Task task) {
        String path = null;

        // Completed tasks go under archived, others under active, each in a subfolder named by the
        // module.
        if (task.isCompleted()) {
            path = "/garrevexRoot/task/archived/" + task.getModule();
        } else {
            path = "/garrevexRoot/task/active/" + task.getModule();
        }

        return path;
    }

    /**
     * Reads a task from repository
     *
     * @param repositoryNodeId Repository node id
     * @return The task stored in the repository node
     * @throws RepositoryNodeNotFoundException
     * @throws DataFormatException
     */
    public static Task reloadTask(String repositoryNodeId) throws RepositoryNodeNotFoundException, DataFormatException {
        rep_nodeObject tasknode = CmsDbTools.getCmsNodeByUUID(repositoryNodeId);

        if (tasknode == null) {
            // No task object is at hand, so the exception message shows null for name and id.
            throw new RepositoryNodeNotFoundException(null);
        }

        return CmsUtil.getObjectFromCms(tasknode, Task.class);
    }

    /**
     * Reloads a Task object from the data in the repositoryNodeId
     *
     * @param task the old task with a possible old name
     * @return The newly loaded task
     * @throws RepositoryNodeNotFoundException
     * @throws DataFormatException
     */
    public static Task reloadTask(Task task) throws RepositoryNodeNotFoundException, DataFormatException {
        return reloadTask(task.getRepositoryNodeId());
    }

    /**
     * All active task for user voucher module
     *
     * @param moduleId The id of the module the task belongs to
     * @param userId The user ID
     * @return
     */
    public static List<Task> getActiveTasks(String moduleId, String userId, String garrevexUserId) {
        return getTasks(moduleId, userId, garrevexUserId, "/garrevexRoot/task/active");
    }

    private static Task getTask(rep_nodeObject taskNode) throws DataFormatException {

        return CmsUtil.getObjectFromCms(taskNode, Task.class);
    }

    /**
     *
     * @param moduleId
     * @param userId
     * @param garrevexUserId
     * @return
     * @throws DataFormatException
     */
    public static List<Task> getArchivedTasks(String moduleId, String userId, String garrevexUserId) throws DataFormatException {
        return getTasks(moduleId, userId, garrevexUserId, "/garrevexRoot/task/archived");
    }

    /**
     *
     * Task list related to user.
     *
     * @param moduleId The module the tasks belongs to
     * @param userId The external user ID (can be null)
     * @param garrevexUserId The Garrevex user ID
     * @param path : The path in repository
     * @return a list of tasks
     *
     */
    private static List<Task> getTasks(String moduleId, String userId, String garrevexUserId, String path) {

        // A Garrevex id wins over the external id; when both are null, user and table are null.
        String user = ((garrevexUserId == null && userId == null) ? null : ((garrevexUserId != null ? garrevexUserId : userId)));
        String table = ((garrevexUserId == null && userId == null) ? null : (garrevexUserId != null ? "selger" : EXTERNAL_USER_TABLE));
        String module = (moduleId != null ? "/" + moduleId : "");

        List<Task> taskList = new ArrayList<>();

        // The computed path is never passed to the query below; results depend only on user, table
        // and category.
        path = path + ((module == null || module.length() <= 0) ? "%" : ("/" + module));

        // Load nodes here

        Collection<rep_nodeObject> relatedNodes = CmsDbTools.getRelatedNodesByCategory(user, table, "TASK");

        if (relatedNodes != null) {
            for (rep_nodeObject taskNode : relatedNodes) {
                try {
                    Task t = getTask(taskNode);

                    // Only tasks of this module get their name refreshed from the linked document.
                    if (t.getModule().equals("b5b0b58e-8886-480b-9f11-84d6e101fcda")) {
                        try {
                            fixNameOfTaskFromRepNodeName(t);
                        } catch (MissingResourceException ex) {
                            deleteTask(t);
                            // Skips adding the deleted task to the result.
                            continue;
                        }
                    }

                    taskList.add(t);

                } catch (DataFormatException ex) {
                    // A node that fails to deserialize is deleted from the repository, not just
                    // skipped, and the loop continues.
                    CmsDbTools.deleteDocument(taskNode);
                    AlertHandler.showError("Korrupt data", "Dataen er korrupt", ex);
                }
            }
        }

        return taskList;

    }

    public static void createRelation(Task task, String userId, String garrevexUserId) throws RepositoryNodeNotFoundException, UserRelationException {

        // Only Garrevex users can be related; without that id a message box is shown and no
        // exception is thrown.
        if (garrevexUserId != null) {
            if (!CmsDbTools.addRelation(task.getRepositoryNodeId(), garrevexUserId, "selger")) {
                throw new UserRelationException("Kunne ikke relatere oppgave mot bruker " + garrevexUserId);
            }

        } else {
            MessageBox.createErrorMessageBox("what?", "Hva gjør vi her?", new Exception("Create realtion mellom ikke garrevex bruker og task"));

        }
    }

    public static void deleteRelation(Task task, String userId, String garrevexUserId) throws RepositoryNodeNotFoundException {
        // Like the other relation helpers, this passes garrevexUserId to the delete.
        CmsDbTools.deleteRelation(task.getRepositoryNodeId(), garrevexUserId, "selger");
    }

    public static void archiveTask(Task task) throws RepositoryNodeNotFoundException {
        // The node is not null-checked, so an unknown id makes the setter calls fail with a
        // NullPointerException.
        rep_nodeObject tasknode = CmsDbTools.getCmsNodeByUUID(task.getRepositoryNodeId());
        tasknode.setParentpath("/garrevexRoot/task/archived/" + task.getModule());
        tasknode.setPath("/garrevexRoot/task/archived/" + task.getModule() + "/" + tasknode.getName());

        CmsDbTools.saveNode(tasknode);
    }
}
