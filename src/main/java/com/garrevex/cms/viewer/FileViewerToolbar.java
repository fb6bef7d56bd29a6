/*
 * Builds the action bar shown above a viewed repository document: approval, task approval,
 * archiving, data editing, external open and edit, print, mail, export, format conversion, notes,
 * delete and a hidden replace button on the left, and the file name plus an optional close button
 * on the right. The constructor stores the node, stream and flags, then buildToolbar wires each
 * button and schedules updateToolBar, which derives enabled and visible states from the node's
 * parent path, the file name, the subdocument flag and the abstract checks a subclass supplies.
 * Every button added through addToolBarButton queues updateToolBar again after each click. For a
 * subdocument, approving, archiving and converting first extract the attachment from the content
 * stream into its own node and may delete that node afterwards.
 */
package com.garrevex.cms.viewer;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.swing.JideButton;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.MailUtil;
import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.cms.actions.ExportAction;
import com.garrevex.cms.actions.NoteAction;
import com.garrevex.cms.actions.ReplaceNodeAction;
import com.garrevex.cms.actions.SendRep_nodeObjectAsMail;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.ArchiveToEb;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.image.util.JaiImagePrint;
import com.garrevex.image.util.PrintImage;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.actions.ApproveDocumentWithCurrentUser;
import com.garrevex.olfi.modules.voucherapproval.actions.OpenVoucherApprovalDialogAction;
import com.garrevex.olfi.modules.voucherdata.actions.ShowVoucherDataEditorAction;
import com.garrevex.olfi.services.convert.ConvertHtmlToPDF;
import com.garrevex.olfi.services.convert.ConvertPdfToTiffAction;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.SystemUtils;

/**
 * Subclasses decide availability per context through the abstract is* methods at the bottom.
 */
public abstract class FileViewerToolbar extends JPanel {

	/**
	 * Raw bytes of the shown file; for a subdocument it is the only source of the attachment, and
	 * it is rewound with reset in the constructor and before an external open, so it must support
	 * mark and reset.
	 */
	private InputStream contentStream;
	private String name;
	/**
	 * document is the node the buttons act on; for a subdocument it is the containing node, passed
	 * to attachment extraction together with the stream and name.
	 */
	private rep_nodeObject document, contentDocument;
	/**
	 * True when the shown file is an attachment inside document rather than document itself; it
	 * skips the task lookup and turns off delete, notes and the interpreted view.
	 */
	private boolean subDocument = false;
	private JcrTree tree;
	private final DocumentViewer viewer;
	private final ToolBar toolbar;
	/**
	 * Buttons are created up front and configured in buildToolbar; approvalUsers and
	 * interpreterView also carry their own enabled state into each update.
	 */
	private final JButton openExternal = new JButton(), editExternal = new JButton(), approve = new JButton(), approvalUsers = new JButton(), archiveAgainst = new JButton(), interpreterView = new JButton(),
			registration = new JButton(), print = new JButton(), email = new JButton(), export = new JButton(), notes = new JButton(), pdfToTiff = new JButton(), htmlToPDF = new JButton(), deleteDocument = new JButton(),
			replaceButton = new JButton();
	private Runnable noteUpdateNotifier = null;

	/**
	 * Without a viewer no close button is added and the interpreted view stays disabled, since
	 * allowOCRViewer requires a viewer.
	 */
	public FileViewerToolbar(final InputStream stream, final String name, final rep_nodeObject document, final rep_nodeObject contentDocument, final boolean subDocument, Runnable updateNotifier, JcrTree tree) {
		this(stream, name, document, contentDocument, subDocument, updateNotifier, tree, null);
	}

	public FileViewerToolbar(final InputStream stream, final String name, final rep_nodeObject document, final rep_nodeObject contentDocument, final boolean subDocument, Runnable updateNotifier, JcrTree tree,
			final DocumentViewer viewer) {
		super(new BorderLayout());
		this.tree = tree;
		this.viewer = viewer;
		this.toolbar = new ToolBar();
		this.contentStream = stream;
		this.name = name;
		this.document = document;
		this.subDocument = subDocument;
		this.contentDocument = contentDocument;
		this.noteUpdateNotifier = updateNotifier;
		ZPanel wrapper = new ZPanel();

		// build the toolbar

		buildToolbar();

		// Right-hand side: the name label, then the close button when a viewer exists, laid out in
		// a single SpringLayout row.
		final ZPanel eastWrapper = new ZPanel(new SpringLayout());
		final ToolBar nameWrapper = new ToolBar();
		ZPanel wrapper2 = new ZPanel();
		final JLabel label = new JLabel(name);
		label.setOpaque(false);
		if (document != null) {
			label.setToolTipText(document.getPath());
		}
		wrapper2.add(label, BorderLayout.SOUTH);
		nameWrapper.add(wrapper2, BorderLayout.SOUTH);
		eastWrapper.add(nameWrapper, BorderLayout.SOUTH);

		if (viewer != null) {
			final ToolBar closeButton = new ToolBar();

			final JideButton close = new JideButton(new AbstractAction() {
				{
					putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/close.gif"));
					putValue(Action.SHORT_DESCRIPTION, "Lukk");
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					viewer.closeViewer();
				}
			});
			if (document != null) {
				close.setToolTipText(document.getPath());
			}
			close.setFocusable(false);
			closeButton.add(close);

			eastWrapper.add(closeButton);
		}
		wrapper.add(toolbar, BorderLayout.WEST);
		wrapper.add(new ToolBar());

		// One row with as many columns as components, so 1 column with only the name or 2 with the
		// close button, all pads zero.
		SpringUtilities.makeCompactGrid(eastWrapper, 1, eastWrapper.getComponentCount(), 0, 0, 0, 0);
		wrapper.add(eastWrapper, BorderLayout.EAST);
		// This panel has no children yet, so the index is 0, which puts the toolbar first in the
		// wrapper's z-order, painted above its siblings.
		wrapper.setComponentZOrder(toolbar, this.getComponentCount());

		// add the outer wrapper to the toolbar

		this.add(wrapper, BorderLayout.NORTH);
		// Rewinds the stream to its mark so later readers start at the beginning; a stream without
		// mark support throws here and the error is only printed.
		try {
			stream.reset();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Every toolbar button goes through here: it is made non-focusable so clicks do not take focus
	 * from the viewer, and a listener queues updateToolBar to run after the click's handlers
	 * return. That listener survives a later setAction, because setAction only swaps the action's
	 * own listener.
	 */
	public Component addToolBarButton(AbstractButton comp) {

		comp.setFocusable(false);
		comp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// add a fail safe runner for updating the state of the button
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						updateToolBar();
					}
				});
			}

		});
		return toolbar.add(comp);
	}

	public void addSeparator() {
		toolbar.addSeparator();
	}

	/**
	 * Recomputes enabled and visible states from the document's parent path, file name and
	 * subdocument flag. allowOCRViewer requires a non-null document and viewer, not a subdocument
	 * and an interpretable name.
	 */
	public void updateToolBar() {
		// Worked case: a.pdf under /garrevexRoot/garrevexClient/garrevexInbox allows approve, task
		// approval, archive, delete and PDF-to-TIFF; the same file under
		// /garrevexRoot/garrevexClient/garrevexDocuments loses approve, task approval, archive and
		// the interpreted view. Name checks are case-insensitive through toLowerCase.
		boolean allowApproveDocument = document != null && document.getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox"), allowApproveTask = document != null
				&& document.getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox"), allowDelete = document != null && !document.getParentpath().startsWith("/Archived/ESupplement") && !subDocument, allowArchive = document != null
				&& !document.getParentpath().startsWith("/garrevexESupplement/garrevexArchived"), allowNotes = !subDocument, allowPdfToTiff = document != null && name.toLowerCase().endsWith(".pdf"), allowHtmlToPDF = document != null
				&& name.toLowerCase().endsWith(".html"), allowOCRViewer = viewer != null && document != null && !subDocument && InterpreterUtil.isInterpretable(name)
				&& !document.getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexDocuments");

		// Archiving thus needs an inbox path whatever the archived-prefix check gave.
		if (!allowApproveDocument) {
			allowArchive = false;
		}
		// Notes follow the delete rule, so they also need a non-null document outside
		// /Archived/ESupplement, replacing the plain !subDocument value.
		allowNotes = allowDelete;
		approve.setEnabled(isApproveEnabled() && allowApproveDocument);
		// ANDing the current state makes a disable sticky: once false, later updates cannot
		// re-enable the button, and an action that disables itself keeps it off too.
		approvalUsers.setEnabled(isApprovalTaskTypeEnabled() && allowApproveTask && approvalUsers.isEnabled());
		archiveAgainst.setEnabled(isArchiveAgainstAccountingEnabled() && allowArchive);
		interpreterView.setEnabled(allowOCRViewer && isAllowInterpretedView() && interpreterView.isEnabled());

		openExternal.setEnabled(isOpenExternalEnabled());
		editExternal.setEnabled(isEditExternalEnabled());
		pdfToTiff.setEnabled(allowPdfToTiff && isPdfToTiffEnabled());
		htmlToPDF.setEnabled(allowHtmlToPDF);
		// && binds tighter than ||, so developer mode shows the delete button regardless of the
		// other checks; this button is hidden rather than disabled.
		deleteDocument.setVisible(isDeleteEnabled() && allowDelete || Workbench.isDeveloperMode());

		notes.setEnabled(isNotesEnabled() && allowNotes);
		registration.setEnabled(subDocument);
		print.setEnabled(isPrintEnabled());
	}

	private void buildToolbar() {
		// Subdocuments get no tasks; for others a missing node or a null result also yields an
		// empty list, so tasks is never null below.
		final List<Task> tasks;
		{

			if (subDocument) {
				tasks = new ArrayList<Task>();
			} else {
				List<Task> tempList;
				try {
					tempList = VoucherRepositoryUtil.getTaskForDocument(this.document);
				} catch (RepositoryNodeNotFoundException ex) {
					tempList = null;
				}
				tasks = tempList != null ? tempList : new ArrayList<Task>();
			}
		}

		// For a subdocument the attachment is extracted to its own node and that node is approved
		// instead; if the approval's last result is false the extracted node is deleted again.
		approve.setAction(new ApproveDocumentWithCurrentUser(tree, document) {
			@Override
			public void actionPerformed(ActionEvent e) {

				// approve an attachment extracted from the subdocument
				if (FileViewerToolbar.this.subDocument) {
					rep_nodeObject o = MailUtil.extractAttachment(FileViewerToolbar.this.contentStream, FileViewerToolbar.this.document, FileViewerToolbar.this.name);
					setDocuments(o);
					super.actionPerformed(e);
					if (!isLastResult()) {
						CmsUtil.deleteDocument(o);
					}
				} else {
					setDocuments(FileViewerToolbar.this.document);
					super.actionPerformed(e);
				}
			}

		});

		// setAction copies the action's name into the button text; clearing it keeps the button
		// icon-only, as do the other setText calls after setAction.
		approve.setText("");

		addToolBarButton(approve);

		// task actions

		if (tasks.size() > 0) {
			// Only the first task is handed to the dialog.
			approvalUsers.setAction(new OpenVoucherApprovalDialogAction(tasks.get(0), viewer, document));
			approvalUsers.setText("");
			addToolBarButton(approvalUsers);
		} else {

			// show all task actions
			approvalUsers.setAction(new OpenVoucherApprovalDialogAction(document));
			approvalUsers.setText("");
			addToolBarButton(approvalUsers);
		}

		archiveAgainst.setIcon(GarrevexIcons.getIcon("images/16/server_add.png"));
		archiveAgainst.setToolTipText("Arkiver som Elektronisk bilag mot et eksisterende regnskapsbilag (CTRL+K)");
		archiveAgainst.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {

				if (subDocument) {
					// After OK the extracted node is deleted only if its parent path still equals
					// the containing document's parent path.
					rep_nodeObject o = MailUtil.extractAttachment(contentStream, document, name);
					ArchiveToEb rt = new ArchiveToEb(o);
					rt.showDialog();
					if (rt.getResult() == ZDialog.OK) {
						if (o.getParentpath().equals(document.getParentpath())) {
							CmsUtil.deleteDocument(o);
						}
					}
				} else {
					ArchiveToEb rt = new ArchiveToEb(document);
					// The non-subdocument dialog is sized 650 by 400 and its result is not
					// checked.
					rt.setPreferredSize(new Dimension(650, 400));
					rt.showDialog();
				}

			}
		});
		addToolBarButton(archiveAgainst);

		interpreterView.setAction(new ShowVoucherDataEditorAction(document, viewer));
		interpreterView.setText("");
		addToolBarButton(interpreterView);
		addSeparator();

		openExternal.setAction(new AbstractAction() {
			{
				putValue(Action.SHORT_DESCRIPTION, "Åpne fil i operativsystemet");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/view.png"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				openFileExternal();

			}
		});
		addToolBarButton(openExternal);

		editExternal.setAction(new AbstractAction() {
			{
				putValue(Action.SHORT_DESCRIPTION, "Endre fil i operativsystemet");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Editing always uses the repository node, even for a subdocument, unlike
				// openExternal.
				FileViewer.editFileExternally(FileViewerToolbar.this.document);

			}
		});
		addToolBarButton(editExternal);

		print.setIcon(GarrevexIcons.getIcon("images/16/printer.png"));
		print.setToolTipText("Skriv ut dokument");
		print.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				printFile();
			}
		});
		addToolBarButton(print);

		email.setAction(new SendRep_nodeObjectAsMail(document));
		email.setText("");
		addToolBarButton(email);

		export.setAction(new ExportAction(document));
		export.setText("");
		addToolBarButton(export);

		pdfToTiff.setAction(new ConvertPdfToTiffAction(document) {

			{
				// The empty NAME keeps the button icon-only.
				putValue(Action.NAME, "");
			}

			@Override
			public void actionPerformed(ActionEvent e) {

				// pdf to tiff on a subdocument
				if (FileViewerToolbar.this.subDocument) {
					// The extracted attachment becomes the conversion source, and it is deleted
					// afterwards only when its name ends in pdf.
					rep_nodeObject newNode = MailUtil.extractAttachment(FileViewerToolbar.this.contentStream, FileViewerToolbar.this.document, FileViewerToolbar.this.name);
					setDocument(newNode);
					super.actionPerformed(e);
					if (newNode.getName().endsWith("pdf")) {
						CmsUtil.deleteDocument(newNode);
					}
				} else {
					super.actionPerformed(e);
				}
			}
		});
		addToolBarButton(pdfToTiff);

		htmlToPDF.setAction(new ConvertHtmlToPDF(document) {

			{
				putValue(Action.NAME, "");
			}

			@Override
			public void actionPerformed(ActionEvent e) {

				// html to pdf on a subdocument
				if (FileViewerToolbar.this.subDocument) {
					// Same extract, convert and conditional delete sequence as PDF-to-TIFF.
					rep_nodeObject newNode = MailUtil.extractAttachment(FileViewerToolbar.this.contentStream, FileViewerToolbar.this.document, FileViewerToolbar.this.name);
					setDocument(newNode);
					super.actionPerformed(e);
					if (newNode.getName().endsWith("pdf")) {
						CmsUtil.deleteDocument(newNode);
					}
				} else {
					super.actionPerformed(e);
				}
			}
		});
		addToolBarButton(htmlToPDF);

		// The notifier given to the constructor is handed to the note action.
		notes.setAction(new NoteAction(noteUpdateNotifier, document));
		notes.setText("");
		addToolBarButton(notes);
		addSeparator();

		deleteDocument.setAction(new DeleteNodeAction((document)));
		deleteDocument.setText("");
		addToolBarButton(deleteDocument);

		// Added hidden so addReplaceButton only has to show it; the text is cleared again after
		// setAction because setAction copies the action name over the earlier null.
		replaceButton.setText(null);

		addToolBarButton(replaceButton);
		replaceButton.setVisible(false);
		replaceButton.setAction(new ReplaceNodeAction(document));
		replaceButton.setText(null);

		// Deferred so the first state computation, which calls the abstract checks, runs in a
		// later event turn rather than inside this constructor, before subclass fields are
		// initialised.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				updateToolBar();

			}

		});
	}

	/**
	 * For a subdocument the stream is rewound, failures ignored, copied to a temp file named by a
	 * random UUID plus the base name of name, removed at JVM exit, and run by the operating
	 * system; dir/x.pdf gives <uuid>x.pdf. Otherwise the repository node is opened.
	 */
	private void openFileExternal() {
		if (this.subDocument) {

			// get output file
			File outPutFile = new File(SystemUtils.getJavaIoTmpDir().getAbsoluteFile(), UUID.randomUUID().toString() + new File(name).getName());
			outPutFile.deleteOnExit();

			try {
				contentStream.reset();
			} catch (IOException ex) {
			}

			FileUtil.wiriteStreamToFile(outPutFile, contentStream);

			FileUtil.executeFile(outPutFile.getAbsolutePath());

		} else {
			CmsUtil.openFileExternal(this.document);
		}
	}

	/**
	 * Runs in a cancellable progress dialog: the node's binary goes to a temp file named by a UUID
	 * plus its sanitised name; TIF or TIFF names, checked case-insensitively, print through JAI,
	 * others through PrintImage only if not cancelled. Corrupt binaries become a task error.
	 */
	private void printFile() {
		ZProgressDialog progressBar = MessageBox.createProgressBarCancel("Printer");

		progressBar.addTask(new ProgressRunnable(new ProgressWorker[] { progressBar }) {

			@Override
			public void run() {

				setProgressText("Generer print");
				try {
					final File f = FileUtil.writeBlob(UUID.randomUUID().toString() + FileUtil.removeIllegalChars(FileViewerToolbar.this.document.getName()),
							CmsDbTools.getBinaryFromDocument(FileViewerToolbar.this.document));
					f.deleteOnExit();

					if (FileViewerToolbar.this.document.getName().toUpperCase().endsWith("TIF") || FileViewerToolbar.this.document.getName().toUpperCase().endsWith("TIFF")) {
						final JaiImagePrint pr = new JaiImagePrint();
						try {
							pr.loadAndPrint(f.getAbsolutePath());
						} catch (IOException ex) {
							Logger.getLogger(FileViewerToolbar.class.getName()).log(Level.SEVERE, null, ex);
						}
					} else {
						final PrintImage printer = new PrintImage();
						if (!this.isStop()) {
							printer.loadAndPrint(f.getAbsolutePath());
						}
					}
				} catch (DataFormatException ex) {
					addErrorMessage("Korrupt data", ex);
				}

			}

		});

		progressBar.showDialog();

	}

	/**
	 * The replace button starts hidden and updateToolBar never changes its visibility, so this is
	 * the only way in this class to show it.
	 */
	public void addReplaceButton() {
		replaceButton.setVisible(true);
	}

	/**
	 * Open, edit and print depend on their check alone; the others are combined with the path and
	 * name rules in updateToolBar.
	 */
	public abstract boolean isApproveEnabled();

	public abstract boolean isArchiveAgainstAccountingEnabled();

	public abstract boolean isOpenExternalEnabled();

	public abstract boolean isEditExternalEnabled();

	public abstract boolean isDeleteEnabled();

	public abstract boolean isNotesEnabled();

	public abstract boolean isPrintEnabled();

	public abstract boolean isPdfToTiffEnabled();

	public abstract boolean isApprovalTaskTypeEnabled();

	public abstract boolean isAllowInterpretedView();

}
