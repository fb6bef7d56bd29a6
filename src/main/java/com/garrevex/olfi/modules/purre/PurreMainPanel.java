package com.garrevex.olfi.modules.purre;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.olfi.modules.purre.actions.InterestCalculationAction;
import com.garrevex.olfi.modules.purre.actions.OpenInkassoSakerAction;
import com.garrevex.olfi.modules.purre.actions.OpenPurreOppsettAction;
import com.garrevex.olfi.modules.purre.actions.OpenPurreTextOppsettAction;
import com.garrevex.olfi.modules.purre.actions.OpenWorkingListAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Main panel of the reminder module: the purre dashboard, with a side menu of the reminder
 * actions. The actions show their screens as overlays on this panel.
 */
public class PurreMainPanel extends OverlayPanel {

	private final JPanel contentPane = new JPanel(new BorderLayout());
	/**
	 * Must stay below contentPane: fields are initialized in textual order, and the wrapper is
	 * built around contentPane.
	 */
	private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(contentPane);

	public PurreMainPanel() {
		super(new ZPanel());

		// The cast holds only while getContentPane returns the ZPanel passed to super.
		ZPanel wrapper = (ZPanel) getContentPane();
		wrapper.add(verticalMenusWrapper);

		CollapsibleMenu menu = verticalMenusWrapper.getLeftMenu().getCollapsibleMenu("purre", "Purring",
				GarrevexIcons.getIcon("images/16/document_attachment.png"));
		menu.addMenuAction(new OpenWorkingListAction(this));
		menu.addMenuAction(new InterestCalculationAction(this));
		menu.addMenuAction(new OpenInkassoSakerAction(this));
		menu.addMenuAction(new OpenPurreOppsettAction(this));
		// This action is the only one not given the panel.
		menu.addMenuAction(new OpenPurreTextOppsettAction());

		// Added without a constraint, so BorderLayout puts the dashboard in CENTER.
		contentPane.add(new PurreDashboardHolder(this));
	}
}
