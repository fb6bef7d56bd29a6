/*
 * Value holder for one table cell. It stores the value together with a data type code and optional
 * display settings: font style and size, colours, alignment, number format, tooltip, name and
 * action strings, each exposed through a getter and a setter. The typed public constructors choose
 * the type code from the Java type of the argument. All of them funnel into one private
 * constructor that sets the fields in a fixed order. Nothing here draws the cell; the settings are
 * only read back through the getters.
 */
package com.garrevex.gui.components.spantable;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;

public class GarrevexCell {

	private String tooltipText = null;

	private Object value = null;

	private boolean bold = false;

	private boolean italic = false;

	private DecimalFormat decimalFormat = null;

	private Color negativeNumberColor = null;

	/**
	 * Every public constructor replaces this initial JLabel with null, because each chain ends in
	 * the six-argument constructor with a null label. Only the private JLabel constructor keeps a
	 * label.
	 */
	private JLabel customFormat = new JLabel();

	/**
	 * Data type codes stored in formatType. CUSTOM is 0, which is also the field's default.
	 */
	private static int CUSTOM = 0;
	public static int TEXT = 1;
	public static int BIGDECIMAL = 2;
	public static int BIGINTEGER = 3;
	public static int BOOLEAN = 4;
	public static int ICON = 5;
	public static int DATE = 6;
	public static int DATETIME = 8;
	/**
	 * Alignment codes equal SwingConstants CENTER, LEFT and RIGHT (0, 2 and 4), so either set of
	 * constants can be passed to setHorizontalAdjustment.
	 */
	public static int CENTER = 0;
	public static int LEFT = 2;
	public static int RIGHT = 4;

	/**
	 * Holds one of the type codes. Subclasses and the package read it through getDataType.
	 */
	private int formatType = 0;

	private float fontSize = 0;

	private float relativeFontSize = 0;

	/**
	 * Null means no alignment has been chosen. Only setHorizontalAdjustment sets it, boxing the
	 * int.
	 */
	private Integer horizontalAdjustment = null;

	private Color background = null;

	private Color foreground = null;

	private String name = null;

	private String actionCommand = null;

	private String actionText = null;

	/**
	 * Plain strings get the type TEXT and are neither bold nor italic.
	 */
	public GarrevexCell(String value) {
		this(value, false, false);
	}

	public GarrevexCell(BigDecimal b) {
		this(b, BIGDECIMAL);
	}

	public GarrevexCell(BigInteger i) {
		this(i, BIGINTEGER);
	}

	/**
	 * Converts through the decimal string, so int, long and Integer all end up as BigInteger with
	 * the type BIGINTEGER. For example, 56 becomes BigInteger 56.
	 */
	public GarrevexCell(int i) {
		this(new BigInteger(Integer.toString(i)), BIGINTEGER);
	}

	public GarrevexCell(long i) {
		this(BigInteger.valueOf(i), BIGINTEGER);
	}

	/**
	 * A null argument throws NullPointerException at toString.
	 */
	public GarrevexCell(Integer i) {
		this(new BigInteger(i.toString()), BIGINTEGER);
	}

	public GarrevexCell(boolean b) {
		this(new Boolean(b), BOOLEAN);
	}

	public GarrevexCell(Icon i) {
		this(i, ICON);
	}

	public GarrevexCell(Date d) {
		this(d, DATE);
	}

	public GarrevexCell(Timestamp d) {
		this(d, DATETIME);
	}

	/**
	 * Accepts any value with a type code chosen by the caller; nothing checks that the code fits
	 * the value's class.
	 */
	public GarrevexCell(Object value, int objectType) {
		this(value, false, false, objectType);
	}

	private GarrevexCell(Object value, boolean bold, boolean italic) {
		this(value, bold, italic, TEXT);
	}

	private GarrevexCell(Object value, boolean bold, boolean italic, int format) {
		this(value, bold, italic, format, (float) 0.0, null);
	}

	private GarrevexCell(Object value, boolean bold, boolean italic, int format, float fontSize) {
		this(value, bold, italic, format, fontSize, null);
	}

	private GarrevexCell(Object value, JLabel customFormat) {
		this(value, false, false, CUSTOM, (float) 0.0, customFormat);
	}

	/**
	 * Every constructor ends here. Only the private five-argument constructor passes a font size
	 * other than 0.
	 */
	private GarrevexCell(Object value, boolean bold, boolean italic, int format, float fontSize, JLabel l) {
		setValue(value);
		setDataType(format);
		setBold(bold);
		setItalic(italic);
		setCustomFormat(l);
		setFontSize(fontSize);
	}

	public Object getValue() {
		return value;
	}

	private void setValue(Object value) {
		this.value = value;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public JLabel getCustomFormat() {
		return customFormat;
	}

	public void setCustomFormat(JLabel customFormat) {
		this.customFormat = customFormat;
	}

	protected int getDataType() {
		return formatType;
	}

	private void setDataType(int formatType) {
		this.formatType = formatType;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * Returns null until setHorizontalAdjustment has been called.
	 */
	public Integer getHorizontalAdjustment() {
		return horizontalAdjustment;
	}

	public void setHorizontalAdjustment(int horizontalAdjustment) {
		this.horizontalAdjustment = new Integer(horizontalAdjustment);
	}

	public Color getBackground() {
		return background;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public float getRelativeFontSize() {
		return relativeFontSize;
	}

	public void setRelativeFontSize(float relativeFontSize) {
		this.relativeFontSize = relativeFontSize;
	}

	public DecimalFormat getDecimalFormat() {
		return decimalFormat;
	}

	public void setDecimalFormat(DecimalFormat decimalFormat) {
		this.decimalFormat = decimalFormat;
	}

	public Color getNegativeNumberColor() {
		return negativeNumberColor;
	}

	public void setNegativeNumberColor(Color negativeNumberColor) {
		this.negativeNumberColor = negativeNumberColor;
	}

	public String getTooltipText() {
		return tooltipText;
	}

	public void setTooltipText(String tooltipText) {
		this.tooltipText = tooltipText;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getActionCommand() {
		return actionCommand;
	}

	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	public String getActionText() {
		return actionText;
	}

	public void setActionText(String actionText) {
		this.actionText = actionText;
	}
}
