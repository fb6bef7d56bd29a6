/*
 * List renderer that keeps the default text and colours and, for DagbokFelt values, adds a tooltip
 * from getFelt and an icon chosen by felttype. The icon is scaled to a square matching the cell's
 * preferred height.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

public class JListCellRenderer extends DefaultListCellRenderer {

	@Override
  public Component getListCellRendererComponent(JList list,
      Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // The superclass call sets the text and colours and clears the icon for non-Icon values, so a
    // reused renderer does not keep the previous row's icon.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    Image image=null;
    if (value instanceof DagbokFelt) {
      DagbokFelt md = (DagbokFelt) value;
      // felttype 8 gives linjeskift.png, 7 gives add.png, 2 or 6 gives field.png, and any other
      // value gives intofield.png.
      if (md.getFelttype()==8) {
    	image=GarrevexIcons.getIcon("images/16/linjeskift.png").getImage();  
      }else if (md.getFelttype()==7) {
    	  image=GarrevexIcons.getIcon("images/16/add.png").getImage();
      }else if (md.getFelttype()==2||md.getFelttype()==6) {
    	  image=GarrevexIcons.getIcon("images/16/field.png").getImage();
      }else{
    	  image=GarrevexIcons.getIcon("images/16/intofield.png").getImage();
      }
      setToolTipText(md.getFelt());
    }
    if(image!=null){
    	// Preferred size is measured after the text is set and before the icon, and its height is
    	// used for both sides, so a cell 18 pixels high gets an 18x18 icon.
    	Dimension dimension = getPreferredSize();
    	double height = dimension.getHeight();
    	double width = dimension.getHeight();
    	image = image.getScaledInstance((int)width, (int)height, Image.SCALE_SMOOTH);
    	ImageIcon finalIcon = new ImageIcon(image);
    	setIcon(finalIcon);
    }
    return this;
  }
}
