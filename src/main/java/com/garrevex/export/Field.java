/*
 * Describes one column of a fixed-width record and formats values for it: convert turns a raw
 * string into a reformatted date, a padded value or a truncated one. Length, justify, padding and
 * date format fall back to the attached Template whenever the field's own value is unset (0 or
 * null).
 */
package com.garrevex.export;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Field 
{
	private String name=null;
	private int length=0;
	private String padding=null;
	private int justify=0;
	private Template template=null;
	private boolean staticText=false;
	private String text=null;
	private String dateFormat=null;
	private boolean decsymbol=true;
	/**
	 * Has an effect only when decsymbol is off, where it puts back a stripped minus sign.
	 */
	private boolean negativ= false;
	
	public Field()
	{
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
	}

	public final static int LEFT=1;
	public final static int RIGHT=2;
	
	public boolean isStatic()
	{
		return staticText;
	}
	
	public void setStatic(boolean stat)
	{
		staticText= stat;
	}
	
	public void setText(String text)
	{
		this.text= text;
	}
	
	public String getText()
	{
		return text;
	}
	
	
	public boolean isDecimalSymbol() 
	{
		return decsymbol;
	}
	
	public void setDecimalSymbol(boolean decsymbol) 
	{
		this.decsymbol=decsymbol;
	}
	
	public String getDateFormat() 
	{
		if ((dateFormat==null) && (template!=null))
			return template.getDateFormat();
		return dateFormat;
	}
	
	public void setDateFormat(String dateFormat) 
	{
		this.dateFormat=dateFormat;
	}
	
	public int getJustify() 
	{
		if ((justify==0) && (template!=null))
			return template.getJustify();
		return justify;
	}
	
	public void setJustify(int justify) 
	{
		this.justify=justify;
	}
	
	public int getLength() 
	{
		if ((length==0) && (template!=null))
			return template.getLength();
		return length;
	}
	
	public void setLength(int length) 
	{
		this.length=length;
	}
	
	public String getName() 
	{
		return name;
	}
	
	public void setName(String name) 
	{
		this.name=name;
	}
	
	public String getPadding() 
	{
		if ((padding==null) && (template!=null))
			return template.getPadding();
		return padding;
	}
	
	public void setPadding(String padding) 
	{
		this.padding=padding;
	}
	
	public Template getTemplate() 
	{
		return template;
	}
	
	public boolean isNegativ()
	{
		return negativ;
	}
	public void setTemplate(Template template) 
	{
		this.template=template;
	}
	
	public void setNegativ(boolean negativ)
	{
		this.negativ= negativ;
	}

	public String convert(String input)
	{
		// A null input becomes a single space, so it is padded or truncated like any other value.
		if (input==null)
			input=" ";
			
		String out="";
		
		String df= this.getDateFormat();
		
		if ((getLength()==0) && (df==null))
			return input;

		// The minus is located before stripping, because removing every non-digit also removes it:
		// -12.50 becomes 1250.
		int ic=input.indexOf("-"); 
		if (!decsymbol)
			input= input.replaceAll("[^0-9]","");	

		// The sign is restored only when it was stripped and negativ is set, giving "-1250".
		if ((ic!=-1) && (negativ) && (!decsymbol))
			input= "-"+input;	
		
		if (df!=null)
		{
			// The value is read in yyyy-MM-dd form and rewritten in the field's format; input that
			// fails to parse is reported on stderr and returned unchanged.
			SimpleDateFormat sdf= new SimpleDateFormat(df);
			SimpleDateFormat db= new SimpleDateFormat("yyyy-MM-dd");
			Date d=null;
			try {
				d=db.parse(input);
			} catch (Exception e)
			{
				System.err.println("date error "+e);
				return input;
			}	
			return sdf.format(d);
		}
						

		// Values at least as long as the field are cut, so length 3 turns 12345 into 123.
		if (input.length()>=this.getLength())
		{
			out=input.substring(0,this.getLength());
		}
		else
		{
			if (this.getJustify()==RIGHT)
			{
				// Padding is added once per missing character, so length 6 with padding 0 turns
				// 125 into 000125.
				int l= getLength()-input.length();
				for (int i=0;i<l;i++)
					out+=this.getPadding();
				out+=input;
			}
			else //LEFT
			{
				int l= getLength()-input.length();
				out+=input;
				for (int i=0;i<l;i++)
					out+=this.getPadding();
			}

		}
		
		
			
			return out;
	}

	private void jbInit() throws Exception {
	}

	
}
