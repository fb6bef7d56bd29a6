/*
 * Defines the My Area dashboard: the constructor registers each available gadget with the gadget
 * manager, passing the shared Overlayable to those that take one, and adds developer-mode and
 * project-mode extras only when those flags are set. Registering a gadget does not place it;
 * defaultSetup shows just the gadgets collected in defaultGadgets, laid out in two columns.
 */
package com.garrevex.olfi.modules.myarea.controller;

import com.jidesoft.dashboard.Gadget;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.customerturonover.CustomerTurnoverGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.mycustomers.MyCustomersGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myorders.MyOrdersGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports.MyReportListGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports.VoucherApprovedReportGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports.VoucherRejectedReportGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports.VoucherUnderApprovalReportGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myshortcuts.MyShortcutTable;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myshortcuts.MyShortcutsGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.mytaskslist.MyTasksListGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.posts.AllOpenProjectPostsGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.posts.MyOpenProjectPostsGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.salespersonturonvergadget.SalesPersonTurnoverGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.salessum.TotalSalesSumGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.servicesearch.SearchForServiceGadget;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.shipment.ShipmentGadget;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.list.StorageStatusGadget;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.list.allregisterssearch.PrimaryRegisterSearchGadget;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.customer.CustomerBalanceSearch;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.customer.CustomerSearch;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.order.OrderSearch;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.supplier.SupplierBalanceSearch;
import com.garrevex.olfi.modules.leverandor.dashboard.gadget.SuppliersWithExtendedDataFactory;
import com.garrevex.workflow.ui.approval.MyVoucherApprovals;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class MyAreaDashboardHolder extends DashboardController
{
    public static final String DASHBOARD_ID = "MyAreaDashboardHolder2";
	
	/**
	 * Gadgets placed by defaultSetup, in insertion order: the voucher approvals first, then the
	 * shortcuts gadget.
	 */
	private final List<Gadget> defaultGadgets = new ArrayList<Gadget>();
	
	public MyAreaDashboardHolder (Overlayable overlayPanel)
	{
		super (DASHBOARD_ID);
		
		// The task list is registered but not added to defaultGadgets, so it is not part of the
		// default layout.
		MyTasksListGadget tasks = new MyTasksListGadget (overlayPanel);
		getGadgetManager().addGadget (tasks);
		
		// Kept in defaultGadgets as well as registered, which makes it the first default gadget.
		MyVoucherApprovals myVoucherApprovals = new MyVoucherApprovals (overlayPanel);
		defaultGadgets.add (myVoucherApprovals);
		getGadgetManager().addGadget (myVoucherApprovals);
	
		// Two note gadgets under separate keys; the boolean is true for the private one and false
		// for the public one.
		getGadgetManager().addGadget (NoteGadgetComponent.createGadget ("myAreaPrivateNote", true));
		getGadgetManager().addGadget (NoteGadgetComponent.createGadget ("myAreaPublicNote", false));
		getGadgetManager().addGadget (new MyReportListGadget (overlayPanel));
		getGadgetManager().addGadget (new VoucherApprovedReportGadget (overlayPanel));
		getGadgetManager().addGadget (new VoucherRejectedReportGadget (overlayPanel));
		getGadgetManager().addGadget (new VoucherUnderApprovalReportGadget (overlayPanel));
		getGadgetManager().addGadget (new MyOrdersGadget (overlayPanel));
		getGadgetManager().addGadget (new MyCustomersGadget (overlayPanel));
		getGadgetManager().addGadget (new CustomerTurnoverGadget (overlayPanel));
		getGadgetManager().addGadget (new SalesPersonTurnoverGadget (overlayPanel));
		getGadgetManager().addGadget (new StorageStatusGadget (overlayPanel));
		getGadgetManager().addGadget (new CustomerSearch (overlayPanel));
		getGadgetManager().addGadget (new CustomerBalanceSearch (overlayPanel));
		getGadgetManager().addGadget (new SupplierBalanceSearch (overlayPanel));
		getGadgetManager().addGadget (new OrderSearch (overlayPanel));
		getGadgetManager().addGadget (new TotalSalesSumGadget ());
		// Extra gadgets registered only in developer mode, including an anonymous lazy gadget
		// whose content is built in createContentPane.
		if (Workbench.isDeveloperMode())
		{
			getGadgetManager().addGadget (new PrimaryRegisterSearchGadget (overlayPanel));
			getGadgetManager().addGadget (new MyShortcutTable (overlayPanel));
			getGadgetManager().addGadget (new ShipmentGadget ());
			getGadgetManager().addGadget (new LazyRefreshableGadget ("selectionTest", "TestSelection", GarrevexIcons.getIcon("images/logos/logo_48x48.png"), GarrevexIcons.getIcon("images/logos/logo_16x16.png"))
			{
				@Override
				public Component createContentPane()
				{
					// Paginated table of leverandorObject rows under the key supptest, using the
					// recipe from SuppliersWithExtendedDataFactory.
					return new GarrevexTablePaginationImplementation (new EntityServiceSelectionPagination ("supptest", SuppliersWithExtendedDataFactory.getRecipe(), leverandorObject.class));
				}
			});
		}
		// The project post gadgets are registered only when the project flag is on.
		if (Workbench.isProsjekt())
		{
			getGadgetManager().addGadget (new MyOpenProjectPostsGadget (overlayPanel));
			getGadgetManager().addGadget (new AllOpenProjectPostsGadget (overlayPanel));
		}
		
		MyShortcutsGadget myShortcutsGadget = new MyShortcutsGadget ();
		getGadgetManager().addGadget (myShortcutsGadget);
		getGadgetManager().addGadget (new SearchForServiceGadget (overlayPanel));
		// Added after MyVoucherApprovals, so it takes the second default slot.
		defaultGadgets.add (myShortcutsGadget);
		
	}
	
	/**
	 * Lays out the default gadgets two per row: index i goes to column i % 2 and slot i / 2.
	 */
	@Override
	protected void defaultSetup ()
	{
		setColumnCount (2);
		int i = 0;
		for (Gadget g : defaultGadgets)
		{
			// With the two defaults, MyVoucherApprovals (i = 0) gets column 0, slot 0 and
			// MyShortcutsGadget (i = 1) gets column 1, slot 0; a third default would go to column
			// 0, slot 1.
			getGadgetManager ().showGadget (g, getActiveDashboard(), i % 2, i/2);
			i++;
		}
	}
}
