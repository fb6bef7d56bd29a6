package com.garrevex.gui.components.overlayable;

import com.jidesoft.swing.DefaultOverlayable;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.JTextComponent;

/**
 * Skjuler overlayen (hjelpeteksten) over et tekstfelt når feltet får fokus, og viser den igjen når
 * fokus går bort fra et tomt felt.
 */
public class OverlayableFocusListener implements FocusListener {

	private final JTextComponent textComponent;
	private final DefaultOverlayable overlayable;

	public OverlayableFocusListener(JTextComponent textComponent, DefaultOverlayable overlayable) {
		this.textComponent = textComponent;
		this.overlayable = overlayable;
	}

	@Override
	public void focusGained(FocusEvent e) {
		overlayable.setOverlayVisible(false);
	}

	@Override
	public void focusLost(FocusEvent e) {
		overlayable.setOverlayVisible(textComponent.getText().isEmpty());
	}
}
