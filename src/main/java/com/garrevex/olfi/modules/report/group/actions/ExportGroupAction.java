/*
 * Save-dialog action that exports the view's current report group to a file. It proposes the
 * group's name as the file name and lets the FileChooserAction superclass run the chooser. On
 * approval it creates the parent folders and adds the .zgrp extension, then exportImport.export
 * writes the file and a message box shows the full path.
 */
package com.garrevex.olfi.modules.report.group.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.exportImport;
import com.garrevex.olfi.modules.report.group.GroupViewerGui;
import com.garrevex.olfi.modules.report.group.ReportGroup;

import java.awt.event.ActionEvent;
import java.io.File;

public class ExportGroupAction extends FileChooserAction
{

	private final GroupViewerGui view;
	public ExportGroupAction(GroupViewerGui view)
	{
		// The chooser starts at the ExportPath preference, or at an empty path when none is
		// stored.
		super ("ExportPath", Workbench.userPreferences ().get ("ExportPath", ""));
		putValue (NAME, "Eksporter");
		putValue (SHORT_DESCRIPTION, "Eksporter Gruppe");
		putValue (SMALL_ICON, GarrevexIcons.getIcon ("images/16/export.png"));
		setSaveDialog (true);
		getJFileChooser ().addChoosableFileFilter (new GarrevexFileFilter (GarrevexFileFilter.GarrevexGruppeRapport));
		this.view = view;
	}
	@Override
	public void actionPerformed(ActionEvent evt)
	{

		ReportGroup reportGroup = view.getReportGroup ();
		// Characters FileUtil treats as illegal are stripped so the group name can serve as a file
		// name.
		File file = new File (FileUtil.removeIllegalChars (reportGroup.getName ()));
		getJFileChooser ().setSelectedFile (file);
		// The superclass shows the dialog, so isResultApproved and getSelectedFile reflect the
		// choice only after this call.
		super.actionPerformed (evt);

		if (isResultApproved ())
		{
			file = getSelectedFile ();
			// mkdirs runs on the folder that holds the chosen path.
			File parent = file.getAbsoluteFile ().getParentFile ();
			if (parent != null)
				parent.mkdirs ();
			// Adding the extension after mkdirs is harmless, since the parent folder stays the
			// same.
			file = FileUtil.ensureExtension (file, ".zgrp");
			exportImport.export (reportGroup, file.getAbsolutePath ());
			MessageBox.createMessageBox ("Eksportering vellykket", "Du kan finne filen på \r\n" + file.getAbsolutePath ()).showDialog ();
		}
	}
}
