/*
 * Builds JasperReports design objects in code for a column report: getReportDesign makes the page
 * and registers shared styles, getTopp and getBunn make title and footer bands, and addData,
 * called once per column, puts a header label and a data cell side by side and declares their
 * field. The caller threads an x cursor through successive addData calls. Styles are static, so
 * every design built here shares the same instances.
 */
package com.garrevex.olfi.modules.report.dynamic;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;

import java.util.Date;

import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;

public class reportHelper {
	/**
	 * Gap before each column, added to both its x and the returned cursor.
	 */
	private static int space = 4;
	/**
	 * Height of each column's header label and data cell.
	 */
	private static int heght = 12;
	
	/**
	 * Returns the x where the next column starts, or start unchanged for a skipped field. For
	 * start 0 and with 60 the label and cell sit at x 4 and 64 is returned, so the next column
	 * begins at 68.
	 */
	public static int addData(JRDesignBand header,JRDesignBand data,String fieldname,String fielddata, int start,int with,Class type,JasperDesign design,String objectname) {
		//Jasper has the following types: 
		//Short, Date, Double, Byte, Integer, Boolean, BigDecimal, Object, String, Long, Float, Character
		
		if(type.getName().equalsIgnoreCase("long")){
			type = Long.class;
		}else if(type.getName().equalsIgnoreCase("int")){
			type = Integer.class;
		}else if(type.getName().equalsIgnoreCase("java.sql.Date")){
			type = Date.class;
		}else if(type.getName().equalsIgnoreCase("boolean")){
			type = Boolean.class;
		}else{
			// skip bean internals and fields that cannot be shown in a column
			if(fielddata.equalsIgnoreCase("propertyChangeListeners")){return start;}
			else if(fielddata.equalsIgnoreCase("vetoableChangeListeners")){return start;}
			else if(fielddata.equalsIgnoreCase("orginalHash")){return start;}
			else if(type.getName().equals("java.util.List")){return start;}
			else if(type.getName().equals("java.lang.Class")){return start;}
			
			else if(fielddata.equals("dbkey")){return start;}
		}
		
		// The skips above apply only to types not mapped there, but a field named key is dropped
		// for every type.
		if(fielddata.equals("key")){return start;}
		
		HorizontalAlignEnum alignment = HorizontalAlignEnum.RIGHT;
		// True for String and its supertypes such as Object, so those columns align left while
		// numbers and dates stay right.
		if(type.isAssignableFrom(String.class)){
			alignment = HorizontalAlignEnum.LEFT;
		}
		
		JRDesignStaticText staticText = new JRDesignStaticText();
  	  	staticText.setX(start+space);
  	  	staticText.setY(4);
  	  	staticText.setWidth(with);
  	  	staticText.setHeight(heght);
  	  	staticText.setHorizontalAlignment(alignment);
  	  	staticText.setStyle(boldStyle);
  	  	staticText.setText(ColumnNameUtil.getColumnName(fieldname.toLowerCase(),objectname));
  	  	header.addElement(staticText);
  	  	
  	  	JRDesignTextField textField = new JRDesignTextField();
  	  	textField.setX(start+space);
  	  	textField.setY(4);
  	  	textField.setWidth(with);
  	  	textField.setHeight(heght);
  	  	textField.setHorizontalAlignment(alignment);
  	  	textField.setStyle(normalStyle);
  	  	JRDesignExpression expression = new JRDesignExpression();
  	  	textField.setBlankWhenNull(true);
  	  	// Reads the field declared below under the same fielddata name; a null value prints blank.
  	  	expression.setText("$F{" + fielddata+ "}"); 
  	  	textField.setExpression(expression); 
  	  	data.addElement(textField);
  	  	
  	  	
  	  	// A duplicate field name throws and is only printed; the label and cell already added to
  	  	// the bands remain.
  	  	try {
  	  		JRDesignField field = new JRDesignField();
  	  		field.setName(fielddata);
  	  		field.setValueClass(type);
  	  		design.addField(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
  	  	return (start+space+with);
	}
	
	/**
	 * Capitalizes only the first letter and lowercases the rest, so SALDO LISTE becomes Saldo
	 * liste; an empty txt throws on substring.
	 */
	public static JRDesignBand getTopp(String txt,int bredde,int txtbredde) {
		txt = txt.substring(0,1).toUpperCase() + txt.substring(1, txt.length()).toLowerCase();
		JRDesignBand band = new JRDesignBand();
    	band.setHeight(40);
    	
    	JRDesignStaticText staticText = new JRDesignStaticText();
  	  	// Puts the label's left edge txtbredde left of mid-band: bredde 535 and txtbredde 100 give
  	  	// x 167 and width 110.
  	  	int u = bredde/2-txtbredde;
  	  	staticText.setX(u);
  	  	staticText.setY(0);
  	  	staticText.setWidth(txtbredde+10);
  	  	staticText.setHeight(30);
  	  	staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
  	  	staticText.setStyle(getHeaderStyle());
  	  	staticText.setText(txt);
  	  	band.addElement(staticText);
  	  	
  	  	
  	  	return band;
	}
	
	/**
	 * Sets height 842 and the margins, then registers the normal, bold and italic styles that
	 * addData and getBunn refer to; the header style is not registered.
	 */
	public static JasperDesign getReportDesign(String name) throws Exception{
		JasperDesign jasperDesign = new JasperDesign();
        jasperDesign.setName(name);
		jasperDesign.setPageHeight(842); // A4
		jasperDesign.setColumnSpacing(10);
	     
		jasperDesign.setLeftMargin(30);
		jasperDesign.setRightMargin(30);
		jasperDesign.setTopMargin(10);
		jasperDesign.setBottomMargin(10);
		
		jasperDesign.addStyle(normalStyle);
		jasperDesign.addStyle(boldStyle);
		jasperDesign.addStyle(italicStyle);
		
	    return jasperDesign;
	}
	
	/**
	 * Builds a 20 high footer: a rule across with, the company name and orgnr at left, the print
	 * date mid-left, and Side N av plus the page count at right.
	 */
	public static JRDesignBand getBunn(int with){
		JRDesignBand band = new JRDesignBand();
    	band.setHeight(20);
    	
    	JRDesignLine line = new JRDesignLine();
		line.setX(0);
		line.setY(0);
		line.setWidth(with);
		line.setHeight(1);
	    band.addElement(line);
	    
	    JRDesignStaticText staticText = new JRDesignStaticText();
  	  	staticText.setX(0);
  	  	staticText.setY(3);
  	  	staticText.setWidth(200);
  	  	staticText.setHeight(15);
  	  	staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
  	  	staticText.setStyle(getNormalStyle());
  	  	staticText.setText(Workbench.getFirma().getNavn() + ", orgnr " + Workbench.getFirma().getOrgnr());
  	  	
  	  	band.addElement(staticText);
  	  	
  	  	JRDesignTextField textField = new JRDesignTextField();
	      // PAGE evaluation shows the current page; this box ends at with-50 and the count box
	      // starts at with-49.
	      textField.setX(with-100);
	      textField.setY(3);
	      textField.setWidth(50);
	      textField.setHeight(15);
	      textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
	      textField.setStyle(normalStyle);
	      JRDesignExpression expression = new JRDesignExpression();
	      expression.setValueClass(String.class);
	      expression.setText("\"Side \"+$V{PAGE_NUMBER} +\" av\" ");
	      textField.setEvaluationTime(EvaluationTimeEnum.PAGE);
	      textField.setExpression(expression); 
	      band.addElement(textField);
	    
	      textField = new JRDesignTextField();
	      // Ends 100 left of centre: with 535 gives x 167 to 267.
	      textField.setX(with/2-100);
	      textField.setY(3);
	      textField.setWidth(100);
	      textField.setHeight(15);
	      textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
	      textField.setStyle(normalStyle);
	      textField.setPattern("dd.MM.yyyy");
	      expression = new JRDesignExpression();
	      expression.setValueClass(Date.class);
	      expression.setText("new Date()");
	      textField.setEvaluationTime(EvaluationTimeEnum.AUTO);
	      textField.setExpression(expression); 
	      band.addElement(textField);
	      
	      textField = new JRDesignTextField();
	      textField.setX(with-49);
	      textField.setY(3);
	      textField.setWidth(50);
	      textField.setHeight(15);
	      textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
	      textField.setStyle(normalStyle);
	      expression = new JRDesignExpression();
	      // AUTO evaluation resolves PAGE_NUMBER when it is last reset, at report end, so this
	      // shows the total pages.
	      expression.setValueClass(Integer.class);
	      expression.setText("$V{PAGE_NUMBER}");
	      textField.setEvaluationTime(EvaluationTimeEnum.AUTO);
	      textField.setExpression(expression); 
	      band.addElement(textField);
	      
	  	return band;
	}
	
	/**
	 * 20 point bold underlined Arial title style.
	 */
	public static JRDesignStyle headerStyle = getHeaderStyle(); 
	private static JRDesignStyle getHeaderStyle(){
		JRDesignStyle normalStyle = new JRDesignStyle();
		normalStyle.setName("Arial_Normal");
		normalStyle.setDefault(false);
		normalStyle.setBold(true);
		normalStyle.setUnderline(true);
		normalStyle.setFontName("Arial");
		normalStyle.setFontSize(20);
		normalStyle.setPdfFontName("Helvetica");
		normalStyle.setPdfEncoding("Cp1252");
		normalStyle.setPdfEmbedded(false);
		return normalStyle;
	}
	
	
	/**
	 * Default 8 point body style; PDF output uses Helvetica, Cp1252, no embedding.
	 */
	public static JRDesignStyle normalStyle = getNormalStyle(); 
	private static JRDesignStyle getNormalStyle(){
		JRDesignStyle ns = new JRDesignStyle();
		ns.setName("Arial_Normal");
		ns.setDefault(true);
		ns.setFontName("Arial");
		ns.setFontSize(8);
		ns.setPdfFontName("Helvetica");
		ns.setPdfEncoding("Cp1252");
		ns.setPdfEmbedded(false);
		return ns;
	}
	
	/**
	 * 8 point bold style for column headers, Helvetica-Bold in PDF.
	 */
	public static JRDesignStyle boldStyle = getBoldStyle();
	private static JRDesignStyle getBoldStyle(){
		JRDesignStyle bs = new JRDesignStyle();
		bs.setName("Arial_Bold");
		bs.setFontName("Arial");
		bs.setFontSize(8);
		bs.setBold(true);
		bs.setPdfFontName("Helvetica-Bold");
		bs.setPdfEncoding("Cp1252");
		bs.setPdfEmbedded(false);
		return bs;
	}
	
	/**
	 * 8 point italic, Helvetica-Oblique in PDF; in this class it is only registered, not used by
	 * the other methods.
	 */
	public static JRDesignStyle italicStyle = getItalicStyle();
	private static JRDesignStyle getItalicStyle(){
		JRDesignStyle bs = new JRDesignStyle();
		bs.setName("Arial_Italic");
		bs.setFontName("Arial");
		bs.setFontSize(8);
		bs.setItalic(true);
		bs.setPdfFontName("Helvetica-Oblique");
		bs.setPdfEncoding("Cp1252");
		bs.setPdfEmbedded(false);
		return bs;
	}
}
