/*
 * Static helpers that build a JasperReports design in code: a base page design with shared text
 * styles, a centred title band, a footer band with a company line, print date and page count, and
 * per-column placement of a header label and a data field. addData is called once per property
 * with a running x offset and returns the next offset. It also registers a report field under the
 * same name that the data expression reads. The styles are static fields built once when the class
 * loads and shared by every design and element that uses them.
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
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;

public class reportHelper {

    /**
     * Horizontal gap placed before each column; heght is the fixed height of both header and data
     * cells.
     */
    private static int space = 4;
    private static int heght = 12;

    /**
     * Legg til data i rapporten
     */
    public static int addData(JRDesignBand header, JRDesignBand data, String fieldname,String fielddata,int start, int with,Class type,JasperDesign design,String objectname){
        // Maps primitive types and java.sql.Date to the classes given as field value classes. Only
        // the types listed below are mapped. Other primitive types are kept as they are.
        if(type.getName().equalsIgnoreCase("long")){
            // The wrapper class becomes the report field's value class in place of the primitive,
            // and java.sql.Date is replaced by java.util.Date.
            type=Long.class;
        }else if(type.getName().equalsIgnoreCase("int")){
            type=Integer.class;
        }else if(type.getName().equalsIgnoreCase("java.sql.Date")){
            type=Date.class;
        }else if(type.getName().equalsIgnoreCase("boolean")){
            type=Boolean.class;
        }else if(type.getName().equalsIgnoreCase("double")){
            type=Double.class;
        }else if(type.getName().equalsIgnoreCase("float")){
            type=Float.class;
        }else if(type.getName().equalsIgnoreCase("short")){
            type=Short.class;
        }else if(type.getName().equalsIgnoreCase("char")){
            type=Character.class;
        }else{
            // Only unmapped types reach these checks. Returning start unchanged places no column
            // and uses no width, so the next column starts at the same x. A property named dbkey
            // is skipped only when its type is not one of the mapped ones above.
            if(fielddata.equalsIgnoreCase("propertyChangeListeners")){
                return start; //ingen kolonne lages for denne
            }
            if(fielddata.equalsIgnoreCase("vetoableChangeListeners")){
                return start; //ingen kolonne lages for denne
            }
            if(fielddata.equalsIgnoreCase("orginalHash")){
                return start; //ingen kolonne lages for denne
            }
            if(type.getName().equals("java.util.List")){
                return start; //ingen kolonne lages for denne
            }
            if(type.getName().equals("java.lang.Class")){
                return start; //ingen kolonne lages for denne
            }

            if(fielddata.equals("dbkey")){
                return start; //ingen kolonne lages for denne
            }

        }

        // Unlike dbkey, a property named key is skipped whatever its type.
        if(fielddata.equals("key")){
            return start; //ingen kolonne lages for denne
        }


        HorizontalTextAlignEnum alignment = HorizontalTextAlignEnum.RIGHT;
        // True for String and for its supertypes such as Object, so those columns are left-aligned
        // while numbers, dates and booleans stay right-aligned.
        if(type.isAssignableFrom(String.class)){
            alignment= HorizontalTextAlignEnum.LEFT;
        }

        //Headers
        JRDesignStaticText titleText = new JRDesignStaticText();
        // Header and data cells share x, width and alignment, so each label sits directly above
        // its values.
        titleText.setX(start+space);
        titleText.setY(4);
        titleText.setWidth(with);
        titleText.setHeight(heght);
        titleText.setHorizontalTextAlign(alignment);
        titleText.setStyle(boldStyle);
        // The header text is looked up from the lower-cased property name and the object name
        // rather than printed verbatim.
        titleText.setText(ColumnNameUtil.getColumnName(fieldname.toLowerCase(),objectname));
        header.addElement(titleText);

        //Data
        JRDesignTextField nameField = new JRDesignTextField();
        nameField.setX(start+space);
        nameField.setY(4);
        nameField.setWidth(with);
        nameField.setHeight(heght);
        nameField.setHorizontalTextAlign(alignment);
        nameField.setStyle(normalStyle);
        JRDesignExpression expression1 = new JRDesignExpression();
        // Null values print as empty text instead of the word null.
        nameField.setBlankWhenNull(true);
        // The expression reads the report field registered just below under the same name.
        expression1.setText("$F{"+fielddata+"}");
        nameField.setExpression(expression1);
        data.addElement(nameField);
        try{
            JRDesignField field = new JRDesignField();
            field.setName(fielddata);
            field.setValueClass(type);
            design.addField(field);
        }catch (Exception e){
            e.printStackTrace();
        }
        // With start 0 and with 60, the cells go at x 4 and the method returns 64, so the next
        // column's cells start at x 68.
        return start+space+with;
    }

    /**
     * Legger på overskrift
     */
    public static JRDesignBand getTopp(String txt, int bredde, int txtbredde) {
        // The first letter is upper-cased and the rest lower-cased, so "SALDO LISTE" becomes
        // "Saldo liste"; an empty txt throws here.
        txt = txt.substring(0, 1).toUpperCase() + txt.substring(1, txt.length()).toLowerCase();
        JRDesignBand band = new JRDesignBand();
        band.setHeight(40);

        JRDesignStaticText titleText = new JRDesignStaticText();
        // The offset from the middle is the full text width, not half of it: bredde 600 and
        // txtbredde 100 give x 200 and a box 110 wide.
        int u = bredde / 2 - txtbredde;
        titleText.setX(u);
        titleText.setY(0);
        titleText.setWidth(txtbredde + 10);
        titleText.setHeight(30);
        titleText.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);
        // A new header style object is built on each call rather than reusing headerStyle.
        titleText.setStyle(getHeaderStyle());
        titleText.setText(txt);
        band.addElement(titleText);
        return band;
    }


    public static JasperDesign getReportDesign(String name) throws Exception {
        JasperDesign jasperDesign = new JasperDesign();

        jasperDesign.setName(name);
        // Only the height, spacing and margins are set here; the widths keep whatever JasperDesign
        // defaults to.
        jasperDesign.setPageHeight(842);
        jasperDesign.setColumnSpacing(10);
        jasperDesign.setLeftMargin(30);
        jasperDesign.setRightMargin(30);
        jasperDesign.setTopMargin(10);
        jasperDesign.setBottomMargin(10);
        // The same static style instances are added to every design built here, so elements that
        // reference them resolve.
        jasperDesign.addStyle(normalStyle);
        jasperDesign.addStyle(boldStyle);
        jasperDesign.addStyle(italicStyle);
        return jasperDesign;
    }

    public static JRDesignBand getBunn(int with) {
        JRDesignBand band = new JRDesignBand();
        band.setHeight(20);

        JRDesignLine line = new JRDesignLine();
        line.setX(0);
        line.setY(0);
        line.setWidth(with);
        line.setHeight(1);
        band.addElement(line);

        JRDesignStaticText titleText = new JRDesignStaticText();
        titleText.setX(0);
        titleText.setY(3);
        titleText.setWidth(200);
        titleText.setHeight(15);
        titleText.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);
        titleText.setStyle(getNormalStyle());
        // Company name and organisation number are read from Workbench when the band is built, so
        // they go into the design as fixed text.
        titleText.setText(Workbench.getFirma().getNavn() + ", orgnr " + Workbench.getFirma().getOrgnr());
        band.addElement(titleText);


        JRDesignTextField nameField = new JRDesignTextField();
        nameField.setX(with - 100);
        nameField.setY(3);
        nameField.setWidth(50);
        nameField.setHeight(15);
        nameField.setHorizontalTextAlign(HorizontalTextAlignEnum.RIGHT);
        nameField.setStyle(normalStyle);
        JRDesignExpression expression = new JRDesignExpression();
        expression.setValueClass(String.class);
        expression.setText("\"Side \"+$V{PAGE_NUMBER} +\" av\" ");
        // PAGE evaluation prints the current page number, giving text such as "Side 3 av".
        nameField.setEvaluationTime(EvaluationTimeEnum.PAGE);
        nameField.setExpression(expression);
        band.addElement(nameField);


        nameField = new JRDesignTextField();
        // The print date sits left of centre: with 500 gives x 150 and a width of 100.
        nameField.setX(with / 2 - 100);
        nameField.setY(3);
        nameField.setWidth(100);
        nameField.setHeight(15);
        nameField.setHorizontalTextAlign(HorizontalTextAlignEnum.RIGHT);
        nameField.setStyle(normalStyle);
        nameField.setPattern("dd.MM.yyyy");
        expression = new JRDesignExpression();
        expression.setValueClass(Date.class);
        expression.setText("new Date()");
        nameField.setEvaluationTime(EvaluationTimeEnum.AUTO);
        nameField.setExpression(expression);
        band.addElement(nameField);

        nameField = new JRDesignTextField();
        nameField.setX(with - 49);
        nameField.setY(3);
        nameField.setWidth(50);
        nameField.setHeight(15);
        nameField.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);
        nameField.setStyle(normalStyle);
        expression = new JRDesignExpression();
        expression.setValueClass(Integer.class);
        expression.setText("$V{PAGE_NUMBER}");
        // AUTO evaluation resolves PAGE_NUMBER at its reset point at the end of the report, so
        // this prints the total page count after "av", as in "Side 3 av 7". With 500, it sits at x
        // 451.
        nameField.setEvaluationTime(EvaluationTimeEnum.AUTO);
        nameField.setExpression(expression);
        band.addElement(nameField);

        return band;
    }


    /**
     * Static fields are initialised in textual order when the class loads; each style is built
     * once and then shared.
     */
    public static JRDesignStyle headerStyle = getHeaderStyle();

    private static JRDesignStyle getHeaderStyle() {
        JRDesignStyle normalStyle = new JRDesignStyle();
        normalStyle.setName("Arial_Normal");
        normalStyle.setDefault(false);
        normalStyle.setBold(true);
        normalStyle.setUnderline(true);
        normalStyle.setFontName("Arial");
        // Header style: 20-point Arial, bold and underlined.
        normalStyle.setFontSize(new Float(20));
        normalStyle.setPdfFontName("Helvetica");
        normalStyle.setPdfEncoding("Cp1252");
        normalStyle.setPdfEmbedded(false);
        return normalStyle;
    }

    public static JRDesignStyle normalStyle = getNormalStyle();

    private static JRDesignStyle getNormalStyle() {
        JRDesignStyle ns = new JRDesignStyle();
        ns.setName("Arial_Normal");
        // Marked as the default style, so elements in a design that registers it and have no style
        // of their own use 8-point Arial.
        ns.setDefault(true);
        ns.setFontName("Arial");
        ns.setFontSize(new Float(8));
        ns.setPdfFontName("Helvetica");
        ns.setPdfEncoding("Cp1252");
        ns.setPdfEmbedded(false);
        return ns;
    }

    public static JRDesignStyle boldStyle = getBoldStyle();

    private static JRDesignStyle getBoldStyle() {
        JRDesignStyle bs = new JRDesignStyle();
        bs.setName("Arial_Bold");
        bs.setFontName("Arial");
        bs.setFontSize(new Float(8));
        bs.setBold(true);
        // The bold and italic variants map to the matching Helvetica PDF fonts with Cp1252
        // encoding and no embedding.
        bs.setPdfFontName("Helvetica-Bold");
        bs.setPdfEncoding("Cp1252");
        bs.setPdfEmbedded(false);
        return bs;
    }

    public static JRDesignStyle italicStyle = getItalicStyle();

    private static JRDesignStyle getItalicStyle() {
        JRDesignStyle is = new JRDesignStyle();
        is.setName("Arial_Italic");
        is.setFontName("Arial");
        is.setFontSize(new Float(8));
        is.setItalic(true);
        is.setPdfFontName("Helvetica-Oblique");
        is.setPdfEncoding("Cp1252");
        is.setPdfEmbedded(false);
        return is;
    }



}
