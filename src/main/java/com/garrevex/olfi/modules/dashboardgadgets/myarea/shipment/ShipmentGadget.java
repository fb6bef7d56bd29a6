/*
 * Dashboard gadget whose content pane is a panel that rebuilds itself around a new
 * ForsendelseMainUI each time it is refreshed; the same icon path is loaded for both icon
 * arguments.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.shipment;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.ui.ForsendelseMainUI;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class ShipmentGadget extends LazyRefreshableGadget
{
	public ShipmentGadget()
	{
		super("Forsendelse", "Forsendelsemodulen", GarrevexIcons.getIcon("images/16/earth.png"), GarrevexIcons.getIcon("images/16/earth.png"));
		
		
	}
	

	@Override
	public Component createContentPane()
	{
		return new MyRefreshableShipmentPanel();
	}
	
	
	
	class MyRefreshableShipmentPanel extends JPanel implements Refreshable
	{
		public MyRefreshableShipmentPanel()
		{
			super(new BorderLayout());
			
			// Calling refresh here fills the panel on construction, so the first view already
			// holds a ForsendelseMainUI.
			refresh();
		}

		@Override
		public void refresh()
		{
			// Clearing first keeps the panel to a single child per refresh; revalidate and repaint
			// then lay out and draw the swapped-in component.
			removeAll();
			
			ForsendelseMainUI mainUI = new ForsendelseMainUI();
			add(mainUI);
			
			revalidate();
			repaint();
		}

		@Override
		public boolean isRefreshable()
		{
			return true;
		}
	}
}
