/*
 * Renders each answer as a new VoucherAnswerCell nested in two panels: the outer one adds 5-pixel
 * padding and, for the focused cell, an odd-row background, while the inner one gets a blue
 * stippled border when selected.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.StippledBorder;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

public class AnswerListRenderer implements ListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int i,
            boolean isSelected, boolean cellHasFocus) {

        UserApprovalModel model = (UserApprovalModel) value;
        VoucherAnswerCell noteView = new VoucherAnswerCell(model);
        // Gives the text the list's current width so it wraps to fit; the cast above requires
        // every list element to be a UserApprovalModel.
        noteView.getMessageBody().setSize(list.getWidth(), Short.MAX_VALUE);
        ZPanel zPanel = new ZPanel();
        ZPanel selectedPanelIndicator = new ZPanel();
        zPanel.add(selectedPanelIndicator);
        selectedPanelIndicator.add(noteView);
        zPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        if (isSelected) {
            selectedPanelIndicator.setBorder(new StippledBorder(Color.BLUE));
        }
        if (cellHasFocus) {
            zPanel.setOpaque(true);
            zPanel.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
        }
        return zPanel;
    }
}
