/*
 * Root of a project structure: the project record, its sections, the project-level merchandise
 * lines and a flag that marks the structure as a template. ProjectCostUtil reads the flag and the
 * merchandise from here to choose between in-memory and database calculation. Sections are kept
 * sorted by ProjectSectionComparator when added one at a time. The static lookups find a section,
 * then an activity within it, by exact id.
 */
package com.garrevex.olfi.modules.project.structure;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.olfi.modules.project.structure.ui.ProjectSectionComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectStructure
  implements Cloneable, ProjectStructureMerchandiseSupport
{
  private prosjektObject projectObject;
  private String name;
  private String templateId;
  private List<ProjectSection> sections = new ArrayList();
  private List<ProjectStructureMerchandise> merchandise = new ArrayList();

  /**
   * When true, cost calculation uses the stored merchandise lists and nothing is saved to the
   * database.
   */
  private boolean template = false;
  /**
   * Transient, so it is not serialized with the structure and has to be attached again after
   * deserialization.
   */
  private transient ProjectCostUtil costUtil;

  public ProjectCostUtil getCostUtil() {
    return this.costUtil;
  }

  public void setCostUtil(ProjectCostUtil costUtil)
  {
    this.costUtil = costUtil;
  }

  /**
   * Object.clone gives a shallow copy, so the clone shares the same project record, sections list
   * and merchandise list.
   */
  public Object clone()
  {
    try {
      return super.clone();
    } catch (CloneNotSupportedException ex) {
    }
    return null;
  }

  public prosjektObject getProjectObject()
  {
    return this.projectObject;
  }

  public void setProjectObject(prosjektObject projectObject) {
    this.projectObject = projectObject;
  }

  public List<ProjectSection> getSections() {
    return this.sections;
  }

  public void setSections(List<ProjectSection> sections) {
    this.sections = sections;
  }

  public boolean removeSection(ProjectSection o) {
    return this.sections.remove(o);
  }

  public boolean addSection(ProjectSection e) {
    // Re-sorts after each add; setSections stores the given list without sorting.
    if (this.sections.add(e)) {
      Collections.sort(this.sections, new ProjectSectionComparator());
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

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTemplateId() {
    return this.templateId;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }

  public boolean isTemplate() {
    return this.template;
  }

  public void setTemplate(boolean template) {
    this.template = template;
  }

  /**
   * Compares section ids case-sensitively, unlike ProjectCostUtil.getActivitiesCostForSection.
   * Throws NotFoundException instead of returning null.
   */
  public static ProjectSection getSectionFromStructure(ProjectStructure structure, String sectionId)
    throws NotFoundException
  {
    for (ProjectSection section : structure.getSections()) {
      if (section.getSectionObject().getAvsnittid().equals(sectionId)) {
        return section;
      }
    }
    throw new NotFoundException("Section " + sectionId + " not found");
  }

  public static ProjectActivity getActivityFromStructure(ProjectStructure structure, String sectionId, String activityId)
    throws NotFoundException
  {
    // A missing section raises NotFoundException from getSectionFromStructure before any activity
    // is searched.
    for (ProjectActivity activity : getSectionFromStructure(structure, sectionId).getActivities()) {
      if (activity.getActivityObject().getAktivitetid().equals(activityId)) {
        return activity;
      }
    }
    throw new NotFoundException("Activity " + activityId + " not found");
  }
}
