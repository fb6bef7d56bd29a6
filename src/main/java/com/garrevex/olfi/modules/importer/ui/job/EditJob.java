/*
 * Holds an import job together with the viewer it was opened from. setJob stores the job and then
 * calls build(), and the two-argument constructor goes through setJob, so build() runs once
 * whenever a job is supplied; tabbed is only stored and read back.
 */
package com.garrevex.olfi.modules.importer.ui.job;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.importer.job.ImportJob;

import javax.swing.JPanel;

public class EditJob extends ZPanel {
   private final JPanel nameView = new ZPanel();
   private final JPanel sourceGetterView = new ZPanel();
   private final JPanel formatView = new ZPanel();
   private final ImportJobViewer jobViewer;
   private boolean tabbed = true;
   private ImportJob job = null;

   public EditJob(ImportJobViewer viewer) {
      this.jobViewer = viewer;

   }
   public EditJob(ImportJobViewer viewer, ImportJob job) {
      this(viewer);
      setJob(job);
      
   }
   public void build() {
   }
   
   public ImportJob getJob() {
      return job;
   }

   public void setJob(ImportJob job) {
      this.job = job;
      build();
   }

   public boolean isTabbed() {
      return tabbed;
   }

   public void setTabbed(boolean tabbed) {
      this.tabbed = tabbed;
   }

}
