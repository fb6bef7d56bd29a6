/*
 * Panel that hosts the merchandise image editor for the given data. It rebuilds the editor
 * whenever "vareid" changes, because each controller captures the id only once.
 */
package com.garrevex.olfi.modules.varer.picture;

import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

public class MerchandiseImageForm extends JPanel
{

	private final ObjectData data;

	public MerchandiseImageForm(ObjectData data)
	{
		super(new BorderLayout());
		this.data = data;

		data.getPresentation().addPropertyChangeListener("vareid", new PropertyChangeListener()
		{

			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				load();
			}
		});

		load();
	}

	private void load()
	{
		// Clearing first keeps exactly one ProgressPanel in the BorderLayout centre after each
		// reload.
		removeAll();
		add(new ProgressPanel()
		{
			@Override
			public Component initializeContent()
			{
				// Each load builds a fresh layout and controller bound to the current presentation
				// model.
				MerchandiseImageLayout logisticsLayout = new MerchandiseImageLayout();
				new MerchandiseImageController(logisticsLayout, data.getPresentation());
				return logisticsLayout;
			}
		});
	}

}
