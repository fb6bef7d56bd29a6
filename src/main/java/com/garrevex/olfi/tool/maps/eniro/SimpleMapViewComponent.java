/*
 * Panel that shows a map image fetched through a GPSLocationMapGetter. initializeContent downloads
 * the image and returns an image viewer of fixed minimum size. If the download throws an
 * IOException, it returns a centred text label instead. A getter swapped in with setLocationGetter
 * is used on the next initializeContent call.
 */
package com.garrevex.olfi.tool.maps.eniro;

import com.garrevex.cms.viewers.image.ImageViewer;
import com.garrevex.cms.viewers.image.viewers.ImageIOViewer;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Creates a simple viewer for maps
 *
 */
public class SimpleMapViewComponent extends ProgressPanel
{
	private GPSLocationMapGetter locationGetter;

	public SimpleMapViewComponent(final GPSLocationMapGetter locationGetter)
	{
		this.locationGetter = locationGetter;
	}

	public GPSLocationMapGetter getLocationGetter()
	{
		return this.locationGetter;
	}

	public void setLocationGetter(final GPSLocationMapGetter locationGetter)
	{
		this.locationGetter = locationGetter;
	}

	public Component initializeContent()
	{
		try
		{
			final ImageViewer viewer = new ImageViewer();
			viewer.setShowToolbarIfSupported(false);
			// The network fetch happens here; an IOException skips the sizing and casting below
			// and falls to noPicture.
			viewer.openBinaryStream(this.locationGetter.getImageStream(), "map.png");
			viewer.setPreferredSize(new Dimension(100, 100));
			viewer.setMinimumSize(new Dimension(100, 100));

			// The cast relies on the viewer having picked an ImageIOViewer for the png name.
			final ImageIOViewer v = (ImageIOViewer) viewer.getCurrentViewer();
			v.fitPageHeight();

			return viewer;
		}
		catch (final IOException ex)
		{
			return noPicture();
		}
	}

	private Component noPicture()
	{
		// Fallback component shown in place of the map.
		final JLabel jLabel = new JLabel("Kunne ikke laste inn kart!");
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel.setVerticalAlignment(SwingConstants.CENTER);
		return jLabel;
	}
}
