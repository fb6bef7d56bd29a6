/*
 * Menu action that lets the user pick a handheld count file and opens the import dialog for it.
 * The folder of the chosen file is remembered for the next run. Parsing runs inside a progress
 * action. The dialog is then built on the Swing event thread, and read errors are reported through
 * the progress dialog.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.pda;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.filechooser.FileChooserFactory;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountMenu;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

public class ShowPDAImport extends AbstractAction {

	private ItemCountMenu menu;
	public ShowPDAImport(ItemCountMenu menu,String name,Icon icon) {
		super(name, icon);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		// The stored folder for key "CreateCountFromCSV" is the starting point, falling back to
		// the user's home folder.
		File file = FilePathManager.getComputerStore().getFile("CreateCountFromCSV",
				FilePathManager.getUserHomeFolder());
		JFileChooser createFileChooser = FileChooserFactory.createFileChooser(file, null, null, null);
		if (createFileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			final File selectedFile = createFileChooser.getSelectedFile();
			FilePathManager.getComputerStore().setFile("CreateCountFromCSV", selectedFile.getParentFile());
			new AbstractSimpleProgressAction() {

				@Override
				public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
					return new ProgressRunnable(new ProgressWorker[]{dialog}) {

						@Override
						public void run() {
							// Parsing does database lookups per line, so it runs in the progress
							// runnable rather than on the event thread.
							try {
								// Parse filen
								final List<CountingRow> parseFile = CreateCountFromCSVUtil.parseFile(selectedFile);
		
								// The dialog is a Swing component, so it is created and shown via
								// invokeLater after parsing finishes.
								SwingUtilities.invokeLater(new Runnable() {
		
									@Override
									public void run() {
										
										CreateCountFromCSVDialog createCountFromCSV = new CreateCountFromCSVDialog(parseFile,menu,selectedFile);
										createCountFromCSV.showDialogInCenter();

									}
								});

							} catch (IOException ex) {
								// On a read failure no dialog is opened; the error is only added
								// to the progress dialog.
								addErrorMessage("Lesningsfeil", ex);
							}
						}
					};
				}

			}.actionPerformed(e);
		}
	}
}
