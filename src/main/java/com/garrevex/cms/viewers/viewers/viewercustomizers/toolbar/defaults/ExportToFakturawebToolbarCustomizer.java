/*
 * Adds a flat, icon-only button to the top-right toolbar that sends the "exportToFakturaweb" bus
 * command when clicked. The button is built on every kind of open, but only when the current
 * viewer supports that command and a nonzero company id is set in FakturaWebOptions.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public class ExportToFakturawebToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer
{
	/**
	 * This bus source tag differs from the class name, so listeners that filter on the source must
	 * use this exact string.
	 */
	private static final String source = "FakturawebExportToolbarCustomizer";

	public ExportToFakturawebToolbarCustomizer()
	{
		// Defaults passed to the superclass constructor: index -1, no separator, key 'U'.
		this(-1, false, 'U');
	}

	public ExportToFakturawebToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key)
	{
		super(index, addSeparatorIfNeccessary, key);
	}

	@Override
	public ToolBar getToolbar(final ViewerController viewer)
	{
		return viewer.getTopRightToolbar();
	}

	@Override
	public JButton initItemObjectOpened(final ViewerController viewer, String name, Object object)
	{
		return createButton(viewer);
	}

	@Override
	public JButton initItemDocumentOpened(final ViewerController viewer, String name, byte[] binaryData)
	{
		return createButton(viewer);
	}

	@Override
	public JButton initItemNodeOpened(final ViewerController viewer, String name, byte[] binaryData, rep_nodeObject node)
	{
		return createButton(viewer);
	}

	public JButton createButton(final ViewerController viewer)
	{
		// Both checks must pass; a company id of 0 yields null and so no button, even when the
		// viewer supports the export.
		if (viewer.isCommandSupportedByCurrentViewer("exportToFakturaweb", null, source) && FakturaWebOptions.getGarrevexWsCompanyId() != 0)
		{
			JideButton component = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/garrevex_web.png"))
			{
				{
					putValue(SHORT_DESCRIPTION, "Send til zerp.no");
				}

				public void actionPerformed(ActionEvent e)
				{
					// Fires with an empty string as command data.
					viewer.fireBusCommand("exportToFakturaweb", "", source);
				}
			});
			component.setButtonStyle(JideButton.FLAT_STYLE);
			return component;
		}
		return null;
	}
}
