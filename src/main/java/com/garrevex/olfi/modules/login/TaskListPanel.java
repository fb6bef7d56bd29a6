/*
 * Shows a vertical list of clickable task links, one per Action, stacked in a single FormLayout
 * column that grows to the panel's width. Each added component gets a new preferred-height row
 * appended at the bottom. Links are JLabels that take the menu-item selection colours while the
 * mouse is over them, and they fire their Action on mouse press.
 */
package com.garrevex.olfi.modules.login;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public final class TaskListPanel extends JPanel {

	private final Icon defaultIcon = GarrevexIcons.getIcon("images/16/arrowGreen.gif");

	public TaskListPanel() {
		super(new FormLayout("fill:pref:grow", ""));
	}

	public JComponent add(Action action) {
		JComponent actionComponent = createActionComponent(action);
		// If the Action has no "Name" value, toString throws a NullPointerException here and
		// nothing is added.
		actionComponent.setName(action.getValue("Name").toString());
		addAction(actionComponent);

		return actionComponent;
	}

	public void addAction(JComponent component) {
		FormLayout fl = (FormLayout) getLayout();

		fl.appendRow(FormFactory.PREF_ROWSPEC);

		// The row index is the new row count, so the component lands in the row just appended:
		// with two rows already present, the next component goes in row 3.
		CellConstraints cc = new CellConstraints(1, fl.getRowCount());
		cc.insets = new Insets(0, 2, 0, 2);
		add(component, cc);
	}

	private JComponent createActionComponent(final Action action) {
		// The visible text is the short description, not the "Name" value used for setName.
		String name = (String) action.getValue(Action.SHORT_DESCRIPTION);
		Icon icon = getIconFor(action);

		final JLabel label = new JLabel(name, icon, SwingConstants.LEADING) {
			public void updateUI() {
				super.updateUI();
				// This background is reapplied whenever the look and feel changes, and it only
				// shows while the hover handlers keep the label opaque.
				setBackground(UIManager.getColor("MenuItem.selectionBackground"));
			}
		};
		label.setBorder(BorderFactory.createEmptyBorder(3, 0, 2, 0));
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		label.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent event) {
				label.setForeground(UIManager.getColor("MenuItem.selectionForeground"));
				label.setOpaque(true);
			}

			public void mouseExited(MouseEvent event) {
				label.setForeground(UIManager.getColor("Label.foreground"));
				label.setOpaque(false);
			}

			public void mousePressed(MouseEvent event) {
				// Fires on press rather than on click, with this panel as the source and a null
				// command string.
				action.actionPerformed(new ActionEvent(TaskListPanel.this, ActionEvent.ACTION_PERFORMED, null));
			}

		});
		return label;
	}

	private Icon getIconFor(Action action) {
		Icon icon = (Icon) action.getValue(Action.SMALL_ICON);
		// Actions without a SMALL_ICON get the green arrow icon.
		return null == icon ? defaultIcon : icon;
	}
}
