/*
 * Swing action that opens an empty structure editor for an order form. It fills in its name and
 * icon from constants when created, stays enabled at all times, and when triggered shows a new
 * StructureEdtior for the given form in the overlay with a Norwegian title.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreFormInterface;
import com.garrevex.olfi.modules.ordre.customstructureeditor.StructureEdtior;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

@SuppressWarnings("serial")
public class AddNewStructureAction extends AbstractAction {

	{
		if (TITLE != null)
			putValue(Action.NAME, TITLE);
		if (ICON != null)
			putValue(Action.SMALL_ICON, ICON);
		if (TOOLTIP != null)
			putValue(Action.SHORT_DESCRIPTION, TOOLTIP);

	}

	private static final String TITLE = "Opprett tom struktur";
	private static final String TOOLTIP = null;
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/box_add.png");

	private final Overlayable overlayable;
	private final OrdreFormInterface ordreform;

	public AddNewStructureAction(Overlayable overlayable, OrdreFormInterface ordreform) {
		super();
		this.overlayable = overlayable;
		this.ordreform = ordreform;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		overlayable.showOverlay(new StructureEdtior(ordreform), "Oppretting av ny strukturvare");
	}
}
