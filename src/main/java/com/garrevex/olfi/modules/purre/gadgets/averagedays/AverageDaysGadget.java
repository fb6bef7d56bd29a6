/*
 * Dashboard entry for customers' average payment days, giving a title, a description and two icon
 * sizes; each call to createContentPane returns a new AverageDaysController.
 */
package com.garrevex.olfi.modules.purre.gadgets.averagedays;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

public class AverageDaysGadget extends LazyRefreshableGadget {

	public AverageDaysGadget() {
		super("Gjennomsnitt dager", "Gjennomsnittsbetalingsdager for kunder", GarrevexIcons.getIcon("images/32/calendar.png"), GarrevexIcons.getIcon("images/16/calendar.png"));
	}

	public Component createContentPane() {
		return new AverageDaysController();
	}

}
