/*
 * Supplies a user-level options page whose only view is an ApprovalOptionsController panel.
 * getViewComponents creates that panel and keeps it in view; save passes the call on to the panel
 * only while it exists. destroyViewComponents drops the panel, so a save after it stores nothing.
 * save reports OK in every case.
 */
package com.garrevex.workflow.flows.incominginvoice.options.approval;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JComponent;

public class ApprovalOptions implements GarrevexOptionsPage {

	public static final String NAME = "Attestasjon";
	/**
	 * Null until getViewComponents runs, and null again after destroyViewComponents.
	 */
	private ApprovalOptionsController view;

	public ApprovalOptions() {
	}

	public String getName() {
		return NAME;
	}

	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/voucher_preferences.png");
	}

	public String getTooltip() {
		return "Innstillinger for attesteringsbilde";
	}

	public Pair<String, JComponent>[] getViewComponents() {
		return new Pair[]{
			new Pair<String, JComponent>("Attesteringsbilde", this.view = new ApprovalOptionsController())};	}

	public void destroyViewComponents() {
		view = null;
	}

	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.APPROVAL;
	}

	public SaveResult save() {
		if (view != null) {
			view.save();
		}
		return SaveResult.OK;
	}

	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.USER_OPTIONS_PAGE;
	}
}
