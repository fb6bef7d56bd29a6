/*
 * Builds the page in a BorderLayout: at the top a banner with the dialog look, which draws a
 * separator line under it, and in the centre a padded, transparent column holding the wrapping
 * info text and then a left-aligned column of buttons.
 */
package com.garrevex.gui.components;

import com.garrevex.gui.layout.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Startside for en modul eller et tomt område: et banner med tittel, undertittel og ikon, en
 * informasjonstekst, og en knapp for hver action under teksten. Null-actions hoppes over.
 */
public class WelcomePanel extends ZPanel {

	private final ZBanner banner;

	public WelcomePanel(String title, String subTitle, String info, ImageIcon icon, Action... actions) {
		super(new BorderLayout());
		// The white shows through because the content panels below are set non-opaque.
		setBackground(Color.WHITE);
		banner = new ZBanner(title, subTitle, icon, true);
		add(banner, BorderLayout.NORTH);

		ZPanel content = new ZPanel(new VerticalLayout(10, VerticalLayout.BOTH, VerticalLayout.TOP));
		content.setOpaque(false);
		content.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		// A null or empty info adds no text area.
		if (info != null && !info.isEmpty()) {
			JTextArea infoText = new JTextArea(info);
			// Read-only, wrapping at word breaks, transparent and borderless, so it reads as a
			// label that wraps.
			infoText.setEditable(false);
			infoText.setLineWrap(true);
			infoText.setWrapStyleWord(true);
			infoText.setOpaque(false);
			infoText.setBorder(null);
			content.add(infoText);
		}
		// actions is null only when a null array is passed explicitly; when no actions are given
		// the array is empty, and an empty button panel is still added.
		if (actions != null) {
			ZPanel buttons = new ZPanel(new VerticalLayout(3, VerticalLayout.LEFT, VerticalLayout.TOP));
			buttons.setOpaque(false);
			for (Action action : actions) {
				if (action != null) {
					JButton button = new JButton(action);
					button.setHorizontalAlignment(SwingConstants.LEFT);
					buttons.add(button);
				}
			}
			content.add(buttons);
		}
		// Added without a constraint, so under BorderLayout it fills the centre.
		add(content);
	}

	public ZBanner getBanner() {
		return banner;
	}
}
