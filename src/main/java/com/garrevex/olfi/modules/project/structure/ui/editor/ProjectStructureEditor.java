/*
 * Contract for an editor panel in the project structure view: saving, reloading, change detection
 * and initial focus.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

public interface ProjectStructureEditor {

    public boolean isSaveSupported();

    public void save();


    public void refresh();

    public boolean hasUnsavedChanges();

    public void takeDefaultFocus();

}
