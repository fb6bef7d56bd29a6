package com.garrevex.export;

/**
 * A named set of column defaults (length, padding, justify, or a date format) that the fields of
 * an export or import definition can refer to.
 */
public class Template 
{
	public final static int NORMAL=1;
	public final static int DATE=2;

	private String name=null;
	/**
	 * The constructor overwrites this. Any int is kept, not only NORMAL or DATE.
	 */
	private int type=NORMAL;
	/**
	 * Until set, length and justify are 0, and padding and the date format are null.
	 */
	private int length=0;
	private String padding=null;
	private int justify=0;
	private String dateFormat=null;

	public Template(String name, int type)
	{
		this.name= name;
		this.type= type;
	}

	public String getDateFormat() 
	{
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) 
	{
		this.dateFormat=dateFormat;
	}

	public int getJustify() 
	{
		return justify;
	}

	public void setJustify(int justify) 
	{
		this.justify=justify;
	}

	public int getLength() 
	{
		return length;
	}

	public void setLength(int length) 
	{
		this.length=length;
	}

	public String getPadding() 
	{
		return padding;
	}

	public void setPadding(String padding) 
	{
		this.padding=padding;
	}
}
