/*
 * Column panel with an optional bold title label, followed by one left-aligned button per action,
 * or a horizontal separator for each null entry. VerticalLayout stacks the rows from the top, 2
 * points apart.
 */
package com.garrevex.gui.components.buttonpanel;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.layout.VerticalLayout;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * En kolonne med én knapp per action, med en tittel over. En null i listen gir en skillelinje.
 */
public class VerticalButtonPanel extends ZPanel {

	public VerticalButtonPanel(String title, Action[] actions) {
		// Same as the (actions, title) constructor, with the arguments swapped.
		this(actions, title);
	}

	public VerticalButtonPanel(Action[] actions, String title) {
		this(actions, title, false);
	}

	/**
	 * @param showBorder tegner en ramme rundt panelet
	 */
	public VerticalButtonPanel(Action[] actions, String title, boolean showBorder) {
		super(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
		// The 5-point inner margin is always present; with showBorder it sits inside an etched
		// line.
		setBorder(showBorder ? BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)) : BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// With a null title no label is added, so the first row is the first action.
		if (title != null) {
			JLabel titleLabel = new JLabel(title);
			titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
			add(titleLabel);
		}
		for (Action action : actions) {
			if (action == null) {
				add(new JSeparator());
			} else {
				JButton button = new JButton(action);
				// Left alignment lines the button texts up along the column edge instead of
				// centring them.
				button.setHorizontalAlignment(SwingConstants.LEFT);
				add(button);
			}
		}
	}
}
