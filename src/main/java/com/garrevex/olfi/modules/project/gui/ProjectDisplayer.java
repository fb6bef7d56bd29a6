/*
 * Callback for showing one project, given either a project record or details.
 */
package com.garrevex.olfi.modules.project.gui;

import com.garrevex.dataObjects.prosjektObject;

public interface ProjectDisplayer
{
 public void showProject(prosjektObject object);
    
    public void showProject(ProjectDetails details); 
}
