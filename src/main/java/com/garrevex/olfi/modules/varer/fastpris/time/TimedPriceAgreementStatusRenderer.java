/*
 * Renders a timed price agreement status cell as an icon with a tooltip and no text, choosing one
 * of five icons by status.
 */
package com.garrevex.olfi.modules.varer.fastpris.time;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreementStatus;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class TimedPriceAgreementStatusRenderer extends DefaultGarrevexRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// The cell value must be a TimedPriceAgreementStatus. Any other type fails the cast, and
		// null makes the switch throw a NullPointerException.
		final TimedPriceAgreementStatus status = (TimedPriceAgreementStatus) value;

		final JLabel content = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
				column);

		// Clears the icon and the text the superclass set from the value, so that only the status
		// icon shows.
		content.setIcon(null);
		content.setText(null);

		switch (status) {
		case CURRENT:
			content.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
			content.setToolTipText("Gjeldende prisavtale");
			break;
		case ACTIVE:
			content.setIcon(GarrevexIcons.getIcon("images/16/check_blue.png"));
			content.setToolTipText("Aktiv prisavtale");
			break;
		case NOT_YET_ACTIVE:
			content.setIcon(GarrevexIcons.getIcon("images/16/check_yellow.png"));
			content.setToolTipText("Prisavtale ikke aktivert enda");
			break;
		case TIMED_OUT:
			content.setIcon(GarrevexIcons.getIcon("images/16/stop.png"));
			content.setToolTipText("Prisavtale utg\u00E5tt p\u00E5 dato");
			break;
		case PASSIVE:
			content.setIcon(GarrevexIcons.getIcon("images/16/check_red.png"));
			content.setToolTipText("Passiv prisavtale");
			break;
		// A status outside the five cases leaves the cell with no icon and no text.
		default:
			break;

		}

		return content;

	}

}
