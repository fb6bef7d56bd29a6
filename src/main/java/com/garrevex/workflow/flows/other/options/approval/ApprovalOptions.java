/*
 * Provides the user-level options page for approval settings. Each call to getViewComponents
 * builds one tab holding a new ApprovalOptionsController and keeps it in a field, so save can pass
 * the call on to it. destroyViewComponents drops that reference. save returns OK once the
 * controller's save returns.
 */
package com.garrevex.workflow.flows.other.options.approval;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JComponent;

public class ApprovalOptions implements GarrevexOptionsPage
{
	public static final String NAME = "Attestasjon";

	/**
	 * Set as a side effect of getViewComponents and cleared by destroyViewComponents; while it is
	 * null, save writes nothing.
	 */
	private ApprovalOptionsController view;

	
	@Override
	public String getName()
	{
		return NAME;
	}

	@Override
	public Icon getSmallIcon()
	{
		return GarrevexIcons.getIcon("images/16/voucher_preferences.png");
	}

	@Override
	public String getTooltip()
	{
		return "Innstillinger for attesteringsbilde";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents()
	{
		// A fresh controller replaces any stored one, so save always writes from the most recently
		// built view.
		return new Pair[]
				{
					new Pair<>("Attesteringsbilde", (view = new ApprovalOptionsController()))
				};
	}

	@Override
	public void destroyViewComponents()
	{
		view = null;
	}

	@Override
	public GarrevexOptionsCategory getCategory()
	{
		return GarrevexOptionsCategory.APPROVAL;
	}

	@Override
	public SaveResult save()
	{
		if (view != null)
		{
			view.save();
		}
		return SaveResult.OK;
	}

	@Override
	public OptionsPageType getOptionsPageType()
	{
		return OptionsPageType.USER_OPTIONS_PAGE;
	}
}
