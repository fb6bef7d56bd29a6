/*
 * Adds a flat, icon-only button to the top-right toolbar that sends the "openExternally" bus
 * command when clicked. It is built the same way on every kind of open, but only when the current
 * viewer supports that command.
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

public class OpenInOsToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer
{
	private static final String source = "OpenInOsToolbarCustomizer";

	public OpenInOsToolbarCustomizer()
	{
		// Defaults passed to the superclass constructor: index -1, no separator, key 'å'.
		this(-1, false, 'å');
	}

	public OpenInOsToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key)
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
		// Support is checked with null data, matching the null data sent on click.
		if (viewer.isCommandSupportedByCurrentViewer("openExternally", null, source))
		{
			JideButton component = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_view.png"))
			{
				{
					putValue(SHORT_DESCRIPTION, "Åpne i eksternt program");
				}

				public void actionPerformed(ActionEvent e)
				{
					// Sends null as command data, with the source tag naming this customizer.
					viewer.fireBusCommand("openExternally", null, source);
				}
			});
			// Tags the button with a client property whose key and value are both the source
			// string, so code holding the component can recognise it.
			component.putClientProperty("OpenInOsToolbarCustomizer", "OpenInOsToolbarCustomizer");
			component.setButtonStyle(JideButton.FLAT_STYLE);
			return component;
		}
		// Null when the command is unsupported, so no button is offered for this opening.
		return null;
	}
}
