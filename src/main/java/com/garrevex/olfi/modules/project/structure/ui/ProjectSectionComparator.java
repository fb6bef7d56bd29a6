/*
 * Orders project sections by section id, passing both id strings to
 * AbstractIdNameRow.compareStringAsInt; neither section nor its section object may be null, or
 * compare throws.
 */
package com.garrevex.olfi.modules.project.structure.ui;

import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.olfi.modules.project.structure.ProjectSection;

import java.util.Comparator;

public class ProjectSectionComparator implements Comparator<ProjectSection> {
    @Override
    public int compare(ProjectSection o1, ProjectSection o2) {
        return AbstractIdNameRow.compareStringAsInt(
                o1.getSectionObject().getAvsnittid(),
                o2.getSectionObject().getAvsnittid()
        );
    }
}
