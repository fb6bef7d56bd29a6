package com.garrevex.gui.components.overlayable;

import com.jidesoft.swing.DefaultOverlayable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Viser overlayen (hjelpeteksten) over et tekstfelt bare når feltet er tomt og ikke har fokus, og
 * oppdaterer det hver gang teksten endres.
 */
public class OverlayableEmptyDocumentListener implements DocumentListener {

	private final JTextComponent textComponent;
	private final DefaultOverlayable overlayable;

	public OverlayableEmptyDocumentListener(JTextComponent textComponent, DefaultOverlayable overlayable) {
		this.textComponent = textComponent;
		this.overlayable = overlayable;
		update();
	}

	private void update() {
		overlayable.setOverlayVisible(textComponent.getText().isEmpty() && !textComponent.hasFocus());
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		update();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		update();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		update();
	}
}
