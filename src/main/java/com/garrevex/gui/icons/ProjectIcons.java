/*
 * Gathers relative paths to project, project-group and project-structure images in 16-, 24- and
 * 32-pixel sizes built from the IconPath folders.
 */
package com.garrevex.gui.icons;

/**
 * Mappen med ikoner med prosjekter og koststeder
 * 
 *
 */
public interface ProjectIcons extends IconPath {
    /**
     * The structure levels differ by the colour in the component file name: green for the
     * structure itself, plain for a section and yellow for an activity. Only the green one has a
     * 32-pixel form.
     */
    public static final String PROJECTSTRUCTURE = IMAGE16PXFOLDER + "component_green.png";
    public static final String PROJECTSTRUCTURE_LARGE = IMAGE32PXFOLDER + "component_green.png";
    public static final String PROJECTSTRUCTURESECTION = IMAGE16PXFOLDER + "component.png";
    public static final String PROJECTSTRUCTUREACTIVITY = IMAGE16PXFOLDER + "component_yellow.png";
    public static final String PROJECTGROUP = IMAGE16PXFOLDER + "cube_molecule.png";
    public static final String PROJECTGROUP_LARGE = IMAGE32PXFOLDER + "cube_molecule.png";
    /**
     * PROJECT is the only name offered at 16, 24 and 32 pixels; PROJECTNEW and PROJECTEDIT have 16
     * and 32.
     */
    public static final String PROJECT = IMAGE16PXFOLDER + "project.png";
    public static final String PROJECT_MEDIUM = IMAGE24PXFOLDER + "project.png";
    public static final String PROJECT_LARGE = IMAGE32PXFOLDER + "project.png";
    public static final String PROJECTNEW = IMAGE16PXFOLDER + "project_new.png";
    public static final String PROJECTNEW_LARGE = IMAGE32PXFOLDER + "project_new.png";
    public static final String PROJECTEDIT = IMAGE16PXFOLDER + "project_edit.png";
    public static final String PROJECTEDIT_LARGE = IMAGE32PXFOLDER + "project_edit.png";
}
