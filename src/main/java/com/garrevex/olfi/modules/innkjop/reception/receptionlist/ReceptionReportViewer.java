package com.garrevex.olfi.modules.innkjop.reception.receptionlist;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * Right-hand pane of the reception dialog, which starts with a welcome panel. showReport clears
 * the pane and adds a progress panel. Inside initializeContent, that panel creates a viewer of
 * type "ReceptionReportViewer", adds its default customizers, views the chosen node and returns
 * the viewer's component. The purchase passed to the constructor is only stored.
 */
public class ReceptionReportViewer extends JPanel {

	private final hodeObject purchase;
	
	public ReceptionReportViewer(hodeObject purchase) {
		super(new BorderLayout());
		this.purchase = purchase;
		addWelcomePanel();
		setPreferredSize(new Dimension(640,600));
	}

	public void showReport(final rep_nodeObject node) {
		// In BorderLayout, add places each child in the center, so the old content is removed
		// first to keep exactly one child there.
		removeAll();
		add(new ProgressPanel(){
			public Component initializeContent() {
				ViewerController viewer = ViewerFactory.createViewer("ReceptionReportViewer");
				viewer.addDefaultViewerCustomizers();
				viewer.viewNodeWithProgress(node);
				return viewer.getViewerComponent();
			};
		});
		// Refreshes the look and layout after the content swap.
		updateUI();
	}
	
	private void addWelcomePanel(){
		removeAll();
		add(new WelcomePanel(
				"Mottaksrapport",
				"Velg hvilket mottak du ønsker å vise i listen til venstre",
				"I dette området vil mottaksrapporten du velger vises",
				GarrevexIcons.getIcon("images/32/help2.png"), new Action[0]));
		updateUI();
	}

}
