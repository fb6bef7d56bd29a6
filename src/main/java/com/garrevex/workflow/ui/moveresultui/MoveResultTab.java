/*
 * Shows one document's move report and a "Flytt dokument" checkbox tied to the shared model. For a
 * warning document, the box both writes user changes to the model and follows changes the model
 * announces. For an error document the box is disabled and not connected to the model at all.
 */
package com.garrevex.workflow.ui.moveresultui;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.core.step.MoveResultUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class MoveResultTab extends WhitePanel implements MoveResultModelListener {

    private final MoveResult result;
    private final wf_documentObject document;
    private final MoveResultModel model;
    private final JCheckBox moveAnyway = new JCheckBox("Flytt dokument");

    public MoveResultTab(MoveResult result, wf_documentObject document, MoveResultModel model, String moveTarget, boolean error) {
        super(new BorderLayout());
        this.result = result;
        this.document = document;
        this.model = model;
        // The report is trimmed, so leading or trailing blank lines do not appear in the label.
        add(new ScrollPane(new MultilineLabel(MoveResultUtil.getMoveResultReport(result, document, moveTarget).trim())));
        add(moveAnyway, BorderLayout.SOUTH);
        // The starting state comes from the model, which is false for any error or warning
        // document.
        this.moveAnyway.setSelected(model.isMoveDocument(document));
        this.moveAnyway.setEnabled(!error);
        this.moveAnyway.setOpaque(false);
        if (!error) {
            // Only warning tabs listen, because error flags are never changed through a tab.
            model.addMoveResultModelListener(this);
            this.moveAnyway.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // The model's event comes back to this tab. setSelected fires no ActionEvent,
                    // so the round trip does not loop.
                    model.setMoveDocument(document, moveAnyway.isSelected());
                }
            });
        }
    }

    @Override
    public void moveDocument(wf_documentObject document, boolean move) {
        // The match is by identity, so the document must be the same instance the model's maps use
        // as keys.
        if (document == this.document) {
            moveAnyway.setSelected(move);
        }
    }
}
