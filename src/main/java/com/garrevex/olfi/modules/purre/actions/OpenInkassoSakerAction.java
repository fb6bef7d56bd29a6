/*
 * Action that creates a fresh InkassoController each time it is triggered and shows it as an
 * overlay titled "Inkasso" in the main panel it was built with; it sets no short description.
 */
package com.garrevex.olfi.modules.purre.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreMainPanel;
import com.garrevex.olfi.modules.purre.inkasso.ui.InkassoController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenInkassoSakerAction extends AbstractAction {

	private final PurreMainPanel mainForm;

	public OpenInkassoSakerAction(PurreMainPanel mainForm) {
		putValue(NAME, "Inkassosaker");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/check_red.png"));
		this.mainForm = mainForm;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		InkassoController controller = new InkassoController();
		mainForm.showOverlay(controller, "Inkasso");
	}
}
