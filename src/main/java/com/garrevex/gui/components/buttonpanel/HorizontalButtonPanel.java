package com.garrevex.gui.components.buttonpanel;

import com.garrevex.gui.components.ZPanel;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * En rad med én knapp per action. En null i listen gir en skillelinje.
 */
public class HorizontalButtonPanel extends ZPanel {

	public HorizontalButtonPanel(Action[] actions) {
		this(actions, true);
	}

	/**
	 * @param showText false gir knapper med bare ikon, og teksten som tooltip
	 */
	public HorizontalButtonPanel(Action[] actions, boolean showText) {
		this(actions, showText, false);
	}

	/**
	 * @param showBorder tegner en ramme rundt panelet
	 */
	public HorizontalButtonPanel(Action[] actions, boolean showText, boolean showBorder) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
		if (showBorder) {
			setBorder(BorderFactory.createEtchedBorder());
		}
		// A null actions array throws here; a null entry becomes a separator.
		for (Action action : actions) {
			if (action == null) {
				add(new JSeparator(SwingConstants.VERTICAL));
			} else {
				JButton button = new JButton(action);
				if (!showText) {
					button.setHideActionText(true);
					// Overrides any SHORT_DESCRIPTION the action set as tooltip; a null name
					// leaves no tooltip.
					button.setToolTipText((String) action.getValue(Action.NAME));
				}
				add(button);
			}
		}
	}
}
