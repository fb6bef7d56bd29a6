package com.garrevex.gui.filechooser;

import com.jidesoft.hints.FileIntelliHints;
import com.garrevex.core.util.FileUtil;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

/**
 * A factory-class that returns standardized JFileChooser's
 * for folders only or for files and folders, optionally restricted
 * by a file filter, for opening or saving.
 * <p>The result of these functions is used by the AbstractAction
 * {@linkplain BrowseAction} which handles the default file selection storage.
 */
public class FileChooserFactory {

	/**
	 * Client-property key set on the text field while the chooser writes to it, to stop the
	 * field's listener from feeding the change back.
	 */
	private static final String FIELD_UPDATE_KEY = "updatingFieldFromChooser";

	/**
	 * Integrate a JideHints instance with the provided textfield
	 * @param textField
	 * @return the hints-instance in case you need to modify it directly
	 */
	public static FileIntelliHints installFileHintsOnField(final JTextField textField,
										final FileFilter fileFilter) {
		final FileIntelliHints result = new FileIntelliHints(textField);
		// Adapts the Swing FileFilter to a FilenameFilter by joining dir and name into one File.
		if (fileFilter != null)
			result.setFilter(new FilenameFilter() {
				@Override
				public boolean accept(final File dir, final String name) {
					return fileFilter.accept(new File(dir,name));
				}
			});
		result.setFolderOnly(false);
		result.setFollowCaret(true);
		result.setShowFullPath(false);
		return result;
	}

	/**
	 * Creates a JFileChooser which updates the provided JTextField when the user
	 * clicks "open"/"save". In addition,
	 * it will update the chooser when the user types in the field.
	 * 
	 * NB: Do not use this chooser on other fields! Best use this method at the start of your application
	 * where you create fields for selecting/storing file/folders, and hold on to this file-chooser for that component. If you
	 * start updating the same chooser for other fields/textfields, you will experience an odd behaviour, since
	 * it will keep updating the text field it was made with.
	 * 
	 * @param textField
	 * @return a JFileChooser wired up with the provided text field
	 */
	public static JFileChooser createFileChooserForField(final JTextField textField, final FileFilter fileFilter) {
		// Writes the selected path into the field only when the dialog is approved; cancel leaves
		// the field unchanged.
		final JFileChooser jFileChooser = new JFileChooser() {
			@Override
			public int showOpenDialog(final Component parent) throws HeadlessException {
				final int result = super.showOpenDialog(parent);
				if (result == APPROVE_OPTION)
					updateField();
				return result;
			}
			@Override
			public int showSaveDialog(final Component parent) throws HeadlessException {
				final int result = super.showSaveDialog(parent);
				if (result == APPROVE_OPTION)
					updateField();
				return result;
			}
			private void updateField() {
				if (textField != null) {
					// Mark the change as coming from the chooser so the field's listener does not update the chooser back
					textField.putClientProperty(FIELD_UPDATE_KEY, true);
					textField.setText(getSelectedFile().getAbsolutePath());
					textField.putClientProperty(FIELD_UPDATE_KEY, null);
				}
			}
		};
		if (fileFilter != null)
			jFileChooser.setFileFilter(fileFilter);
		// add document listener
		if (textField != null) {
			// The listener stays on the field's document for the field's lifetime, which is why
			// one chooser belongs to one field.
			textField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(final DocumentEvent event) {
					updateChooser();
				}
				@Override
				public void removeUpdate(final DocumentEvent event) {
					updateChooser();
				}
				@Override
				public void changedUpdate(final DocumentEvent event) {
					updateChooser();
				}
				/**
				 * Let's update the chooser. But only if the last time it was updated was not from the 
				 * chooser itself (i.e. the textfield was changed from within the chooser).
				 */
				private void updateChooser() {
					// Typing a file name that does not exist yet only moves the current directory;
					// the selected file is left as it was.
					if (textField.getClientProperty(FIELD_UPDATE_KEY) == null)
						updateSelectedFile(jFileChooser, new File(textField.getText()), null);
				}
			});
			// Exceptions while seeding the chooser from the field's initial text are only printed,
			// so creation still returns a chooser.
			try {
				updateSelectedFile(jFileChooser, new File(textField.getText()), null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return jFileChooser;
	}

	/**
	 * Will read the 'path' and work according to the file/folder found at this location.
	 * File found => chooser will be based on this file. Folder found => chooser will be based on this folder
	 * No File/Folder found? => chooser will be based on the first existing parent-folder of this path
	 * @param jFileChooser
	 * @param path
	 * @param suggestedFileName may be null, or if anything else provided, it will be set to the given file name
	 * if path was a folder.
	 */
	private static void updateSelectedFile(final JFileChooser jFileChooser, final File path, final String suggestedFileName) {
		// A null path resets both the directory and the selection.
		if (path == null) {
			jFileChooser.setCurrentDirectory(null);
			jFileChooser.setSelectedFile(null);
		} else if (path.exists()) {
			if (path.isFile()) {
				jFileChooser.setCurrentDirectory(path.getParentFile());
				jFileChooser.setSelectedFile(path);
			} else {
				jFileChooser.setCurrentDirectory(path);
				// An existing folder keeps its current selection unless a name is suggested; then
				// that name inside the folder is selected.
				if (suggestedFileName != null)
					jFileChooser.setSelectedFile(new File(path,suggestedFileName));
			}
		} else {
			// For a path that does not exist, only the nearest existing ancestor becomes the
			// current directory. A null result means no ancestor exists.
			jFileChooser.setCurrentDirectory(findFirstExistingParentPath(path));
		}
	}
	
	/**
	 * Will find the first existing path, starting at the provided path and moving up in the file-hierarchy
	 * @param path
	 * @return the first parent-file which exists on based upon the provided path
	 */
	private static File findFirstExistingParentPath(final File path) {
		// Walks up the path one level per call; a relative path with no existing part ends in
		// null.
		if (path == null)
			return null;
		if (path.exists())
			return path;
		else
			return findFirstExistingParentPath(path.getParentFile());
	}
	/**
	 * Creates a JFileChooser for selecting a folder, wired up with the provided text field
	 * @param textfield
	 */
	public static JFileChooser createFolderChooser(final File folder, final JTextField textfield) {
		JFileChooser jFileChooser;
		if (textfield != null)
			jFileChooser = createFileChooserForField(textfield,null); 
		else
			jFileChooser = new JFileChooser();
		// Set after any field wiring, so a textfield-based chooser is still limited to folders.
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The folder argument decides the starting location, overriding the one taken from the
		// text field.
		updateSelectedFile(jFileChooser, folder, null);
		
		return jFileChooser;
	}
	
	/**
	 * Creates a JFileChooser for selecting a file, wired up with the provided text field
	 * @param textfield
	 */
	public static JFileChooser createFileChooser(final File folder, final String suggestedFileName, final JTextField textfield) {
		return createFileChooser(folder, suggestedFileName, textfield, null);
	}

	/**
	 * Creates a JFileChooser for selecting a file, wired up with the provided text field
	 * and restricted by the given file filter
	 * @param textfield
	 */
	public static JFileChooser createFileChooser(final File folder, final String suggestedFileName, final JTextField textfield, final FileFilter fileFilter) {
		JFileChooser jFileChooser;
		if (textfield != null)
			jFileChooser = createFileChooserForField(textfield, fileFilter);
		else {
			jFileChooser = new JFileChooser();
			if (fileFilter != null)
				jFileChooser.setFileFilter(fileFilter);
		}
		// Folders are selectable too, so BrowseAction can receive a directory.
		jFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		updateSelectedFile(jFileChooser, folder, suggestedFileName);
		return jFileChooser;
	}

	/**
	 * Factory-method that creates another FileFilter
	 * @param description
	 * @param acceptedExtensions
	 * @return a file filter that accepts folders and files with one of the given extensions
	 */
	public static FileFilter createFileFilter(final String description, final String... acceptedExtensions) {
		return new FileFilter() {
			@Override
			public boolean accept(final File f) {
				// Folders are always accepted so the user can still navigate through them.
				if (f.isDirectory())
					return true;
				final String fileExtension = FileUtil.getFileExtension(f);
				// Extensions are matched without regard to case, so "PDF" matches "pdf"; with no
				// extensions given only folders pass.
				for (final String s : acceptedExtensions)
					if (fileExtension.equalsIgnoreCase(s))
						return true;
				return false;
			}
			
			@Override
			public String getDescription() {
				return description;
			}
		};		
	}
	public static FileFilter createFolderFilter() {
		return new FileFilter() {
			@Override
			public boolean accept(final File f) {
				return f.isDirectory();
			}
			@Override
			public String getDescription() {
				return "Bare mapper";
			}
		};		
	}
}
