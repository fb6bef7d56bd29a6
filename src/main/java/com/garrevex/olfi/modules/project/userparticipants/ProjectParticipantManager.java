/*
 * Keeps project participation as relations in which a project id is the source and a user id is
 * the target. Storage is delegated to the RelationService that comes from a single
 * RelationModelService built with ProjectUserFactory. For editing, it builds dual-list models
 * whose candidates are all users (for a project) or the projects with passiv = 0 (for a user), and
 * the matching set methods write the chosen items back. One shared instance is created lazily on
 * the first getInstance call.
 */
package com.garrevex.olfi.modules.project.userparticipants;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.relationsmanager.RelationService;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingSources;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.model.RelationModelService;

import java.util.ArrayList;
import java.util.List;

/**
 * NB! Uses the "relationService" and the "RelationModelService".
 *
 */
public class ProjectParticipantManager {

    private final RelationModelService modelService = new RelationModelService("ProjectParticipantManager", new ProjectUserFactory());
    /**
     * This relies on field initialisers running in declaration order: modelService must already be
     * set here, so swapping the two fields would leave it null.
     */
    private final RelationService relationService = modelService.getRelationService();

    /**
     * The constructor is private, so the only instance is the one SingletonHolder creates.
     */
    private ProjectParticipantManager() {
    }

    /*
     * Local stuff
     */
    private List<String> getAllUsersAsIds() {
        List<selgerObject> allUsers = getAllUsers();
        ArrayList<String> arrayList = new ArrayList<String>(allUsers.size());
        for (selgerObject s : allUsers) {
            arrayList.add(s.getSelgerid());
        }
        return arrayList;
    }

    private List<selgerObject> getAllUsers() {
        return new DBService<selgerObject>(selgerObject.class).getAll(false).getLinjer();
    }

    /**
     * Collects the id of each project with passiv = 0, which are the candidates offered in
     * getModelForUser.
     */
    private List<String> getAllActiveProjectsAsIds() {
        ArrayList<String> arrayList = new ArrayList<String>();
        jData sql = new jData();
        try {
            sql.query("select PROSJEKTID from prosjekt where passiv = 0");
            // gotoFirst is false on an empty result, so the loop is skipped and an empty list is
            // returned.
            if (sql.gotoFirst()) {
                do {
                    arrayList.add(sql.getPropertyString("PROSJEKTID"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return arrayList;
    }

    /*
     * Singleton holder, initialized on first use
     */
    private static class SingletonHolder {

        /**
         * The JVM initialises this holder class only when getInstance first reads it, which makes
         * creation lazy and thread-safe.
         */
        public static final ProjectParticipantManager instance = new ProjectParticipantManager();
    }

    public static ProjectParticipantManager getInstance() {
        return SingletonHolder.instance;
    }

    /*
     * external interface
     */
    public void addUserToProject(String projectId, String userId) {
        // The project id goes in the source position and the user id in the target position, and
        // the other relation calls below keep the same order.
        relationService.addRelation(projectId, userId);
    }

    public void removeUserFromProject(String projectId, String userId) {
        relationService.removeRelation(projectId, userId);
    }

    public List<String> getUsersOnProject(String projectId) {
        return relationService.getTargetsForSource(projectId);
    }

    public List<selgerObject> getUsersAsSelgerOnProject(String projectId) {
        List<String> usersOnProject = getUsersOnProject(projectId);
        ArrayList<selgerObject> arrayList = new ArrayList<selgerObject>(usersOnProject.size());
        DBService dbService = new DBService<selgerObject>(selgerObject.class);
        for (String s : getUsersOnProject(projectId)) {
            // Ids with no matching selgerObject come back as null and are skipped, so the result
            // can be shorter than the relation list.
            Model model = dbService.getObjectbyId(s);
            if (model != null) {
                arrayList.add((selgerObject) model);
            }
        }
        return arrayList;
    }

    public boolean isUserOnProject(String projectId, String userId) {
        return relationService.hasRelation(projectId, userId);
    }

    public DualListModelForSelectingTargets getModelForProject(String projectId) {
        // Every user id is offered as a candidate for the project.
        return modelService.createDualListModelForSelectingTargets(projectId, getAllUsersAsIds());
    }

    public DualListModelForSelectingSources getModelForUser(String userId) {
        return modelService.createDualListModelForSelectingSources(userId, getAllActiveProjectsAsIds());
    }

    public void setUsersForProject(DualListModelForSelectingTargets model, String projectId) {
        // Writes the model's selected targets back as the project's users.
        modelService.setTargetsFromDualListModelForSelectingTargets(model, projectId);
    }

    public void setProjectsForUser(DualListModelForSelectingSources model, String userId) {
        modelService.setSourcesFromDualListModelForSelectingSources(model, userId);
    }
}
