/*
 * A button action that opens a file chooser at a path remembered per id in a FilePathStore and
 * shows an open or save dialog. On approval it writes the chosen location back to the store, then
 * hands the file to the subclass's selectionAccepted. Subclasses may override createChooser and
 * customizeChooser to change the chooser before it is shown. Cancelling leaves the store and the
 * last accepted chooser untouched.
 */
package com.garrevex.gui.filechooser;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.FilePathStore;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public abstract class BrowseAction extends AbstractAction {

	private JComponent parent;
	private boolean saveDialog;
	private String id;
	private FilePathStore store;
	private JFileChooser lastAcceptedFileChooser;
	/**
	 * Stripped of characters FileUtil treats as illegal; when non-null it also changes what the
	 * store remembers, see actionPerformed.
	 */
	private final String suggestedFileName;

	public BrowseAction(final JComponent parent,
						final boolean saveDialog,
						final String id,
						final FilePathStore store) {
		this(parent,saveDialog,id,store,null);
	}

	public BrowseAction(final JComponent parent,
						final boolean saveDialog,
						final String id,
						final FilePathStore store,
						final String suggestedFileName) {
		super("", GarrevexIcons.getIcon("images/16/folder.png"));
		putValue(SHORT_DESCRIPTION, "Bla igjennom din maskin");
		this.parent = parent;
		this.saveDialog = saveDialog;
		this.id = id;
		this.store = store;
		if (suggestedFileName != null)
			this.suggestedFileName = FileUtil.removeIllegalChars(suggestedFileName,"");
		else
			this.suggestedFileName = null;
	}

	public JComponent getParent() {
		return this.parent;
	}
	public void setParent(final JComponent parent) {
		this.parent = parent;
	}
	public boolean isSaveDialog() {
		return this.saveDialog;
	}
	public void setSaveDialog(final boolean saveDialog) {
		this.saveDialog = saveDialog;
	}
	public String getId() {
		return this.id;
	}
	public void setId(final String id) {
		this.id = id;
	}
	public FilePathStore getStore() {
		return this.store;
	}
	public void setStore(final FilePathStore store) {
		this.store = store;
	}

	public JFileChooser getLastAcceptedFileChooser() {
		return this.lastAcceptedFileChooser;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final JFileChooser chooser = createChooser(this.id, this.store);
		customizeChooser(chooser);

		int result;
		if (this.saveDialog)
			result = chooser.showSaveDialog(this.parent);
		else
			result = chooser.showOpenDialog(this.parent);

		if (result == JFileChooser.APPROVE_OPTION) {
			final File selectedFile = chooser.getSelectedFile();
			// With a suggested name only the folder is stored, because the factory preselects an
			// existing stored file and ignores the suggestion; storing the folder lets the next
			// dialog open there with the suggested name filled in.
			this.store.setFile(this.id,
					(this.suggestedFileName != null) ? selectedFile.getParentFile() : selectedFile);
			selectionAccepted(chooser, selectedFile);
			// Set after the callback, so during selectionAccepted getLastAcceptedFileChooser still
			// returns the previous chooser, or null on the first accept.
			this.lastAcceptedFileChooser = chooser;
		}
	}

	protected JFileChooser createChooser(final String id,
										 final FilePathStore store) {
		// With no text field and no filter this is a plain chooser for files and folders; a stored
		// path that no longer exists makes it open in its nearest existing parent.
		return FileChooserFactory.createFileChooser(
				store.getFile(id, FilePathManager.getUserHomeFolder()),
				this.suggestedFileName,
				null, null);
	}

	protected void customizeChooser(final JFileChooser chooser) {
	}

	/**
	 * Do whatever you need with the file.
	 * @param chooser the chooser the file was selected in
	 * @param selectedFile the file the user accepted
	 */
	public abstract void selectionAccepted(JFileChooser chooser, File selectedFile);

}
