/*
 * Builds each list row from scratch: a VoucherAnswerCell for the model, wrapped in an inner panel
 * that gets a blue stippled border when the row is selected, inside an outer panel with a 5-pixel
 * margin that is filled with the odd-row table color when the row has focus.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.StippledBorder;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

public class AnswerListRenderer implements ListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        final UserApprovalModel model = (UserApprovalModel) value;

        VoucherAnswerCell noteView = new VoucherAnswerCell(model);
        // Gives the message text the list's width and an effectively unbounded height before
        // layout, so its wrapped height is worked out against the real row width.
        noteView.getMessageBody().setSize(list.getWidth(), Short.MAX_VALUE);

        ZPanel zPanel = new ZPanel();
        ZPanel selectedPanelIndicator = new ZPanel();
        zPanel.add(selectedPanelIndicator);
        selectedPanelIndicator.add(noteView);

        zPanel.setBorder(new EmptyBorder(5,5,5,5));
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
