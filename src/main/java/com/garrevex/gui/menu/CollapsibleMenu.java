/*
 * A collapsible pane whose content is one vertically laid-out panel, to which callers append
 * hyperlink-style action buttons, arbitrary components or thin separator lines in call order. With
 * a non-empty id and restore enabled, the constructor registers a listener that writes "true" or
 * "false" to the property store under that id and the key "VerticalMenuCollapsed" on each collapse
 * or expand. It then reads that entry back to pick the starting state. In every other case, and
 * when nothing is stored, defaultCollapsed decides. The shorter constructors default to no icon,
 * to restore whenever the id is non-null, and to expanded.
 */
package com.garrevex.gui.menu;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.event.CollapsiblePaneAdapter;
import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class CollapsibleMenu extends CollapsiblePane {

	/**
	 * Key for the persisted collapsed state; may be null, in which case nothing is stored or read.
	 */
	private final String id;	
	/**
	 * Receives every item added through this class and is installed as the pane's content.
	 */
	private final JPanel panel;
	
	public CollapsibleMenu(String id, String title) {
		this(id, title, null);
	}
	
	public CollapsibleMenu(String id, String title, Icon icon) {
		// A non-null but empty id still gets no persistence, because the main constructor also
		// requires a non-empty id.
		this(id, title, icon, id != null);
	}

	public CollapsibleMenu(String id, String title, Icon icon, boolean restoreLastCollapsedState) {
		this(id, title, icon, restoreLastCollapsedState, false);
	}
	
	public CollapsibleMenu(String id, String title, Icon icon, boolean restoreLastCollapsedState, boolean defaultCollapsed) {
		super();
		
		panel = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
		
		this.setTitle(title);
		this.setTitleIcon(icon);

		this.id = id;

		if (id != null && restoreLastCollapsedState && !id.isEmpty()) {
			this.addCollapsiblePaneListener(new CollapsiblePaneAdapter() {
				@Override
				public void paneExpanded(CollapsiblePaneEvent cpe) {
					ConfigManager.getPropertyStore().putValue(true, false, id, "false", "VerticalMenuCollapsed");
				}
	
				@Override
				public void paneCollapsed(CollapsiblePaneEvent cpe) {
					ConfigManager.getPropertyStore().putValue(true, false, id, "true", "VerticalMenuCollapsed");
				}
			});
			
			// A missing or empty entry falls back to defaultCollapsed. Any other text parses
			// case-insensitively: "TRUE" collapses the pane, while "yes" or "1" expands it.
			String value = ConfigManager.getPropertyStore().getValue(true, false, id, "VerticalMenuCollapsed");
			if (value != null && !value.isEmpty()) {
				this.collapse(Boolean.parseBoolean(value));
 			} else {
 				this.collapse(defaultCollapsed);
 			}
		} else {
			this.collapse(defaultCollapsed);
		}
		
		setContentPane(panel);
		panel.setBorder(new EmptyBorder(3, 3, 3, 3));
		setStyle(0);
	}

	public String getId() {
		return id;
	}
	
	/**
	 * The cast holds because addMenuComponent returns its argument unchanged, here the button from
	 * createHyperlinkButton.
	 */
	public JideButton addMenuAction(Action action) {
		return (JideButton)addMenuComponent(createHyperlinkButton(action));
	}

	/**
	 * Appends after the items already present and returns the same component so the caller can
	 * keep configuring it.
	 */
	public Component addMenuComponent(Component component) {
		panel.add(component);
		return component;
	}
	
	/**
	 * Removes every item, separators included; the title, icon and collapsed state are left as
	 * they are.
	 */
	public void clearMenu() {
		panel.removeAll();
	}
	
	/**
	 * Static, so it returns a styled button that is not attached to any menu and can be used
	 * elsewhere.
	 */
	public static JideButton createHyperlinkButton(Action action) {
		JideButton button = new JideButton(action);
		button.setButtonStyle(JideButton.HYPERLINK_STYLE);
		button.setOpaque(false);
		button.setHorizontalAlignment(SwingConstants.LEADING);
		button.setRequestFocusEnabled(true);
		button.setFocusable(true);
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		return button;
	}

	
	/**
	 * Demo dialog; the null id means no property store is touched.
	 */
	public static void main(String[] args) {
		CollapsibleMenu collapsibleMenu = new CollapsibleMenu(null, "Jallmenyen", GarrevexIcons.getIcon("images/32/address_book.png"));

		collapsibleMenu.addMenuAction(new AbstractAction("Bokf\u00f8r", GarrevexIcons.getIcon("images/16/check_blue.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		
		collapsibleMenu.addSeparator();
		
		collapsibleMenu.addMenuAction(new AbstractAction("Bokf\u00f8r2", GarrevexIcons.getIcon("images/16/check_blue.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});

		
		
		collapsibleMenu.addMenuComponent(new JLabel("test"));
		collapsibleMenu.addMenuComponent(new JTextArea("jallajaljjaaaa", 5, 20));
		
		collapsibleMenu.addMenuAction(new AbstractAction("Bokf\u00f8r3", GarrevexIcons.getIcon("images/16/check.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});

		Component testComponent = new JScrollPane(collapsibleMenu);
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(testComponent);
		
		dialog.setMinimumSize(new Dimension(640, 480));

		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);

	}

	public void addSeparator() {
		// An empty label with a 3x3 preferred size whose only visible part is a one-pixel gray top
		// line, inset 3 px on the left and 4 px on the right.
		JLabel jLabel = new JLabel("");
		jLabel.setPreferredSize(new Dimension(3, 3));
		jLabel.setBorder(new CompoundBorder(new EmptyBorder(1, 3, 1, 4), BorderFactory.createMatteBorder(1, 0 ,0 ,0, Color.GRAY)));
		addMenuComponent(jLabel);
	}
}
