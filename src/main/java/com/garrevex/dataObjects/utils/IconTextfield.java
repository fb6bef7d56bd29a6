/*
 * A text field that paints a status icon on top of itself when its text is exactly one of two
 * fixed values: an error image for one value and a check mark for the other. Pressing Enter in the
 * field calls the painter again.
 */
package com.garrevex.dataObjects.utils;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

public class IconTextfield extends JTextField implements ActionListener 
	
{
    private Image img;
    private Toolkit toolkit;

    public IconTextfield() 
    {
        // The field is ten columns wide, and its bounds take the preferred size at a fixed offset
        // of 10 pixels from the top.
        super(10);
        Dimension d = getPreferredSize();
        setBounds(0,10,d.width,d.height);

        // Pressing Enter in the field triggers a repaint
        this.addActionListener(this);
    }
    public void actionPerformed(ActionEvent actionevent)
    {
        this.paintComponent(getGraphics());         
    }

    // Draws a status icon depending on the text content
    public void paintComponent(Graphics g) 
    {
        // The text is drawn first. The icon then goes into a transparent ARGB buffer the size of
        // the field, which is copied over the field at its origin, so only the icon's pixels cover
        // the text.
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        int type = AlphaComposite.DST_OVER;
        AlphaComposite ac = AlphaComposite.getInstance(type);

        float alpha = 1.0f;
        

        Dimension d = getSize();

        int w = d.width;
        int h = d.height;
        toolkit = Toolkit.getDefaultToolkit();
        ImageIcon img = GarrevexIcons.getIcon("images/logos/error.gif");
        BufferedImage buffImg = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);

        Graphics2D gbi = buffImg.createGraphics();

        // The x positions 106 and 102 are fixed, so the icon lands at the same spot whatever the
        // width of the field.
        if(getText().equals("test"))
        	gbi.drawImage(img.getImage(),106,2, null);

        if(getText().equals("jonas"))
        {
        	Image img2 = GarrevexIcons.getIcon("images/16/check.png").getImage();
        	gbi.drawImage(img2,102,2,null );

        }
		g2d.drawImage(buffImg, null, 0, 0);

    }


}
