/*
 * Static helpers that send workflow documents to the shared PreviewDialog. Each public update is
 * posted to the Swing event thread with invokeLater, so callers may run on any thread and the
 * dialog changes later, in call order. A document is shown through a DocumentAttachmentViewer. An
 * empty selection shows a help panel built from the step type's short help text.
 */
package com.garrevex.workflow.ui;

import com.garrevex.cms.HelpComponentHelper;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.workflow.core.step.StepType;

import java.awt.Component;

import javax.swing.SwingUtilities;

public class WorkflowDocumentPreviewDialog {
	public static PreviewDialog getPreviewDialog() {
		return PreviewDialog.getPreviewDialog();
	}

	public static void setDocumentToDisplay(final wf_documentObject document, final wf_stepObject step, final StepType stepType) {
		// Each call creates a new DocumentAttachmentViewerDefaultImplementation, and with it a new
		// viewer.
		setDocumentToDisplay(document, step, stepType, new DocumentAttachmentViewerDefaultImplementation());
	}

	public static void setDocumentToDisplay(final wf_documentObject document, final wf_stepObject step, final StepType stepType, final DocumentAttachmentViewer previewComponent) {
		final PreviewDialog previewDialog = getPreviewDialog();
		if (document == null) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					previewDialog.setTitle("Ingen vedlegg for dokumentet");
					previewDialog.setNoDocument();
				}
			});
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					previewComponent.setDocumentToView(document);
					// The numeric document id is passed as a string. The last Runnable closes the
					// component's viewer whenever PreviewDialog chooses to run it.
					previewDialog.setDocumentToDisplay(Integer.toString(document.getWf_document_id()), null, previewComponent.getViewComponent(), new Runnable() {
						@Override
						public void run() {
							if (previewComponent != null && previewComponent.getViewer() != null) {
								previewComponent.getViewer().closeViewer();
							}
						}
					});
				}
			});
		}
	}

	public static void setNoDocument(final wf_stepObject step, final StepType stepType) {
		final PreviewDialog previewDialog = getPreviewDialog();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The help panel goes only into a dialog that is already visible; a hidden dialog
				// is left unchanged.
				if (previewDialog.isVisible()) {
					previewDialog.setDocumentToDisplay("Ingen", null, getNoDocumentPanel(step, stepType), null);
				}
			}
		});
	}

	private static Component getNoDocumentPanel(wf_stepObject step, StepType stepType) {
		HelpComponentBuilder b = new HelpComponentBuilder();
		String shortHelpText = stepType.getShortHelpText();
		// The step's information block is added only for help text that is non-null and non-empty;
		// the hotkey and database sections are always added.
		if (shortHelpText != null && !shortHelpText.isEmpty()) {
			b.addInformationBlock(step.getNavn(), stepType.getShortHelpText());
		}
		HelpComponentHelper.addDocumentViewerHotkeyInfo(b);
		HelpComponentHelper.addDatabaseInfo(b);
		return b.buildPanel("Forhåndsvisning", "Velg en rad i tabellen for å vise dens vedlegg");
	}
}
