/*
 * Shows an OCR job's status in a table cell as an icon and tooltip, with no text. An Integer cell
 * value is mapped through OcrStatus.getStatusFromId to one of the listed states, and each state
 * picks its icon and tooltip; INVALID clears both.
 */
package com.garrevex.workflow.flow.renderers;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.services.ocr.OcrStatus;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Renders the status of OCR jobs.
 * 
 */
public class OcrFieldRenderer extends DefaultGarrevexRenderer
{
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
			boolean hasFocus, int row, int column)
	{
		JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The text is cleared so the raw status id never shows and only the icon carries the
		// state.
		l.setText(null);
		// For a non-Integer value this method leaves the icon and tooltip as the superclass
		// returned them.
		if (value instanceof Integer) {
			OcrStatus statusFromId = OcrStatus.getStatusFromId((int)value);
			switch (statusFromId) {
				case INVALID:
					l.setIcon(null);
					l.setToolTipText(null);
					break;
				case NO_LICENSE:
					l.setIcon(GarrevexIcons.getIcon("images/13/ocr_error.png"));
					l.setToolTipText("Mangler OCR lisens");
					break;
				case OCR_FINISHED_ERROR:
					l.setIcon(GarrevexIcons.getIcon("images/13/ocr_error.png"));
					l.setToolTipText("OCR feilet");
					break;
				case OCR_RUNNING:
					l.setIcon(GarrevexIcons.getIcon("images/13/ocr_gears.png"));
					l.setToolTipText("Tolker nå");
					break;
				case OCR_SCHEDULED:
					l.setIcon(GarrevexIcons.getIcon("images/13/ocr.png"));
					l.setToolTipText("Venter");
					break;
				case OCR_FINISHED_SUCCESS:
					l.setIcon(GarrevexIcons.getIcon("images/13/ocr_ok.png"));
					l.setToolTipText("Ferdig");
					break;
				// Any status not listed above also leaves the icon and tooltip as the superclass
				// set them.
				default:
					break;

			}
		}

		return l;
	}

}
