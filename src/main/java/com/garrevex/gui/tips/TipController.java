/*
 * Drives a tip panel: it finds placeholder components in a TipView by name, swaps in a wrapped
 * text area and a hyperlink button, and fills header and message from a Tip. init must run before
 * setTip, because setTip writes into the label and text area that init prepares. Every setTip,
 * including the first one from the constructor, notifies the registered TipListeners, so listeners
 * added after construction miss that first tip. Both the button and setRandomTip load a tip from
 * TipUtil.getRandomTip.
 */
package com.garrevex.gui.tips;

import com.jidesoft.swing.JideButton;
import com.garrevex.gui.components.NullScroll;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.tips.Tip;
import com.garrevex.tips.TipUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class TipController {

	private TipView view = new TipView();
	private Tip currentTip = null;
	private JLabel tipHeader = null;
	private JTextArea tipMessage = new JTextArea();
	private JideButton newTip = new JideButton();
	private static final String NEW_TIP_ID = "newTip";
	private static final String TIP_HEADER_ID = "tipHeader";
	private static final String TIP_MESSAGE_ID = "tipMessage";
	
	private final ArrayList<TipListener> tipListeners = new ArrayList<TipListener>();

	public TipController() {
		this(TipUtil.getRandomTip());
	}

	public TipController(Tip initalTip) {
		init();
		setTip(initalTip);
	}

	public TipView getView() {
		return view;
	}

	public Tip getCurrentTip() {
		return currentTip;
	}

	/**
	 * The tip must not be null, since its title and message are read directly.
	 */
	public void setTip(Tip tip) {
		this.currentTip = tip;
		tipHeader.setText(tip.getTitle());
		tipMessage.setText(tip.getMessage());
		fireTipLoadedEvent(tip);
	}

	public void setRandomTip() {
		setTip(TipUtil.getRandomTip());
	}

	private void init() {
		getTipHeaderComponent();
		setTipMessageComponent();
		setNewTipButton();
	}

	private void getTipHeaderComponent() {
		// The header stays the TipView placeholder label found by name, cast to JLabel, and only
		// its font changes.
		this.tipHeader = (JLabel) GroupUtil.getComponentByName(view, TIP_HEADER_ID);
		this.tipHeader.setFont(newTip.getFont().deriveFont(Font.BOLD | Font.ITALIC));
	}

	private void setTipMessageComponent() {
		tipMessage.setEditable(false);
		tipMessage.setLineWrap(true);
		tipMessage.setWrapStyleWord(true);
		tipMessage.setFocusable(false);
		tipMessage.setBorder(null);
		tipMessage.setOpaque(false);
		// The text area takes the placeholder's place inside a scroll with a vertical bar as
		// needed and no horizontal bar, so long tips wrap by word instead of widening the panel.
		GroupUtil.replaceComponent(view, TIP_MESSAGE_ID, new NullScroll(tipMessage, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, false));
	}


	private void setNewTipButton() {
		// The button replaces the placeholder before its action is set, and its bold font is
		// derived after the style is applied.
		GroupUtil.replaceComponent(view, NEW_TIP_ID, newTip);
		newTip.setAction(new AbstractAction("Nytt tips") {

			public void actionPerformed(ActionEvent e) {
				setRandomTip();
			}
		});
		newTip.setButtonStyle(JideButton.HYPERLINK_STYLE);
		newTip.setFont(newTip.getFont().deriveFont(Font.BOLD));
	}

	/**
	 * Listeners run in the order they were added, on the calling thread.
	 */
	public void fireTipLoadedEvent(Tip tip) {
		for (TipListener tipListener : tipListeners) {
			tipListener.tipLoaded(tip);
		}
	}

	public TipListener getTipListener(int index) {
		return tipListeners.get(index);
	}

	public boolean addTipListener(TipListener e) {
		return tipListeners.add(e);
	}

	public TipListener[] getTipListeners() {
		// Returns a new array, so changing it leaves the listener list as it was.
		return tipListeners.toArray(new TipListener[tipListeners.size()]);
	}

	/**
	 * Opens the panel alone in a dialog for a quick look.
	 */
	public static void main(String[] args) {
		final TipController t = new TipController();
		Component testComponent = t.getView();
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(testComponent);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);
	}
}
