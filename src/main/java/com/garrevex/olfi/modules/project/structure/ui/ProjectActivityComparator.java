/*
 * Orders project activities by activity id, passing the two id strings to
 * AbstractIdNameRow.compareStringAsInt so activities can be sorted by their ids.
 */
package com.garrevex.olfi.modules.project.structure.ui;

import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;

import java.util.Comparator;

public class ProjectActivityComparator implements Comparator<ProjectActivity> {
    @Override
    public int compare(ProjectActivity o1, ProjectActivity o2) {
        return AbstractIdNameRow.compareStringAsInt(
                o1.getActivityObject().getAktivitetid(),
                o2.getActivityObject().getAktivitetid()
        );
    }
}
