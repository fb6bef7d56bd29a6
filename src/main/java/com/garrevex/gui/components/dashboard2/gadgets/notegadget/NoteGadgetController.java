/*
 * Keeps a note's text area in step with the ConfigStore entry keyed by NOTES_CATEGORY plus noteId,
 * stored per user or shared depending on userSpecific. Text is loaded at construction, on refresh
 * and, for shared notes, on every focus gain. Edits and focus loss send events to a Store, whose
 * save writes only when the text differs from savedText. pauseSave is set while loading so the
 * document events from setText do not trigger a save.
 */
package com.garrevex.gui.components.dashboard2.gadgets.notegadget;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ConfigStore;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Kontroller som lagrer/laster ned notisblokkene fra config
 */
class NoteGadgetController {

	private final String noteId;

	/**
	 * Last text loaded or saved, used by save to skip unchanged writes; it is null when nothing is
	 * stored, so a later empty text "" still counts as changed.
	 */
	private String savedText = null;

	private final boolean userSpecific;

	private final NoteGadgetComponent view;

	public static final String NOTES_CATEGORY = "NOTES";

	private Store saver = new Store();

	/**
	 * true hvis lagring skal settes på pause
	 */
	private boolean pauseSave = false;

	/**
	 * Oppretter kontroller og legger til nødvendige lyttere
	 * 
	 * @param view         view lappen tilhører
	 * @param userSpecific skal notisen lagres brukerspesifikt eller for alle
	 */
	NoteGadgetController(final NoteGadgetComponent view, boolean userSpecific) {
		this.userSpecific = userSpecific;
		this.noteId = view.getNoteId();

		this.view = view;

		// Loading before the listeners are attached means this first setText fires no save events
		// at all.
		loadTextIntoComponent();

		view.getTextArea().getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				if (!pauseSave && view.getTextArea().getDocument().getLength() > 0) {
					view.getOverlayTextArea().setOverlayVisible(false);
					saver.saveEventReceived();
				}

			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				if (!pauseSave && view.getTextArea().getDocument().getLength() == 0) {
					view.getOverlayTextArea().setOverlayVisible(view.getTextArea().getText().length() == 0);
					saver.saveEventReceived();
				}
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				if (!pauseSave && view.getTextArea().getDocument().getLength() > 0) {
					view.getOverlayTextArea().setOverlayVisible(false);
					saver.saveEventReceived();
				}
			}
		});

		view.getTextArea().addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				view.getOverlayTextArea().setOverlayVisible(false);

				/*
				 * Er det et gadget som alle har tilgang til må teksten alltid hentes
				 * oppdatert
				 */
				if (!userSpecific) {
					// Shared notes are reloaded on focus so changes written by other users show up
					// before editing starts.
					System.out.println("skal hente inn tekst");
					loadTextIntoComponent();
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!pauseSave) {
					saver.saveEventReceived();
				}
			}
		});

		// The grey hint overlay is shown only when the loaded text is empty.
		view.getOverlayTextArea().setOverlayVisible(view.getTextArea().getText().length() == 0);

	}

	public void refresh() {
		loadTextIntoComponent();
	}

	private void loadTextIntoComponent() {
		// setText fires remove and insert events, and this flag makes those listeners skip them;
		// finally clears it even if loading throws.
		pauseSave = true;
		try {
			savedText = loadText();
			view.getTextArea().setText(savedText);
			System.out.println("hentet opp text: " + savedText);
		} finally {
			pauseSave = false;
		}
	}

	private String loadText() {
		ConfigStore store = ConfigManager.getConfigStore();
		if (store != null) {
			// For example, noteId "a" is stored under the key "NOTESa".
			return store.getClientConfig(userSpecific, false, NOTES_CATEGORY + noteId, String.class);
		} else {
			return null;
		}
	}

	private class Store extends AbstractMultipleEventStorer {
		public Store() {
			super(333, 111);
		}

		@Override
		public void save() {
			String textToSave = view.getTextArea().getText();
			// Repeated events with the same text, such as a focus loss right after a save, produce
			// no write.
			if (textToSave.equals(savedText)) {
				return;
			}
			ConfigStore store = ConfigManager.getConfigStore();
			if (store != null) {
				store.putClientConfig(textToSave, userSpecific, false, NOTES_CATEGORY + noteId);
			}
			// savedText is updated even when no store exists, so the same text is not tried again.
			savedText = textToSave;
		}
	}

}
