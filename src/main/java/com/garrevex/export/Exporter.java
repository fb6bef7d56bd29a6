/*
 * Drives a fixed-width export from an XML format descriptor. The constructor parses the descriptor
 * with this object as its own SAX handler, which collects a SQL query, named templates and an
 * ordered list of fields. hasMoreLines then runs the query and, for each row, passes every field's
 * converted value to nextField and then calls newLine, so subclasses implement those callbacks and
 * doExport. Any change made through setSql has to come before hasMoreLines runs the query.
 */
package com.garrevex.export;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.jData;

import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class Exporter extends DefaultHandler {
	
    private String descriptor;
    private String sql = null;
    private Hashtable templates;
    /**
     * Field definitions in descriptor order, which is the order of the nextField calls within each
     * row.
     */
    private Vector fields;
	private jData conn = null;
	private boolean initialized= false;
	private Hashtable currentRow;

	public abstract void doExport() throws ExporterException;
	public abstract void nextField(String name, String value);
	public abstract void newLine();
	
    /**
     Constructs an exporter and loads its format descriptor.

     @param filename name of the descriptor file below resources/factoringformats/,
     or null to skip loading a descriptor

     @exception ExporterException if the descriptor could not be loaded or parsed
     */
    public Exporter(String filename) throws ExporterException
    {
        // The prefix is added even when filename is null, but loading is then skipped, so sql
        // stays unset until setSql is called.
        descriptor = "resources/factoringformats/"+filename;
		templates= new Hashtable();
		fields= new Vector();
        if (filename != null)
            loadXML();
    }

	protected boolean hasMoreLines() throws ExporterException {
		try {
			if (!initialized)
			{
				conn = new jData();
				initialized=true;
				conn.query(sql);
			}

			// Every remaining row is handled in this one call, so true is returned only after the
			// whole result has gone through nextField and newLine.
			while (conn.gotoNext())
			{
				currentRow= conn.getRowasHashString();
				for (int i=0;i<fields.size();i++)
				{
					Field f= (Field)fields.get(i);
					// Columns are looked up by the upper-cased field name, and a missing or null
					// column becomes an empty string before conversion.
					String	str = (String)currentRow.get(f.getName().toUpperCase());
					if (str==null)
						str="";
					if (f.isStatic())
						nextField(f.getName(), f.getText());
					else
					{
						String tmp=f.convert(""+str);
						nextField(f.getName(), tmp);	
					}	
				}
				newLine();
			}
			
			return true;	
		} catch (Exception e)
		{
			// Any failure, including one from the subclass callbacks, is printed and rethrown as
			// ExporterException carrying the exception text.
			e.printStackTrace();
			throw new ExporterException(e.toString());
		}
		finally {
			if (conn!=null)
			{
				conn.close();
				conn= null;
			}	
		}
	}
    private void loadXML() throws ExporterException
    {
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			// Parsing with this object as the handler is what fills sql, templates and fields
			// through startElement.
			parser.parse(ResourceManager.getInputStream(descriptor), this);		
		} catch (Exception e)
		{
			throw new ExporterException(e.getMessage());	
		}

    }	
		
 	private void setSQL(Attributes atts) throws SAXException
	{
		// Only the first source element with an sql attribute counts, though setSql can still
		// replace the value.
		if (sql==null)
		{
			sql= atts.getValue("sql");
		}
	
	}

	public void setSql(String sql)
	{
		this.sql= sql;
	}

	public String getSql()
	{
		return sql;
	}


	private void newTemplate(Attributes atts) throws SAXException
	{
		String name = atts.getValue("name");
		if (name==null)
			throw new SAXException("Missing name parameter in template");
		
		String dateformat = atts.getValue("dateformat");
		String just = atts.getValue("justify");
		// A dateformat attribute makes this a date template, for which justify, length and padding
		// are optional and unused.
		if (just==null)
			if (dateformat==null) //this is only an error if this a normal template
				throw new SAXException("Missing justify parameter in template "+name);

		String length = atts.getValue("length");
		if (length==null)
			if (dateformat==null)
				throw new SAXException("Missing length parameter in template "+name);
			
		String padd = atts.getValue("padding");
		if (padd==null)
			if (dateformat==null)
				throw new SAXException("Missing padding parameter in template "+name);
		
		Template t= null;
		try {
			if (dateformat!=null)
			{
				t= new Template(name, Template.DATE);
				t.setDateFormat(dateformat);
			}
			else
			{
				t= new Template(name, Template.NORMAL);
				t.setLength(Integer.parseInt(length));
				t.setPadding(padd);
				if (just.equalsIgnoreCase("right"))
					t.setJustify(Field.RIGHT);
				else
					t.setJustify(Field.LEFT);
			}
			
			templates.put(name, t);
			
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new SAXException("Failed to create template "+name);
		}
		
	}

	private void newField(Attributes atts)throws SAXException 
	{
		
		String name = atts.getValue("name");
		if (name==null)
			throw new SAXException("Missing name parameter in field");
		String template = atts.getValue("template");
		
		// Without a template, length, justify and padding are all required; with one, each missing
		// value falls back to the template through Field's getters.
		String length = atts.getValue("length");
		if (length==null)
			if (template==null)
				throw new SAXException("Missing length and no template in field "+name);
			
		String just = atts.getValue("justify");
		if (just==null)
			if (template==null)
				throw new SAXException("Missing justify and no template in field "+name);
			
		String padd = atts.getValue("padding");
		if (padd==null)
			if (template==null)
				throw new SAXException("Missing padding and no template in field "+name);
			
		String decsymbol=atts.getValue("decsymbol");
		String datoformat= atts.getValue("dateformat");
		Field f= new Field();
		try {
			f.setName(name);
			f.setStatic(false);
			if (template!=null)	
				f.setTemplate((Template)templates.get(template));
			if (length!=null)
				f.setLength(Integer.parseInt(length));
			// The if/else below is the body of this check, so a missing justify leaves the field
			// at 0 and the template's value applies.
			if (just!=null)
			
		if (just.equalsIgnoreCase("right"))
			f.setJustify(Field.RIGHT);
		else
			f.setJustify(Field.LEFT);
			
			if (decsymbol!=null)
			{
				// Only the value off turns the decimal symbol off; any other value, or no
				// attribute, keeps it on.
				if (decsymbol.equalsIgnoreCase("off"))
					f.setDecimalSymbol(false);
				else
					f.setDecimalSymbol(true);
			}
			if (datoformat!=null)
				f.setDateFormat(datoformat);
			if (padd!=null)
				f.setPadding(padd);
			fields.add(f);
			
		} catch (Exception e)
		{
			throw new SAXException("Failed to create field "+name);
		}
	}

	private void newStatic(Attributes atts) throws SAXException
	{
		String text =  atts.getValue("text");
		if (text==null)
			throw new SAXException("Missing text parameter in static");
		
		Field f = new Field();
		f.setStatic(true);
		f.setText(text);
		fields.add(f);
	}
    public void startElement(
        String namespaceURI,
        String localName,
        String qName,
        Attributes atts)
        throws SAXException
    {
		//Handle source
		
		if (qName.equalsIgnoreCase("source"))
			setSQL(atts);

		if (qName.equalsIgnoreCase("template"))
			newTemplate(atts);
			
		if (qName.equalsIgnoreCase("field"))
			newField(atts);
			
		if (qName.equalsIgnoreCase("static"))
			newStatic(atts);

    }
	
		
}
