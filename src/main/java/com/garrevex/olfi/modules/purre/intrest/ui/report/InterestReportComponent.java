/*
 * Displays one JasperPrint in a report viewer, registered under the name "renteliste.jrpxml". A
 * right-hand "Rutiner" menu holds a "Bekreft utskrift" action, which calls the caller's
 * ApprovedCallback with false inside a progress task. The static mergePrints combines several
 * prints into one.
 */
package com.garrevex.olfi.modules.purre.intrest.ui.report;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.report.reportUtil;

import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

public class InterestReportComponent extends VerticalMenusWrapper{


	/**
	 * Starts from a new, empty JasperPrint and merges each print into it in list order through
	 * reportUtil.mergeReports; an empty list returns the empty print.
	 */
	public static JasperPrint mergePrints(List<JasperPrint> prints) {
		JasperPrint  newReport =  new JasperPrint();
		for(JasperPrint p : prints) {
			reportUtil.mergeReports(newReport, p);
		}

		return newReport;
	}

	/**
	 * Created at field initialisation, so the viewer exists before the constructor body configures
	 * it.
	 */
	private final ViewerController viewer = ViewerFactory.createViewer("purre");



	public static void main(String[] args) {
			}

	public InterestReportComponent(final ApprovedCallback callback, JasperPrint print) {
		super();

		// Customizers are added before the print is shown; after that, the viewer's component is
		// placed as the wrapped content.
		viewer.addDefaultViewerCustomizers();

		viewer.viewObject("renteliste.jrpxml", print);

		setContentWrapped(viewer.getViewerComponent());

		CollapsibleMenu routinesMenu = getRightMenu().createCollapsibleMenu("Rutiner", "Rutiner", GarrevexIcons.getIcon("images/24/gears.png"));
		routinesMenu.addMenuAction(new AbstractSimpleProgressAction("Bekreft utskrift", GarrevexIcons.getIcon("images/16/check.png")) {

			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog) {
				return new ProgressRunnable(progressDialog) {
					public void run() {
						// Always passes false for closeAfter.
						callback.printApproved(false);
					}
				};
			}
		});


	}
	/**
	 * The caller supplies this to react when the user confirms the printout from the menu.
	 */
	public static interface ApprovedCallback {
		public void printApproved(boolean closeAfter);
	}

}
