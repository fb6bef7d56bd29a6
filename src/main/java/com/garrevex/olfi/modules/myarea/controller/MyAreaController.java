/*
 * Wraps the My Area dashboard in a form with its banner hidden: an OverlayPanel holds a scrolling
 * MyAreaDashboardHolder, and the same panel is handed to the dashboard as its Overlayable.
 */
package com.garrevex.olfi.modules.myarea.controller;

import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.olfi.modules.dataForms.BanneredDataForm;

import javax.swing.JScrollPane;

public class MyAreaController extends BanneredDataForm
{
	private MyAreaDashboardHolder dashboard;
	private OverlayPanel panel = new OverlayPanel();

	private boolean firstRefresh = true;
	
	public MyAreaController()
	{
		super ("MyAreaController", "Mitt område", null, null);
		dashboard = new MyAreaDashboardHolder (panel);
		panel.setContentPane (new JScrollPane (dashboard));
		setView (panel);
		getBannerPanel().setVisible (false);
	}
	
	/**
	 * Refreshes only the gadgets the dashboard is currently showing.
	 */
	public void refreshAllGadgets()
	{
		dashboard.refreshAllShowingGadgets();
	}
	
	@Override
	public void activate()
	{

		if (!firstRefresh)
		{
		}
		firstRefresh = false;
	}
}
