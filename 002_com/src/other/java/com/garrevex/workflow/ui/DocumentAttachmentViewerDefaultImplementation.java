/*
 * Shows the attachments of one workflow document. setDocumentToView loads the attachment list from
 * WorkflowDatabaseUtil and builds a combo box from it. The combo box sits above a shared
 * ViewerController that renders whichever attachment is selected. The combo box and the list are
 * instance state that each setDocumentToView call rebuilds. addDocumentToList,
 * getDisplayedAttachment and getAttachments read that state, so setDocumentToView has to run
 * first.
 */
package com.garrevex.workflow.ui;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.ui.renderer.AttachmentObjectRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DocumentAttachmentViewerDefaultImplementation extends JPanel implements DocumentAttachmentViewer {

	/**
	 * One viewer lives for the whole panel; each switch of attachment closes it and reuses it
	 * rather than creating another.
	 */
	private final ViewerController viewer = ViewerFactory.createViewer("DocumentAttachmentViewer");
	private List<AttachmentObject> attachmentsForDocument;
	private JComboBox documentList;
	private final ZPanel attachmentListWrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));

	public DocumentAttachmentViewerDefaultImplementation() {
		super(new BorderLayout());
		viewer.setEditAllowed(true);
		// The viewer cannot be closed from its own UI; it is closed from code, when the attachment
		// changes or from the preview dialog's callback.
		viewer.setCloseAllowed(false);
		viewer.addDefaultViewerCustomizers();
	}

	@Override
	public void setDocumentToView(wf_documentObject document) {
		this.removeAll();
		attachmentListWrapper.removeAll();
		attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(document);
		documentList = createComboBox();
		attachmentListWrapper.add(new JLabel("Vedleggsliste:          "));
		attachmentListWrapper.add(documentList);
		add(attachmentListWrapper, BorderLayout.NORTH);
		attachmentListWrapper.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.DARK_GRAY));
		// The header row is shown only when there is more than one attachment; with zero or one
		// attachment it stays hidden and only the viewer is visible.
		attachmentListWrapper.setVisible(attachmentsForDocument.size() > 1);

		// With no constraint given, BorderLayout puts the viewer in the CENTER region under the
		// header.
		add(viewer.getViewerComponent());

		// The repaint is queued on the event thread so that it runs after the removals and
		// additions above have been processed.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				repaint();
			}
		});
	}

	private void showDocument(AttachmentObject attachmentObject) {
		viewer.closeViewer();
		viewer.viewNodeWithProgress(attachmentObject.getNode());
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				DocumentAttachmentViewerDefaultImplementation.this.repaint();

			}
		});
	}

	@Override
	public AttachmentObject getDisplayedAttachment() {
		if (documentList != null) {
			return (AttachmentObject) documentList.getSelectedItem();
		} else if (attachmentsForDocument != null) {
			return attachmentsForDocument.get(0);
		}
		return null;
	}

	private JComboBox createComboBox() {
		final JComboBox jComboBox = new JComboBox(attachmentsForDocument.toArray());
		jComboBox.setRenderer(new AttachmentObjectRenderer());
		if (!attachmentsForDocument.isEmpty()) {
			// Choose default document to show first
			for (AttachmentObject attachment : attachmentsForDocument) {
				if (attachment.isDefaultAttachment()) {
					jComboBox.setSelectedItem(attachment);
					break;
				}
			}
			// No attachment is flagged as default, so the first one is chosen; for example, three
			// attachments with none flagged show index 0.
			if (jComboBox.getSelectedIndex() < 0) {
				jComboBox.setSelectedIndex(0);
			}
			// The first attachment is shown here, before the listener below is attached, so the
			// selection made above does not start a second showDocument.
			showDocument((AttachmentObject) jComboBox.getSelectedItem());
		}
		jComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showDocument((AttachmentObject) jComboBox.getSelectedItem());
			}
		});
		return jComboBox;
	}

	@Override
	public Component getViewComponent() {
		return this;
	}

	@Override
	public ViewerController getViewer() {
		return viewer;
	}

	@Override
	public void addDocumentToList(AttachmentObject attachment) {
		DefaultComboBoxModel model = (DefaultComboBoxModel) documentList.getModel();
		model.addElement(attachment);
		attachmentsForDocument.add(attachment);
		// The header appears once the count passes one, for example when a second attachment is
		// added; validate lays the panel out again so the header takes its space.
		if (attachmentsForDocument.size() > 1 && !attachmentListWrapper.isVisible()) {
			attachmentListWrapper.setVisible(true);
			validate();
		}
	}

	@Override
	public List<AttachmentObject> getAttachments() {
		return Collections.unmodifiableList(attachmentsForDocument);
	}

}
