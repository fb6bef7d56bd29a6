/*
 * Provides a dashboard gadget that shows the current project's posts not yet invoiced onward,
 * split into a supplier tab and a customer tab. Each tab builds its table from PostUtil using the
 * project id and a true or false flag. The whole tabbed pane is rebuilt on each refresh, the first
 * time when the panel is created.
 */
package com.garrevex.olfi.modules.project.gui.dashboard.gadgets;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.components.view.interfaces.RefreshablePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.reports.ProjectReportView;
import com.garrevex.olfi.modules.project.reports.projectposts.AccountingPost;
import com.garrevex.olfi.modules.project.reports.projectposts.PostUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class ProjectPostsGadget extends LazyRefreshableGadget {
	private final ProjectComponent details;


	
	public ProjectPostsGadget(ProjectComponent details) {
		// The title and description are built here, so details must already return a project head
		// and a project object when the gadget is constructed.
		super("Prosjekt poster ikke viderefakturert", "Ikke viderefakturerte poster på prosjekt : "+details.getProjectHode().getProsjektid()+"-"+details.getProsjektObject().getNavn(),
				GarrevexIcons.getIcon("images/32/project.png"), GarrevexIcons.getIcon("images/16/project.png"));
		this.details = details;
	}

	/**
	 * Shows the project's posts not yet re-invoiced, split into supplier and customer tabs.
	 */
	@Override
	public Component createContentPane() {
		
		return new RefreshablePanel(new BorderLayout()) {
			{
				// Runs in the panel's instance initializer, so the tabs are built as soon as the
				// panel is created.
				refresh();
			}

			@Override
			public void refresh() {
				// The old pane is removed before the new one is added; revalidate and repaint then
				// show the replacement.
				removeAll();
		    	add(initializeContent());
		    	revalidate();
		    	repaint();
			}
			
			@Override
			public boolean isRefreshable() {
				return true;
			}

			@Override
			public Component initializeContent() {
				// Declared final so the anonymous tab constructors below can read it.
				final hodeObject projectHode = details.getProjectHode();
				StaticTabbedPane staticTabbedPane = new StaticTabbedPane("ProjectPostsGadget", 1, true);
				List<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();

				tabs.add(new DefaultTabComponentConstructor("Leverandører", GarrevexIcons.getIcon("images/16/factory.png")) {
					@Override
					public Component getComponent(StaticTabbedPane tab) {
						// Both tabs pass 0 and 0 as the first two arguments. The last flag is true
						// here and false in the customer tab, and the same flag is passed on to
						// createTable.
						List<AccountingPost> list = PostUtil.createAllNotVidrefakturertPostsForProject(0,0,projectHode.getProsjektid(),true);
						return ProjectReportView.createTable(list, true);
					}
				});

				tabs.add(new DefaultTabComponentConstructor("Kunder", GarrevexIcons.getIcon("images/16/businessmen.png")) {
					@Override
					public Component getComponent(StaticTabbedPane tab) {
						return ProjectReportView.createTable(PostUtil.createAllNotVidrefakturertPostsForProject(0, 0, projectHode.getProsjektid(), false),false);
					}
				});
				
				staticTabbedPane.initStaticTabbedPane(tabs);
				
				// The minimum of 100x100 and the preferred height of 300 set the pane's size
				// inside the gadget.
				staticTabbedPane.setMinimumSize(new Dimension(100, 100));
				staticTabbedPane.setPreferredSize(new Dimension(100, 300));

				return staticTabbedPane;
			}
		};
	}

}
