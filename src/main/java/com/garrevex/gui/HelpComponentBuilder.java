/*
 * Builds a help view by stacking titled blocks into one shared white content panel. Each add
 * method appends a block, in call order, made of a title border and a multi-line text, optionally
 * followed by a hotkey table or a column of hyperlink-style action buttons. buildPanel then wraps
 * that panel, optionally in a scroll pane, and adds a banner when a title is given.
 * HotKeyTableObject is the row bean for the hotkey table.
 */
package com.garrevex.gui;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Verktøy for å lage hjelpepaneler
 */
public class HelpComponentBuilder {

	/**
	 * Shared by every add method and by buildPanel. Blocks appear from top to bottom in the order
	 * they were added.
	 */
	private final JPanel contentPane = new WhitePanel(new VerticalLayout(5, VerticalLayout.BOTH));


	/**
	 * Legger til et panel med en tabell over hurtigtaster.
	 */
	public void addHotkeyHelp(String title, String infoText, final List<HotKeyTableObject> hotkeys) {
		final JPanel jPanel = new JPanel(new VerticalLayout(5, VerticalLayout.BOTH));
		jPanel.setOpaque(false);
		jPanel.setBorder(BorderUtil.createTopTitleBorder(title));
		jPanel.add(new MultilineLabel(infoText));

		// The anonymous subclass makes initializeRows return the caller's list itself, not a copy.
		final BeanTable<HotKeyTableObject> beanTable = new BeanTable<HotKeyTableObject>("hotkeys", new HotKeyTableObject()) {
			@Override
			public List<HotKeyTableObject> initializeRows() {
				return hotkeys;
			}
		};
		// Allows 16 pixels per row plus 20, capped at 4000: 10 hotkeys give 180 pixels, and 249 or
		// more give 4000.
		beanTable.setPreferredSize(new Dimension(300, Math.min(hotkeys.size() * 16 + 20, 4000)));
		// Focus is switched off on the table, so the help block takes no keyboard focus.
		beanTable.setShouldRequestFocus(false);
		beanTable.setFocusable(false);
		beanTable.setFocusCycleRoot(false);
		jPanel.add(beanTable);
		contentPane.add(jPanel);
	}

	public void addInformationBlock(String title, String infoText) {
		final JPanel jPanel = new JPanel(new VerticalLayout(5, VerticalLayout.BOTH));
		jPanel.setOpaque(false);
		jPanel.setBorder(BorderUtil.createTopTitleBorder(title));
		jPanel.add(new MultilineLabel(infoText));
		contentPane.add(jPanel);
	}

	public void addShortcutBlock(String title, String infoText, Action... actions) {
		final JPanel jPanel = new JPanel(new VerticalLayout(5, VerticalLayout.BOTH));
		jPanel.setOpaque(false);
		jPanel.setBorder(BorderUtil.createTopTitleBorder(title));
		jPanel.add(new MultilineLabel(infoText));
		// One grid row per action, so n actions give n equally tall rows of buttons.
		JPanel functionPanel = new ZPanel(new GridLayout(actions.length, 1));
		for (Action action : actions) {
			functionPanel.add(UiUtils.wrapInBorderLayoutPanels(getButton(action)));
		}
		// Indents the links 30 pixels from the left, with 10 pixels above and below.
		functionPanel.setBorder(new EmptyBorder(10, 30, 10, 0));
		jPanel.add(UiUtils.wrapInBorderLayoutPanels(functionPanel));
		contentPane.add(jPanel);
	}

	private JButton getButton(Action action) {
		JideButton button = new JideButton(action);
		button.setButtonStyle(JideButton.HYPERLINK_STYLE);
		// Actions that have no icon of their own get the default arrow icon.
		if (button.getIcon() == null) {
			button.setIcon(GarrevexIcons.getIcon("images/16/arrowGreen.gif"));
		}
		button.setForeground(Color.blue);
		return button;
	}

	public JComponent buildPanel() {
		// With no title, no banner is added.
		return buildPanel(null, null);
	}

	public JComponent buildPanel(String title, String subTitle) {
		// Uses the default help icon and wraps the content in a scroll pane.
		return buildPanel(title, subTitle, GarrevexIcons.getIcon("images/32/help2.png"), true);
	}

	public JComponent buildPanel(String title, String subTitle, ImageIcon icon, boolean withScroll) {
		JPanel rootView = new ZPanel();
		JPanel contentWrapper = new ZPanel();
		// The wrapper goes into the scroll pane, not contentPane itself. contentPane is added with
		// the NORTH constraint.
		contentWrapper.add(contentPane, BorderLayout.NORTH);
		if (withScroll) {
			rootView.add(new WhiteScroll(contentWrapper));
		} else {
			rootView.add(contentWrapper);
		}
		// subTitle and icon are used only when title is non-null.
		if (title != null) {
			rootView.add(new ZBanner(title, subTitle, icon), BorderLayout.NORTH);
		}
		return rootView;
	}

	/**
	 * Bean holding a function, its hot key and an optional comment for each table row. The
	 * no-argument constructor leaves all three null.
	 */
	public static class HotKeyTableObject {

		private String function;
		private String hotKey;
		private String comment;

		public HotKeyTableObject() {
		}

		public HotKeyTableObject(String function, String hotKey) {
			this.function = function;
			this.hotKey = hotKey;
		}

		public HotKeyTableObject(String function, String hotKey, String comment) {
			this.function = function;
			this.hotKey = hotKey;
			this.comment = comment;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getFunction() {
			return function;
		}

		public void setFunction(String function) {
			this.function = function;
		}

		public String getHotKey() {
			return hotKey;
		}

		public void setHotKey(String hotKey) {
			this.hotKey = hotKey;
		}
	}

}
