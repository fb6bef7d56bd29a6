/*
 * Holds one section of a project structure: its record, its activities and its own merchandise
 * lines. Activities added through addActivity are re-sorted with ProjectActivityComparator after
 * each add, while setActivities stores a list as given. Equality is by project id and section id,
 * so a section from another project with the same section id is a different section.
 */
package com.garrevex.olfi.modules.project.structure;

import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.olfi.modules.project.structure.ui.ProjectActivityComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectSection implements ProjectStructureMerchandiseSupport
{
  /**
   * Marked transient, so Java serialization leaves the section record out and it must be set again
   * afterwards.
   */
  private transient avsnittObject sectionObject;
  private List<ProjectActivity> activities = new ArrayList();

  private List<ProjectStructureMerchandise> merchandise = new ArrayList();

  public avsnittObject getSectionObject()
  {
    return this.sectionObject;
  }

  public void setSectionObject(avsnittObject sectionObject) {
    this.sectionObject = sectionObject;
  }

  public List<ProjectActivity> getActivities() {
    return this.activities;
  }

  public void setActivities(List<ProjectActivity> activities) {
    this.activities = activities;
  }

  public boolean removeActivity(ProjectActivity activity) {
    return this.activities.remove(activity);
  }

  public boolean addActivity(ProjectActivity e) {
    // Sorts the whole list after every add, so insertion order is not kept.
    if (this.activities.add(e)) {
      Collections.sort(this.activities, new ProjectActivityComparator());
      return true;
    }
    return false;
  }

  public List<ProjectStructureMerchandise> getMerchandise() {
    return this.merchandise;
  }

  public void setMerchandise(List<ProjectStructureMerchandise> merchandise) {
    this.merchandise = merchandise;
  }

  public boolean removeMerchandise(ProjectStructureMerchandise o) {
    return this.merchandise.remove(o);
  }

  public boolean addMerchandise(ProjectStructureMerchandise e) {
    return this.merchandise.add(e);
  }

  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    if ((obj instanceof ProjectSection)) {
      ProjectSection other = (ProjectSection)obj;
      if (this.sectionObject != null) {
        ProjectSection otherS = (ProjectSection)obj;
        avsnittObject otherSectionObject = otherS.getSectionObject();
        // Differing project ids make the sections unequal. Two null project ids count as the same
        // project, and the section ids then decide.
        if (((otherSectionObject.getProsjektid() != null) || (this.sectionObject.getProsjektid() != null)) && (
          (otherSectionObject.getProsjektid() == null) || (!otherSectionObject.getProsjektid().equals(
          this.sectionObject.getProsjektid()))))
        {
          return false;
        }
        // A section whose record is null falls through to false, unless it is the same instance.
        return otherSectionObject.getAvsnittid().equals(this.sectionObject.getAvsnittid());
      }
    }
    return false;
  }

  public int hashCode()
  {
    int hash = 5;
    // Hashes the section record itself, not the ids that equals compares.
    hash = 37 * hash + ((this.sectionObject == null) ? 0 : this.sectionObject.hashCode());
    return hash;
  }
}
