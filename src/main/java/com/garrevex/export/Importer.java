/*
 * Splits fixed-width text lines using an XML format descriptor. The constructor parses the
 * descriptor with this object as the SAX handler, collecting named templates and an ordered field
 * list, and parseLine then cuts a line into pieces by field length and passes each one to
 * nextField. Unlike Exporter, the filename is used as the resource path unchanged, source elements
 * are ignored, and values are handed on as raw substrings without Field.convert.
 */
package com.garrevex.export;

import com.garrevex.core.config.ResourceManager;

import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class Importer extends DefaultHandler
{
    private String descriptor=null;
    private Hashtable templates;
    /**
     * Field definitions in descriptor order, which is the left-to-right order of columns in a
     * line.
     */
    private Vector fields;

	public abstract void doImport() throws ExporterException;
	public abstract void nextField(String name, String value);

    /**
	Constructs an importer and loads its format descriptor.

	@param filename path of the descriptor resource

	@exception ExporterException if the descriptor could not be loaded or parsed
    */
    public Importer(String filename) throws ExporterException
    {
    	descriptor=filename;
		templates= new Hashtable();
		fields= new Vector();
    	loadXML();
    }

	protected void parseLine(String line)
	{
		// posx marks where the current field starts and advances by each field's length even after
		// the line has run out.
		int posx=0;
		try {
			for (int i=0;i<fields.size();i++)
			{
				Field f= (Field)fields.get(i);
				String sub=null;
				// A field starting past the end of the line receives null, and one that is only
				// partly present is clipped at the line end.
				if (line.length()>posx)
				{
					// The last field takes the rest of the line whatever its length: with lengths
					// 3, 5 and 4, ABCDEFGHIJKLMNO gives ABC, DEFGH and IJKLMNO, while ABCDE gives
					// ABC, DE and null.
					if (i==fields.size()-1)
						sub= line.substring(posx);
					else	
						sub= line.substring(posx,Math.min(line.length(),posx+f.getLength()));
				}
				// Static entries have no length or template, so they consume no characters and are
				// reported with a null name.
				posx+=f.getLength();
				nextField(f.getName(),sub);
			}
		} catch (Exception e)
		{
			// A failure is only printed, and the fields after it on that line are not reported.
			e.printStackTrace();
		}
	}
    private void loadXML() throws ExporterException
    {
		try {
			SAXParserFactory factory =  SAXParserFactory.newInstance();
			// As in Exporter, external entities are disabled, and any failure becomes an
			// ExporterException with its message.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();

			ResourceManager.getURL(descriptor);
			parser.parse(ResourceManager.getInputStream(descriptor),this);		
		} catch (Exception e)
		{
			throw new ExporterException(e.getMessage());	
		}
    }	
		
	private void newTemplate(Attributes atts) throws SAXException
	{
		String name = atts.getValue("name");
		if (name==null)
			throw new SAXException("Missing name parameter in template");
		
		String dateformat = atts.getValue("dateformat");
		String just = atts.getValue("justify");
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

	private void newField(Attributes atts) throws SAXException
	{
		
		String name = atts.getValue("name");
		if (name==null)
			throw new SAXException("Missing name parameter in field");
		String template = atts.getValue("template");
		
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
			// The if/else below is the body of this check, so a missing justify falls back to the
			// template.
			if (just!=null)
			
		if (just.equalsIgnoreCase("right"))
			f.setJustify(Field.RIGHT);
		else
			f.setJustify(Field.LEFT);
			
			if (decsymbol!=null)
			{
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
		if (qName.equalsIgnoreCase("template"))
			newTemplate(atts);
			
		if (qName.equalsIgnoreCase("field"))
			newField(atts);
			
		if (qName.equalsIgnoreCase("static"))
			newStatic(atts);

    }
	
	
}
