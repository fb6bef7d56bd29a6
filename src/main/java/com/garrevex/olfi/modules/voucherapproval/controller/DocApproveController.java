/*
 * Shows a document for approval beside its editable voucher data, with side menus of voucher,
 * export and archive actions. The constructor registers this view as an overlay listener and makes
 * the viewer read-only. It then calls init, which builds the menus and the layout. The approve and
 * decline actions both go through giveReply. That method saves the voucher data, records the reply
 * on the task for the given user, saves the task, moves the document and closes the overlay. When
 * the overlay closes, overlayClosed closes the viewer.
 */
package com.garrevex.olfi.modules.voucherapproval.controller;

import com.jidesoft.pane.CollapsiblePane;
import com.garrevex.cms.actions.ExportAction;
import com.garrevex.cms.actions.NoteAction;
import com.garrevex.cms.actions.OpenFileExternal;
import com.garrevex.cms.actions.OpenNodeInDialogAction;
import com.garrevex.cms.actions.PrintImageAction;
import com.garrevex.cms.actions.SendRep_nodeObjectAsMail;
import com.garrevex.cms.actions.ShowDocumentRelationsAction;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.menu.RememberingCollapsiblePaneListener;
import com.garrevex.gui.components.menu.menugroup.VerticalBarMenuGroup;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.module.exception.AlreadyUpdatedException;
import com.garrevex.olfi.modules.tasks.module.exception.InvalidPermissionException;
import com.garrevex.olfi.modules.tasks.module.exception.InvalidUserException;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.tasks.storage.exceptions.UserRelationException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;
import com.garrevex.olfi.modules.voucherdata.ui.VoucherDataView;
import com.garrevex.olfi.services.convert.ConvertHtmlToPDF;
import com.garrevex.olfi.services.convert.ConvertPdfToTiffAction;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * This {@link SplitMenuView} specifies the GUI used for the actual approval
 * procedure. It consists out of the {@link VoucherDataView} and {@link ZPanel}
 * with an embedded {@link ViewerController}.
 */
public class DocApproveController extends SplitMenuView implements OverlayListener {

	/**
	 * One viewer per controller, made read-only in the constructor, filled in init and closed in
	 * overlayClosed.
	 */
	private final ViewerController viewer = ViewerFactory.createViewer("DocApproveController");
	/**
	 * Assigned in init, which the constructor always calls, so giveReply normally finds it set.
	 */
	private VoucherDataView voucherDataView;
	private final rep_nodeObject source;
	private Task task;
	private TaskUser user;
	/**
	 * Approve entry in the voucher menu group; it records a positive reply by calling giveReply
	 * with true.
	 */
	private Action acceptAndCloseAction = new AbstractAction() {
		{
			putValue(NAME, "Godkjenn");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
		}

		public void actionPerformed(ActionEvent e) {
			giveReply(true);
		}

	};
	/**
	 * Decline entry in the voucher menu group; the same path as approve, with false recorded as
	 * the reply.
	 */
	private Action declineAndCloseAction = new AbstractAction() {
		{
			putValue(NAME, "Ikke godkjenn");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/error.png"));
		}

		public void actionPerformed(ActionEvent e) {
			giveReply(false);
		}

	};
	/**
	 * Host of this view; it is told to close once a reply has been handled, even when saving or
	 * moving failed.
	 */
	private final Overlayable overlayableController;

	public DocApproveController(rep_nodeObject documentToApprove, Task task, TaskUserGroup userGroup, TaskUser user, Overlayable overlayableController) {
		super("VoucherAproval_MYAREA");
		this.source = documentToApprove;
		this.task = task;
		this.user = user;
		this.overlayableController = overlayableController;
		// Registering here lets overlayClosed release the viewer when the host closes.
		overlayableController.addWeakOverlayListener(this);
		
		// Both viewer settings are applied before init, because init immediately loads the
		// document into the viewer.
		viewer.setEditAllowed(false);
		viewer.addDefaultViewerCustomizers();
		init();
	}

	/**
	 * Records the user's approve or decline with a comment, saves the task, moves the document and
	 * closes the overlay. If the update fails, the error is shown and nothing is saved or moved;
	 * save and move errors are shown, and the overlay still closes.
	 */
	private void giveReply(boolean result) {
		// The comment is asked for before anything is saved. The text is passed to updateTask
		// unchanged, so an empty string is recorded as an empty comment.
		String input = InputBox.showTextInputBoxSingleLine("Kommentar", "Fyll inn din attestasjonskommentar", "");
		try {
			if (voucherDataView != null) {
				// Save the data from the view, as the user might have modified
				// it before accepting
				voucherDataView.getSaveDataAction().actionPerformed(null);
			}
			// Both ids of the user are passed, the Garrevex user id and the task user id (an email
			// address for web users), together with the approve or decline flag.
			TaskUtil.updateTask(task, user.getGarrevexUserId(), user.getUserId(), result, input);
		} catch (AlreadyUpdatedException ex) {
			MessageBox.createErrorMessageBox("Feil under oppdatering", "Oppgaven er allerede oppdatert, svaret ble ikke lagret", ex).showDialog();
			// Returning here skips the save, the move and closeOverlay, so the view stays open
			// after any of the three update errors.
			return;
		} catch (InvalidPermissionException ex) {
			MessageBox.createErrorMessageBox("Feil under oppdatering", "Du har ikke tilgang til å oppdatere oppgaven, svaret ble ikke lagret", ex).showDialog();
			return;
		} catch (InvalidUserException ex) {
			MessageBox.createErrorMessageBox("Feil under oppdatering", "Ugyldig bruker for oppgaven, svaret ble ikke lagret", ex).showDialog();
			return;
		}
		try {
			// The task is saved only after updateTask succeeded, so the stored state includes
			// this reply.
			TaskRepositoryUtil.saveTask(task);
		} catch (RepositoryNodeNotFoundException ex) {
			MessageBox
					.createErrorMessageBox("Feil under lagring",
							"Klarte ikke å finne korrekt dokument, noe er alvorlig galt. Flytt dokumentet tilbake til innboksen via høyreklikk -> flytt til innboks",
							ex).showDialog();
		} catch (UserRelationException ex) {
			MessageBox.createErrorMessageBox("Feil under lagring",
					"Kunne ikke relatere oppgaven opp mot bruker for " + task.getName() + ", flytt til inboks eller kjør rutinen Bilag -> \"Oppdater lokal godkjenning\"", ex)
					.showDialog();
		}

		// Move the document
		try {
			// The move is attempted even if saving the task failed above.
			VoucherRepositoryUtil.setDocumentPath(task, source);
		} catch (MissingResourceException ex) {
			MessageBox.createErrorMessageBox("Feil under flytting", "Det oppstod en feil under flytting av dokument: " + ex.getMessage()).showDialog();
		}
		// Reached after any save or move error too, because those catch blocks only show a
		// message.
		overlayableController.closeOverlay();
	}

	private void init() {
		voucherDataView = new VoucherDataView(source);

		VerticalBarMenuGroup voucherGroup = new VerticalBarMenuGroup("Bilagsfunksjoner");
		voucherGroup.addAction(acceptAndCloseAction);
		voucherGroup.addAction(declineAndCloseAction);
		// This is the same save action that giveReply runs before updating the task, so edits are
		// saved whether the user clicks it or not.
		voucherGroup.addAction(voucherDataView.getSaveDataAction());
		voucherGroup.addAction(voucherDataView.getNewInterpretationAction());

		VerticalBarMenuGroup exportGroup = new VerticalBarMenuGroup("Eksportfunksjoner");
		exportGroup.addAction(new OpenNodeInDialogAction(source, "voucherApproval"));
		exportGroup.addAction(new OpenFileExternal(source));
		exportGroup.addAction(new PrintImageAction(source));
		exportGroup.addAction(new SendRep_nodeObjectAsMail(source));
		exportGroup.addAction(new ExportAction(source));

		VerticalBarMenuGroup archiveFunctions = new VerticalBarMenuGroup("Arkivfunksjoner");
		archiveFunctions.addAction(new NoteAction(null, source));
		archiveFunctions.addAction(new ConvertPdfToTiffAction(source));
		archiveFunctions.addAction(new ConvertHtmlToPDF(source));
		archiveFunctions.addAction(new ShowDocumentRelationsAction(source));
		addMenuGroup(voucherGroup);
		addMenuGroup(exportGroup);
		addMenuGroup(archiveFunctions);
		// Loads the document into the read-only viewer; the viewer component is placed under the
		// data pane below.
		viewer.viewNodeWithProgress(source);
		/**
		 * Add the panel to the collapsible panes inside of a panel
		 */
		CollapsiblePane pane = new CollapsiblePane("Bilagsdata", GarrevexIcons.getIcon("images/16/voucher_edit.png"), SwingConstants.VERTICAL);
		pane.setContentPane(voucherDataView);
		pane.setEmphasized(true);
		// The pane gets a listener keyed by "voucherDataCollapsed", so its expand and collapse
		// changes are tracked under that key.
		pane.addCollapsiblePaneListener(new RememberingCollapsiblePaneListener(pane, "voucherDataCollapsed"));
		ZPanel wrapper = new ZPanel();
		// The data pane sits at the top of the wrapper, and the viewer component is added with no
		// constraint.
		wrapper.add(pane, BorderLayout.NORTH);
		wrapper.add(viewer.getViewerComponent());
		setView(wrapper);
	}

	/**
	 * Any overlay close releases the viewer, whichever component was closed.
	 */
	public void overlayClosed(JComponent closedComponent) {
		if(viewer != null) {
			System.out.println("closer viewer");
			viewer.closeViewer();
		}
	
	}

	/**
	 * Nothing is needed when the overlay opens.
	 */
	public void overlayOpened(JComponent openedComponent) {
	}
}
