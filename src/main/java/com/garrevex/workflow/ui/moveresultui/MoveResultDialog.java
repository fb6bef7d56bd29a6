/*
 * Shows the outcome of an attempted document move, so the user can choose which documents still go
 * ahead. MoveResultModel sorts the results into documents with errors and documents with warnings.
 * The dialog adds one tab per affected document, error tabs first. Each tab's checkbox writes the
 * user's choice back into the shared model. A caller checks for the MOVE_DOCUMENTS exit value and
 * then reads getModel() to learn which documents are marked to move.
 */
package com.garrevex.workflow.ui.moveresultui;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.step.MoveResult;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

public class MoveResultDialog extends IntegerStandardDialog {

    private final MoveResultModel model;
    private final TabbedPane pane = new TabbedPane(null);
    /**
     * Exit value set only by the move button. Any other close leaves the dialog's default exit
     * value.
     */
    public static final int MOVE_DOCUMENTS = 1000;

    public MoveResultDialog(Map<wf_documentObject, MoveResult> moveResult, String fromStatus, String toStatus) {
        super("Flytt dokumenter fra " + fromStatus + " til " + toStatus, "", GarrevexIcons.getIcon("images/16/transform.png"));
        model = new MoveResultModel(moveResult);
        final int numberOfDocumentsWithErrors = model.getNumberOfDocumentsWithErrors();
        final int numberOfDocumentsWithWarnings = model.getNumberOfDocumentsWithWarnings();
        // Errors decide the banner icon. Warnings only change the subtitle text when errors are
        // also present.
        if (numberOfDocumentsWithErrors > 0) {
            getBanner().setTitleIcon(GarrevexIcons.getIcon("images/32/error.png"));
            if (numberOfDocumentsWithWarnings > 0) {
                getBanner().setSubtitle("Det er feil på " + numberOfDocumentsWithErrors + " og  advarseler på " + numberOfDocumentsWithWarnings + " dokumenter");

            } else {
                // One error gives "1 dokument", while two or more use the plural "dokumenter".
                getBanner().setSubtitle("Det er feil på " + numberOfDocumentsWithErrors + " " + (numberOfDocumentsWithErrors > 1 ? "dokumenter" : "dokument"));

            }
        } else {
            // Reached only when no document has an error. The subtitle then reports just the
            // warning count.
            getBanner().setTitleIcon(GarrevexIcons.getIcon("images/32/warning.png"));

            getBanner().setSubtitle("Det er advarsler på " + numberOfDocumentsWithWarnings + " " + (numberOfDocumentsWithWarnings > 1 ? "dokumenter" : "dokument"));

        }

        pane.setHideOneTab(false);
        // Error tabs come first, so tabs past the error count are warnings
        pane.setTabColorProvider(new JideTabbedPane.ColorProvider() {
            // For example, with 2 errors and 3 warnings, tabs 0 and 1 are red and tabs 2 to 4 are
            // orange.
            public Color getBackgroundAt(int i) {

                if (i >= numberOfDocumentsWithErrors) {
                    return Color.ORANGE;
                }
                return Color.RED;
            }

            public Color getForegroundAt(int i) {

                return Color.BLACK;
            }

            public float getGradientRatio(int i) {
                return 0.86f;
            }
        });
        if (numberOfDocumentsWithErrors > 0) {
            final Map<wf_documentObject, MoveResult> documentsWithError = model.getDocumentsWithError();
            for (final wf_documentObject doc : documentsWithError.keySet()) {

                // Error tabs pass true, which disables their checkbox, so error documents stay
                // unmarked.
                pane.addTab("Dok " + Integer.toString(doc.getWf_document_id()), new MoveResultTab(documentsWithError.get(doc), doc, model, toStatus, true));
            }
        }


        if (numberOfDocumentsWithWarnings > 0) {
            final Map<wf_documentObject, MoveResult> documentsWithWarnings = model.getDocumentsWithWarnings();
            for (final wf_documentObject doc : documentsWithWarnings.keySet()) {
                pane.addTab("Dok " + Integer.toString(doc.getWf_document_id()), new MoveResultTab(documentsWithWarnings.get(doc), doc, model, toStatus, false));
            }
        }


        // If every document has an error, nothing can be moved, so only the abort button is added.
        // For example, 3 documents with 3 errors skip this block.
        if (model.getNumberOfDocumentsWithErrors() != model.getNumberOfDocuments()) {
            AbstractButton addAffirmativeButton = addAffirmativeButton(new AbstractAction("Flytt ok og merkede", GarrevexIcons.getIcon("images/16/check.png")) {

                {
                    putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_O);
                }

                public void actionPerformed(ActionEvent e) {
                    // The documents already marked in the model are the ones the caller should
                    // move.
                    setExitValue(MOVE_DOCUMENTS);
                    dispose();
                }
            });

            addHelpButton(new AbstractAction("Ignorer alle advarsler") {

                {
                    putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_I);
                }

                public void actionPerformed(ActionEvent e) {
                    // Marks every warning document for moving, and each listening tab updates its
                    // checkbox through the model event.
                    Map<wf_documentObject, MoveResult> documentsWithWarnings = model.getDocumentsWithWarnings();
                    for (wf_documentObject o : documentsWithWarnings.keySet()) {
                        model.setMoveDocument(o, true);

                    }
                    // Clicking the move button reuses its action, so this closes the dialog with
                    // MOVE_DOCUMENTS.
                    addAffirmativeButton.doClick();
                }
            });

        }

        addDefaultAbortButton();
        setView(pane);
        setPreferredSize(new Dimension(700, 400));
    }

    public MoveResultModel getModel() {
        return model;
    }
}
