/*
 * A right-aligned cell renderer that formats values with the given DecimalFormat, switching on
 * grouping and a "-" negative prefix. The constructor changes the formatter passed in. Negative
 * BigDecimals show in red and other BigDecimals in black. When visualizeZeroValues is false, a
 * zero BigDecimal shows blank text and its value appears as a tooltip.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.SwingConstants;

public class DecimalRenderer extends DefaultGarrevexRenderer {

	private final DecimalFormat formatter;
	private final boolean visualizeZeroValues;

	public DecimalRenderer(String pattern) {
		this(new DecimalFormat(pattern));
	}

	public DecimalRenderer(DecimalFormat formatter) {
		this(formatter, true);
	}

	public DecimalRenderer(DecimalFormat formatter, boolean visualizeZeroValues) {
		this.formatter = formatter;
		this.visualizeZeroValues = visualizeZeroValues;
		this.formatter.setNegativePrefix("-");
		formatter.setGroupingUsed(true);
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public void setValue(Object value) {

		if(value != null)
		{
			try {
				setText(formatter.format(value));

				// Values that are not BigDecimal are formatted but keep whatever foreground color
				// was set before.
				if (!(value instanceof BigDecimal))
					return;
					
				// compareTo is used so that 0.00 counts as zero, which equals would not do because
				// it also compares scale.
				if (visualizeZeroValues || ((BigDecimal)value).compareTo(BigDecimal.ZERO) != 0) 
				{
					if(((BigDecimal)value).compareTo(BigDecimal.ZERO) < 0)
					{
						setForeground(Color.red);
					}
					else
					{
						setForeground(Color.black);
					}	
				}
				else
				{
					setText("");
					setToolTipText(value.toString());
				}
			} catch (Exception e) {
			}
		}
		else
		{
			setText("");
		}
	}
}
