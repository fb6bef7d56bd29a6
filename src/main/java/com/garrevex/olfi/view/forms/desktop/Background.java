/*
 * Paints a background image loaded from the database, centered in the panel and scaled down when
 * it overflows. When no image is stored, the parent class paints its gradient instead. setBack
 * only reloads the image, so a repaint must follow it for the change to show.
 */
package com.garrevex.olfi.view.forms.desktop;

import com.jgoodies.swing.panels.GradientBackgroundPanel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;

public class Background extends GradientBackgroundPanel 
{
	protected Image backgroundImage = null;
	
	public Background()
	{
		super(false);
		setBack();
		updateUI();
	}

	public void setBack()
	{
		// A null icon clears the image, and painting then falls back to the gradient.
		ImageIcon ii = DesktopUtil.getBackgroundFromDatabase();
		if (ii != null)
			backgroundImage = ii.getImage();
		else
			backgroundImage = null;
		
	}
	/**
	 * Centers the image. If it overflows, it is scaled by the axis with the larger pixel overflow.
	 * Example: panel 800x600, image 1600x900 gives x -400, y -150; x < y selects width factor 0.5,
	 * so 800x450 is drawn at 0,75.
	 */
	public void paintComponent(Graphics g)
	{
		if (backgroundImage != null)
	    {
	        int y = (this.getHeight() - backgroundImage.getHeight(null)) / 2;
	        int x = (this.getWidth() - backgroundImage.getWidth(null)) / 2;
	        double scaleFactor = -1.0d;
	        // scale down only when the image does not fit the panel
	        if (x < 0 || y < 0)
	        {
	        	if (x < y)
	        		scaleFactor = (double)this.getWidth() / (double)backgroundImage.getWidth(null);
	        	else
	        		scaleFactor = (double)this.getHeight() / (double)backgroundImage.getHeight(null);
	        }
	        if (scaleFactor > 0)
	        {
	        	Graphics2D g2 = (Graphics2D) g;             
	            int newW = (int) (backgroundImage.getWidth(null) * scaleFactor);             
	            int newH = (int) (backgroundImage.getHeight(null) * scaleFactor);             
	            x = (this.getWidth() - newW) / 2;     
	            y = (this.getHeight() - newH) / 2;       
	            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);    
	            g2.drawImage(backgroundImage, x, y, newW, newH, null);  
	        }
	        else
			    g.drawImage(backgroundImage, x, y, this.getBackground(), null);
	    }
		else
		{
			super.paintComponent(g);
		}
	}
}
