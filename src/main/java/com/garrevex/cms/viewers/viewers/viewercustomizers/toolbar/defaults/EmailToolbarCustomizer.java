/*
 * Adds a flat, icon-only button to the viewer's top-right toolbar that sends the "emailDocument"
 * bus command, but only when the current viewer reports support for that command. All three open
 * callbacks build the button the same way, so object, document and node openings behave alike, and
 * the button never captures the opened content.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public class EmailToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer
{
	private static final String source = "EmailToolbarCustomizer";

	public EmailToolbarCustomizer()
	{
		// Defaults passed unchanged to the superclass constructor: index -1, no separator, key
		// 'M'.
		this(-1, false, 'M');
	}

	public EmailToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key)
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
		// Returning null when the command is unsupported means no button is produced for this
		// opening.
		if (viewer.isCommandSupportedByCurrentViewer("emailDocument", null, source))
		{
			JideButton component = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/mail.png"))
			{
				{
					putValue(SHORT_DESCRIPTION, "Send på epost");
				}

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Sends an empty string as command data; the source tag identifies this
					// customizer on the bus.
					viewer.fireBusCommand("emailDocument", "", source);
				}
			});
			component.setButtonStyle(JideButton.FLAT_STYLE);
			return component;
		}
		return null;
	}
}
