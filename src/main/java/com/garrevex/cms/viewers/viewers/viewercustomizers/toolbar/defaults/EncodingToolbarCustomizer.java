/*
 * Places a labelled encoding dropdown on the viewer's top-left toolbar and keeps it in two-way
 * sync with the viewer through its command bus. install and dispose add and remove this object as
 * a bus listener, and each open callback funnels into documentOpened, which builds the picker only
 * when the viewer supports "setEncoding". User selections go out as "setEncoding" commands, and
 * incoming "encodingChanged" events are pushed back into the picker.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerCustomizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;

import javax.swing.JLabel;

/**
 * A default toolbar customizer that creates and renders a encoding-picker dropdown the toolbar
 */
public class EncodingToolbarCustomizer implements ViewerCustomizer, ViewerBusListener
{
	private boolean addSeparator;
	private static final String clientProperty = "EncodinglToolbarCustomizer";
	/**
	 * Replaced on every supported open, so bus events always act on the most recently built
	 * picker; it stays null until the first one.
	 */
	private RememberingEncodingPicker rememberingEncodingPicker;

	public EncodingToolbarCustomizer()
	{
		this(false);
	}

	/**
	 * Creates and renders a encoding-picker dropdown the toolbar
	 * 
	 * @param addSeparatorIfNeccessary
	 *            adds a separator before the encoding-picker (unless the separator already exists)
	 */
	public EncodingToolbarCustomizer(boolean addSeparatorIfNeccessary)
	{
		this.addSeparator = addSeparatorIfNeccessary;
	}

	@Override
	public void objectOpened(final ViewerController viewer, String name, Object object)
	{
		// Objects carry no bytes, so null is passed as binary data.
		documentOpened(viewer, name, null);
	}

	@Override
	public void documentOpened(final ViewerController viewer, String name, byte[] binaryData)
	{
		if (viewer.isCommandSupportedByCurrentViewer("setEncoding", null, clientProperty))
		{
			ToolBar toolbar = getToolbar(viewer);
			ZPanel zPanel = new ZPanel();
			String defaultEncoding = Charset.defaultCharset().name();

			// The picker key is the name cut to at most 41 chars: a 60-char name uses its first
			// 41, while a 10-char name is used whole. A null name throws here.
			rememberingEncodingPicker = new RememberingEncodingPicker(name.substring(0, Math.min(41, name.length())), defaultEncoding, false, false, false);
			zPanel.setMaximumSize(new Dimension(175, 25));
			zPanel.add(new JLabel("Enkoding: "), BorderLayout.WEST);
			zPanel.add(rememberingEncodingPicker);
			if (addSeparator)
			{
				PageNavigationToolbarCustomizer.addSeparatorIfNeccessary(toolbar);
			}
			// Inserted at position 0, ahead of the items already on the toolbar.
			toolbar.add(zPanel, null, 0);
			toolbar.setVisible(true);
			rememberingEncodingPicker.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					viewer.fireBusCommand("setEncoding", rememberingEncodingPicker.getSelectedItem(), clientProperty);
				}
			});
			// If the picker starts out on something other than the platform default charset, the
			// command is fired at once so the viewer matches the picker without the user touching
			// it.
			if (!rememberingEncodingPicker.getSelectedItem().equals(defaultEncoding))
			{
				viewer.fireBusCommand("setEncoding", rememberingEncodingPicker.getSelectedItem(), clientProperty);
			}
		}
	}

	@Override
	public void nodeOpened(ViewerController viewer, String name, byte[] binaryData, rep_nodeObject node)
	{
		documentOpened(viewer, name, binaryData);
	}

	/**
	 * Protected so subclasses can place the picker on another toolbar.
	 */
	protected ToolBar getToolbar(ViewerController viewer)
	{
		return viewer.getTopLeftToolbar();
	}

	@Override
	public void documentClosed(final ViewerController viewer)
	{
	}

	@Override
	public void dispose(ViewerController viewer)
	{
		viewer.removeViewerBusListener(this);
	}

	@Override
	public void install(ViewerController viewer)
	{
		viewer.addViewerBusListener(this);
	}

	@Override
	public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source)
	{
		// NOP
	}

	@Override
	public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source)
	{
		if ("encodingChanged".equals(eventId))
		{
			if (rememberingEncodingPicker != null)
			{
				rememberingEncodingPicker.setSelectedItem(eventData);
				// When the picker did not end up holding the event's value, its actionPerformed is
				// called with a null event.
				if (!rememberingEncodingPicker.getSelectedItem().equals(eventData))
				{
					rememberingEncodingPicker.actionPerformed(null);
				}
			}
		}
	}

}
