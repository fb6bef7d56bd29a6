/*
 * Action bound to one fixed order line that opens the structure editor for it inside an overlay.
 * The line, the overlay host and the order form are set at construction. Firing the action builds
 * a new StructureEdtior for that line and form and shows it on the overlayable, with a title
 * naming the product.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreFormInterface;
import com.garrevex.olfi.modules.ordre.customstructureeditor.StructureEdtior;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class OpenStructureEditorAction extends AbstractAction {

	/**
	 * The label and icon are set only when non-null; TOOLTIP is null, so SHORT_DESCRIPTION is
	 * never set.
	 */
	private static final String TITLE = "Editer strukturvare";
	private static final String TOOLTIP = null;
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/box_edit.png");
	private final Overlayable overlayable;
	private final linjeObject lineToEdit;
	private OrdreFormInterface ordreform;

	public OpenStructureEditorAction(Overlayable overlayable, OrdreFormInterface ordreform, linjeObject lineToEdit) {
		if (TITLE != null) {
			this.putValue(NAME, TITLE);
		}
		if (ICON != null) {
			this.putValue(SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			this.putValue(SHORT_DESCRIPTION, TOOLTIP);
		}
		this.overlayable = overlayable;
		this.ordreform = ordreform;
		this.lineToEdit = lineToEdit;
	}
	
	/**
	 * Always reports enabled, whatever the table selection, because the target line is fixed at
	 * construction.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		this.overlayable.showOverlay(new StructureEdtior(lineToEdit, ordreform), "Editering av struktur: " + lineToEdit.getVarenavn());
	}
}
