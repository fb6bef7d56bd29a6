package com.garrevex.gui.utilities;

import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.gui.IconBorder;

import com.jidesoft.swing.PartialSide;
import java.awt.Color;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * A Border utility class for easy creation of Borders etc
 * 
 */
public class BorderUtil {
	/**
	 * Creates a round cornered and titled border with the supplied text as title.
	 * @param text The title of the border.
	 * @return The round cornered titled border.
	 */
	public static Border createRoundCornerBorder(String text) {
		return BorderFactory.createTitledBorder(text);
	}
	
	/**
	 * Creates a <b>dark blue</b> colored top title matte border with a left inserted text title 
	 * @param text The text title of the border.
	 * @return The titled MatteBorder with the title text positioned in upper left corner.
	 */
	public static Border createTopTitleBorder(String text) {
		// Only the top edge is painted, one pixel thick, so the title sits on a single rule rather
		// than inside a box.
		Border b = BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0,64,128)), text);

		return b;
	}
	
	/**
	 * Creates a the specified color on the top title matte border with a left inserted text title
	 * @param text The text title of the border.
	 * @param color The color of the top matte border
	 * @return The titled MatteBorder with the title text positioned in upper left corner.
	 */
	public static Border createTopTitleBorder(String text, Color color) {
		return BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, color), text);
	}
	
	/**
	 * Creates a generic LineBorder with a  JideTitledBorder instance and a PartialEtchedBorder with the specified text.
	 */
	public static Border createLineBorder(String text) {
		return new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), text);
	}
	
	/**
	 * The parameter names are swapped relative to the four-argument overload: eastButton is passed
	 * as the west action and westButton as the east action, so callers get the first action on the
	 * west side.
	 */
	public static Border createButtonizedBorder(JComponent component, Action eastButton, Action westButton) {
		return createButtonizedBorder(component, westButton, eastButton, false);
	}

	public static Border createButtonizedBorder(JComponent component, Action eastButton) {
		return createButtonizedBorder(component, null, eastButton, false);
	}
	
	public static Border createButtonizedBorder(JComponent component,Action westButton, Action eastButton,boolean clearBorder) {
		return createButtonizedBorder(component, westButton, eastButton, clearBorder, false);
	}
	
	public static Border createButtonizedBorder(JComponent component,Action westButton, Action eastButton,boolean clearBorder, boolean ignoreComponentDisabled) {
		// An existing IconBorder is reused unless clearBorder is true, so a second call with
		// different actions returns the old border unchanged and ignores the new westButton and
		// eastButton.
		if (!clearBorder && component.getBorder() instanceof IconBorder) {
				return (IconBorder) component.getBorder();
		} else {
			// The new border replaces whatever border the component had, including an IconBorder
			// when clearBorder is true.
			IconBorder ib = new IconBorder(component, westButton, eastButton, false, false,ignoreComponentDisabled);
			component.setBorder(ib);
			return ib;
		}
	}

}
