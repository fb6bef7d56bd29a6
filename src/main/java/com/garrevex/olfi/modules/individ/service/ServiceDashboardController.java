/*
 * Sets up the service dashboard for one project, and its constructor registers nine gadgets with
 * the gadget manager, all reading from the given ProjectComponent. Five of them are kept in
 * defaultGadgets, and only these are placed on the active dashboard by defaultSetup. The individ
 * info gadget and the three report gadgets are registered but not placed there. The lazy gadgets
 * build their content only when createContentPane is called, loading the individ or a
 * JasperReports print for the project at that moment.
 */
package com.garrevex.olfi.modules.individ.service;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.dashboard.Gadget;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ServiceUtil;
import com.garrevex.olfi.modules.individ.service.dashboard.ServiceDetailsGadget;
import com.garrevex.olfi.modules.individ.service.dashboard.ServiceNotes;
import com.garrevex.olfi.modules.individ.ui.dashboard.IndividInfo;
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.AddressGadget;
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.KeyFiguresAccounting;
import com.garrevex.olfi.modules.project.gui.dashboard.gadgets.KeyFiguresOrder;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

public class ServiceDashboardController
		extends DashboardController
{
	public static final String DASHBOARD_ID = "serviceDashBoard";
	/**
	 * The order of this list sets the grid positions used in defaultSetup.
	 */
	private final List<Gadget> defaultGadgets = new ArrayList();

	public ServiceDashboardController(Overlayable overlayPanel, final ProjectComponent p)
	{
		super(DASHBOARD_ID);

		this.defaultGadgets.add(new ServiceDetailsGadget(p));
		this.defaultGadgets.add(new AddressGadget(p));
		this.defaultGadgets.add(new KeyFiguresOrder(p));
		this.defaultGadgets.add(new KeyFiguresAccounting(p));
		this.defaultGadgets.add(new ServiceNotes(p));

		getGadgetManager()
				.addGadget(
						new LazyRefreshableGadget("Individinfo", "Viser detaljer og fakta rundt individet", GarrevexIcons.getIcon("images/16/individ.png"), GarrevexIcons.getIcon("images/16/document_view.png"))
						{
							public Component createContentPane()
							{
								// Looks the individ up by the project head's individ id each time
								// the pane is built, so a rebuilt pane fetches it again.
								individObject individ = IndividUtil.getIndivid(p.getProjectHode().getIndividid());

								PresentationModel<individObject> model = new PresentationModel(individ);

								return new IndividInfo(model);
							}
						});

		// Registered after the individ info gadget and before the report gadgets, so registration
		// order is individ info, the five defaults, then the three reports.
		for (Gadget g : this.defaultGadgets)
		{
			getGadgetManager().addGadget(g);
		}

		getGadgetManager()
				.addGadget(
						new LazyRefreshableGadget("Service mottak", "", GarrevexIcons.getIcon("images/16/individ.png"), GarrevexIcons.getIcon("images/16/document_view.png"))
						{
							public Component createContentPane()
							{
								final ViewerController createViewer = ViewerFactory.createViewer("Service mottak");
								createViewer.addDefaultViewerCustomizers();

								// Loads the print from ServiceUtil for the project head's project
								// id; the viewer receives it under the print's name with a jrxml
								// extension ensured.
								JasperPrint jasperPrint = ServiceUtil.getServiceOrdre(p.getProjectHode().getProsjektid());

								createViewer.viewObject(FileUtil.ensureFileNameExtension(jasperPrint.getName(), "jrxml"), jasperPrint);

								// Zoom-to-fit is queued with invokeLater so it runs on the event
								// thread after createContentPane has returned the viewer
								// component, not while the pane is still being built.
								SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
										createViewer.fireBusCommand("zoomFitToScreen", "height", createViewer);
									}
								});

								return createViewer.getViewerComponent();
							}
						});

		getGadgetManager()
				.addGadget(
						new LazyRefreshableGadget("Arbeidsordre", "", GarrevexIcons.getIcon("images/16/individ.png"), GarrevexIcons.getIcon("images/16/document_view.png"))
						{
							public Component createContentPane()
							{
								final ViewerController createViewer = ViewerFactory.createViewer("Service Arbeidsordre");
								createViewer.addDefaultViewerCustomizers();

								// Same pattern as the gadget above, but with the print from
								// getServiceWorkOrdre.
								JasperPrint jasperPrint = ServiceUtil.getServiceWorkOrdre(p.getProjectHode().getProsjektid());

								createViewer.viewObject(FileUtil.ensureFileNameExtension(jasperPrint.getName(), "jrxml"), jasperPrint);

								SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
										createViewer.fireBusCommand("zoomFitToScreen", "height", createViewer);
									}
								});

								return createViewer.getViewerComponent();
							}
						});
		getGadgetManager()
				.addGadget(
						new LazyRefreshableGadget("Serviceetikett", "", GarrevexIcons.getIcon("images/16/individ.png"), GarrevexIcons.getIcon("images/16/document_view.png"))
						{
							public Component createContentPane()
							{
								final ViewerController createViewer = ViewerFactory.createViewer("Serviceetikett");
								createViewer.addDefaultViewerCustomizers();

								// Same pattern again, using the print from getServiceEtikett.
								JasperPrint jasperPrint = ServiceUtil.getServiceEtikett(p.getProjectHode().getProsjektid());

								createViewer.viewObject(FileUtil.ensureFileNameExtension(jasperPrint.getName(), "jrxml"), jasperPrint);

								SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
										createViewer.fireBusCommand("zoomFitToScreen", "height", createViewer);
									}
								});

								return createViewer.getViewerComponent();
							}
						});
	}

	protected void defaultSetup()
	{
		// With two columns, the third argument i % 2 alternates 0, 1 and the fourth i / 2 gives 0,
		// 0, 1, 1, 2. ServiceDetailsGadget and AddressGadget therefore share index 0, the two
		// key-figure gadgets share index 1, and ServiceNotes takes index 2.
		setColumnCount(2);

		int i = 0;

		for (Gadget g : this.defaultGadgets)
		{
			getGadgetManager().showGadget(g, getActiveDashboard(), i % 2, i / 2);

			i++;
		}
	}
}
