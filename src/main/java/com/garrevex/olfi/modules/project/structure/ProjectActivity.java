/*
 * Pairs a project activity record with the merchandise assigned to it and exposes that list
 * through the ProjectStructureMerchandiseSupport operations.
 */
package com.garrevex.olfi.modules.project.structure;

import com.garrevex.dataObjects.aktivitetObject;

import java.util.ArrayList;
import java.util.List;

public class ProjectActivity implements ProjectStructureMerchandiseSupport {
    /**
     * Transient, so Java serialization skips the activity record and carries only the merchandise
     * list.
     */
    private transient aktivitetObject activityObject;

    /**
     * Starts empty; setMerchandise replaces the list itself, and later add and remove calls act on
     * the replacement.
     */
    private List<ProjectStructureMerchandise> merchandise = new ArrayList<>(); 

    public aktivitetObject getActivityObject() {
        return activityObject;
    }

    public void setActivityObject(aktivitetObject activity) {
        this.activityObject = activity;
    }

    @Override
    public List<ProjectStructureMerchandise> getMerchandise() {
        return merchandise;
    }

    @Override
    public void setMerchandise(List<ProjectStructureMerchandise> merchandise) {
        this.merchandise = merchandise;
    }

    @Override
    public boolean removeMerchandise(ProjectStructureMerchandise o) { 
        // Removes the first element equal to o and reports whether one was found.
        return merchandise.remove(o);
    } 

    @Override
    public boolean addMerchandise(ProjectStructureMerchandise e) {
        return merchandise.add(e);
    }

}
