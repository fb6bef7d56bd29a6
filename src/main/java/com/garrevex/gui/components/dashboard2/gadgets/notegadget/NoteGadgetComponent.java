package com.garrevex.gui.components.dashboard2.gadgets.notegadget;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.OverlayTextArea;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Komponent for gadget av lappen
 */
public class NoteGadgetComponent extends JPanel implements Refreshable {

	/**
	 * Id for lappen. Dette er fast, eksempelvis basert på brukeren og modulen.
	 */
	private final String noteId;

	/**
	 * Tekstfeltet.
	 *
	 */
	private final OverlayTextArea textArea = new OverlayTextArea();

	/**
	 * {@link DefaultOverlayable} som viser en grå hjelpetekst om hvem som ser
	 * lappen når tekstfeltet er tomt
	 */
	private final DefaultOverlayable overlayTextArea = new DefaultOverlayable(new ScrollPane(textArea));

	/**
	 * Hvis private er dette en privat lapp for brukeren, hvis ikke er den felles
	 * for alle
	 */
	private final boolean privateNote;

	private final NoteGadgetController controller;

	/**
	 * Komponenten er initialisert
	 */
	boolean inited = false;

	/**
	 * Oppretter komponent
	 * 
	 * @param noteId      id for komponenten. Denne bør være fast for samme brukere
	 *                    og lapper
	 * @param privateNote skal den være privat. Hvis ikke er den felles
	 */
	public NoteGadgetComponent(String noteId, boolean privateNote) {
		super(new BorderLayout());
		this.noteId = noteId;
		this.privateNote = privateNote;

		// The controller is created after noteId is set because its constructor reads it and loads
		// the saved text right away.
		controller = new NoteGadgetController(this, privateNote);

		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);

		// The overlay label uses StyledLabelBuilder markup; ":f:gray" sets the font colour to
		// gray.
		overlayTextArea.addOverlayComponent(StyledLabelBuilder.createStyledLabel("{"
				+ (privateNote ? "Tekst sees kun av din bruker" : "Tekst sees av alle brukere ") + ":f:gray}"));
		overlayTextArea.setMinimumSize(new Dimension(50, 50));

		// Background colour tells shared notes (blue) apart from private notes (yellow).
		if (!privateNote) {
			textArea.setBackground(new Color(225, 235, 242));
		} else {
			textArea.setBackground(new Color(255, 252, 215));
		}

		add(overlayTextArea);

	}

	public String getNoteId() {
		return noteId;
	}

	public DefaultOverlayable getOverlayTextArea() {
		return overlayTextArea;
	}

	public OverlayTextArea getTextArea() {
		return textArea;
	}

	@Override
	public void refresh() {
		controller.refresh();
	}

	@Override
	public boolean isRefreshable() {
		return true;
	}

	/**
	 * Lager en gadget
	 * 
	 * @param noteId       id for komponenten. Denne bør være fast for samme
	 *                     brukere eller java klasser
	 * @param privateNote       private lapper kun brukeren kan lage eller endre
	 */
	public static LazyRefreshableGadget createGadget(final String noteId, String gadgetName, String gadgetDescription,
			ImageIcon titleIcon, ImageIcon listIcon, final boolean privateNote) {
		LazyRefreshableGadget gadget = new LazyRefreshableGadget(gadgetName, gadgetDescription, titleIcon, listIcon) {

			@Override
			public Component createContentPane() {
				// A new component and controller are built each time the lazy gadget creates its
				// content pane.
				return new NoteGadgetComponent(noteId, privateNote);
			}
		};
		return gadget;

	}

	/**
	 * Lager en standard gadget
	 * 
	 * @param privateNote hvis true lages gadgeten kun tilgjengelig for denne
	 *                    brukeren, hvis ikke for alle
	 */
	public static LazyRefreshableGadget createGadget(String noteId, boolean privateNote) {
		LazyRefreshableGadget gadget;
		// Private and shared notes get different titles and icons; noteId is passed unchanged in
		// both cases.
		if (privateNote) {
			gadget = createGadget(noteId, "Min notatblokk", "Privat notisblokk for enkle notater", GarrevexIcons.getIcon("images/32/note.png"), GarrevexIcons.getIcon("images/16/note.png"),
					privateNote);
		} else {
			gadget = createGadget(noteId, "Felles notatblokk", "Felles notisblokk for enkle notater", GarrevexIcons.getIcon("images/32/megaphone.png"), GarrevexIcons.getIcon("images/16/megaphone.png"),
					privateNote);
		}
		return gadget;

	}
}
