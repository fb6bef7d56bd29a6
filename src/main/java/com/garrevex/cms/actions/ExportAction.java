/*
 * Exports the selected CMS nodes to a directory the user picks. actionPerformed shows a
 * directory-only save chooser and, if a directory is chosen, queues an exportDocuments task on a
 * progress dialog. The task hands each node to CmsExporter with its static useBilagsnr flag
 * switched on for the duration of the run.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsExporter;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * Eksporterer filer til valgt mappe. Mappene får filnavn som følger den voucherid som finnes.
 * 
 */
public class ExportAction extends AbstractAction {

	/**
	 * En liste med dokumentene går inn hit
	 */
	private rep_nodeObject[] document;

	public ExportAction(rep_nodeObject... document) {
		this.document = document;
		init();
	}

	private void init() {
		putValue(Action.NAME, "Eksporter");
		putValue(Action.SHORT_DESCRIPTION, "Eksporter fra Garrevex (CTRL+E)");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_out.png"));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	}

	public rep_nodeObject[] getDocument() {
		return document;
	}

	public void setDocument(rep_nodeObject[] document) {
		this.document = document;
	}

	/**
	 * Viser JFileChooseren
	 */
	public void actionPerformed(ActionEvent e) {
		// An empty selection does nothing; isEnabled also reports the action disabled in that
		// case.
		if (document.length == 0) {
			return;
		}

		FileChooserAction f = new FileChooserAction("archiveExport");

		f.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		f.getJFileChooser().setFileFilter(new FileFilter() {

			@Override
			public boolean accept(final File pathname) {
				// Only existing directories pass the filter, matching the directories-only
				// selection mode.
				return pathname.isDirectory() && pathname.exists();
			}

			@Override
			public String getDescription() {
				return "Mapper";
			}
		});

		f.setSaveDialog(true);
		f.actionPerformed(null);
		// A null selected file means no directory was chosen, so nothing is exported.
		if (f.getSelectedFile() != null) {
			ZProgressDialog progressDialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Eksporterer");
			progressDialog.addTask(new exportDocuments(progressDialog, f.getSelectedFile(), document));
			progressDialog.showDialog();
		}
	}

	@Override
	public boolean isEnabled() {
		if (super.isEnabled()) {
			return document != null && document.length > 0 && document[0] != null;
		}

		return false;
	}

	/**
	 * Selve jobben som eksporterer filene
	 * 
	 * 
	 */
	private class exportDocuments extends ProgressRunnable {

		File fil = null;
		rep_nodeObject[] document;

		public exportDocuments(ZProgressDialog dialog, File f, rep_nodeObject... document) {
			super("Eksportering av dokument", new ProgressWorker[] { dialog });
			this.document = document;

			fil = f;
		}

		@Override
		public void run() {

			// mange dokumenter - vis mer relevant informasjon til brukeren
			if (document.length > 3) {
				// The progress is reset and its maximum set to the count only for more than three
				// documents; with three or fewer the task's default progress settings stay.
				resetProgress();
				setMaximumProgress(document.length);
			}

			// The flag is static and shared by all callers of CmsExporter; it is set back to false
			// after the loop, also after an exception, since that is caught first.
			CmsExporter.useBilagsnr = true;
			// The try wraps the whole loop, so the first failing document ends the export and
			// later documents are skipped.
			try {
				for (rep_nodeObject s : document) {
					setProgressText("Eksporterer " + s.getName());
					CmsExporter.exportFolder(s, fil.getPath());
					addProgress();
				}
			} catch (Exception ex) {
				addErrorMessage("Det oppstod en feil under eksportering!", ex);
			}
			CmsExporter.useBilagsnr = false;
		}
	}
}
