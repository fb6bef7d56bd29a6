/*
 * Offers a chart-type chooser on the top-right toolbar: a split button whose menu holds one entry
 * per ChartComponent.ChartType, each sending "setChartType" with that constant on the viewer bus.
 * The button is made only when the current viewer supports that command, and the same getButton
 * serves all three open callbacks.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideSplitButton;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.javafx.chart.ChartComponent;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

public class GraphViewFunctionsCustomizer extends AbstractSingleButtonToolbarCustomizer
{
	private static final String source = GraphViewFunctionsCustomizer.class.getSimpleName();

	public GraphViewFunctionsCustomizer()
	{
		// No shortcut key is given: (char) 0 goes to the superclass along with index -1 and no
		// separator.
		this(-1, false, (char) 0);
	}

	public GraphViewFunctionsCustomizer(int index, boolean addSeparatorIfNeccessary, char key)
	{
		super(index, addSeparatorIfNeccessary, key);
	}

	@Override
	public ToolBar getToolbar(ViewerController viewer)
	{
		return viewer.getTopRightToolbar();
	}

	@Override
	public AbstractButton initItemObjectOpened(ViewerController viewer, String name, Object object)
	{
		return getButton(viewer);
	}

	@Override
	public AbstractButton initItemDocumentOpened(ViewerController viewer, String name, byte[] binaryData)
	{
		return getButton(viewer);
	}

	@Override
	public AbstractButton initItemNodeOpened(ViewerController viewer, String name, byte[] binaryData, rep_nodeObject node)
	{
		return getButton(viewer);
	}

	public AbstractButton getButton(ViewerController viewer)
	{
		try
		{
			if (!viewer.isCommandSupportedByCurrentViewer("setChartType", "", source))
			{
				return null;
			}
			JideSplitButton jideSplitButton = new JideSplitButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/pie-chart2.png"))
			{
				// Clicking the main part of the split button just opens its menu, so a type is
				// always picked from the list. The cast relies on the event source being the split
				// button itself.
				public void actionPerformed(ActionEvent e)
				{
					((JideSplitButton) e.getSource()).doClickOnMenu();
				}
			});

			for (ChartComponent.ChartType s : ChartComponent.ChartType.values())
			{
				// A failure for one chart type is printed and skipped, so the other types still
				// get menu entries.
				try
				{
					jideSplitButton.add(new AbstractAction(s.getTranslatedName())
					{
						public void actionPerformed(ActionEvent e)
						{
							viewer.fireBusCommand("setChartType", s, source);
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return jideSplitButton;
		}
		catch (Exception e)
		{
			// Any other failure while building falls through to null, leaving no button.
			e.printStackTrace();
		}
		return null;
	}
}
