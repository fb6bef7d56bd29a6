/*
 * Builds a JasperReports design at runtime to turn a table's rows into PDF bytes. createPdfTable
 * measures each column's width from its header text and its widest cell, then calls addData once
 * per column. addData places the header label and the cell field and returns the x position where
 * the next column starts. After the last column the page size, title, header line and footer are
 * set, and the design is compiled, filled from the row beans and exported.
 */
package com.garrevex.olfi.services.pdfprinter;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.pdfprinter.PDFGenerationException;
import com.garrevex.gui.table.api.pdfprinter.PDFTableGenerator;
import com.garrevex.olfi.modules.report.dynamic.reportHelper;

import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.type.OrientationEnum;

import org.apache.commons.beanutils.BeanUtils;

public class DefaultPDFTableGenerator implements PDFTableGenerator {


  /**
   * Gap placed before each column; height is the height of every header label and cell field.
   */
  private static int space = 4;
  private static int height = 12;

  public byte[] createPdfTable(GarrevexTable table) throws PDFGenerationException {
    JRDesignBand header = new JRDesignBand();
    header.setHeight(20);
    JRDesignBand data = new JRDesignBand();
    data.setHeight(16);
    Font font = new Font("Arial", Font.BOLD, 9);
    Font font2 = new Font("Arial", Font.PLAIN, 8);
    Font font3 = new Font("Arial", Font.BOLD, 20);
    JPanel panel = new JPanel();
    JasperDesign jasperDesign;
    try {
      jasperDesign = reportHelper.getReportDesign("SampleReport");
    } catch (Exception ex) {
      throw new PDFGenerationException("Could not initalize default report",ex);
    }
    // Running x position; after the loop it equals the width of all columns plus their gaps.
    int pixelStart = 0;
    List allRows = table.getRowManager().getAllRows();
    for (int i = 0; i < table.getMainTable().getColumnCount(); i++) {
      Class<?> columnClass = table.getMainTable().getColumnClass(i);
      String translatedName = table.getMainTable().getColumnName(i);
      String rawName = table.getTranslatedModel().getRealNameForTranslatedName(translatedName);
      System.out.println("rawName = " + rawName + " translatedName = " + translatedName + " type = " + columnClass.getSimpleName());
      // A column starts as wide as its header in the bold 9-point font, and each cell in the plain
      // 8-point font can only widen it.
      int columnWidth = panel.getFontMetrics(font).stringWidth(translatedName);
      // Date columns, and columns whose class is a supertype of Date such as Object, get a fixed
      // width from a sample string instead of measured cells.
      if (columnClass.isAssignableFrom(Date.class)) {
       columnWidth = panel.getFontMetrics(font2).stringWidth("00.00.00.00.00");
      } else {
       for (Object ob : allRows) {
        int rowWidth = 0;
        try {
          String property = BeanUtils.getProperty(ob,rawName);
          if(property != null) {
            // Only the first line of a multi-line value is measured.
            if(property.contains("\n")) property = property.substring(0,property.indexOf("\n"));
            rowWidth = panel.getFontMetrics(font2).stringWidth(property);
          }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
          throw new PDFGenerationException("Something strange happened while reading row data",ex);
        }
        if (rowWidth > columnWidth) columnWidth = rowWidth;
       }
      }
      try {
        // Example: widths 50 and 80 put the columns at x 4 and 58, and pixelStart ends at 142.
        pixelStart = addData(header, data, translatedName, rawName, pixelStart, columnWidth, columnClass,jasperDesign);
      } catch (JRException ex) {
        throw new PDFGenerationException("Could not add addData",ex);
      }
    }
    // A margin of 60 is added to the content width. At 142, 142 + 60 fits within 595, so
    // pixelStart becomes 595, the page is 655 wide and the column 595. At 700 the page turns
    // landscape, with height 700 and width 760.
    if ((pixelStart + 60) <= 595) {
      pixelStart = 595;
    } else {
      jasperDesign.setPageHeight(pixelStart);
      jasperDesign.setOrientation(OrientationEnum.LANDSCAPE);
    }
    jasperDesign.setPageWidth(pixelStart + 60);
    jasperDesign.setColumnWidth(pixelStart);
    JRDesignLine line = new JRDesignLine();
    line.setX(0);
    line.setY(18);
    line.setWidth(pixelStart + 60);
    line.setHeight(1);
    header.addElement(line);
    // Without an export title, a fixed text is used for an empty table, and otherwise the simple
    // class name of the first row is used.
    String title = table.getExportTitle();
    if(title == null || title.isEmpty()) {
      if(allRows.isEmpty()) {
        title = "Dataeksport fra Garrevex";
      } else {
        title = "Dataeksport av " + allRows.get(0).getClass().getSimpleName();
      }
    }
    // The title's pixel width in the 20-point font goes to reportHelper.getTopp together with the
    // page width.
    int headerWidth = panel.getFontMetrics(font3).stringWidth(title);
    jasperDesign.setTitle(reportHelper.getTopp(title,(pixelStart+60),headerWidth));
    JRDesignBand band = new JRDesignBand();
    band.setHeight(20);
    jasperDesign.setPageHeader(band);
    jasperDesign.setColumnHeader(header);
    // The band with one text field per column is added to the design's existing detail section.
    JRDesignSection section = (JRDesignSection) jasperDesign.getDetailSection();
    section.addBand(data);
    jasperDesign.setPageFooter(reportHelper.getBunn((pixelStart + 60)));
    try {
      JasperReport template = JasperCompileManager.compileReport(jasperDesign);
      // The row beans are read by the same property names that were measured above.
      JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(allRows);
      JasperPrint report = JasperFillManager.fillReport(template, new HashMap(), ds);
      report.setName("garrevex");
      return JasperExportManager.exportReportToPdf(report);
    } catch (JRException ex) {
      throw new PDFGenerationException("Could not compile report",ex);
    }
	}

  /**
   * Adds one column at start + space with the given width: a bold label in the header band, a text
   * field showing $F{rowPropertyName} in the data band, and a design field of that name and class
   * so the expression resolves. It returns start + space + columnWidth, where the next column
   * begins.
   */
  public static int addData(final JRDesignBand header, final JRDesignBand data, final String columnTitle, String rowPropertyName, final int start, final int columnWidth, final Class type, final JasperDesign design) throws JRException {

    // Columns of String or a supertype of it are left-aligned; every other class is right-aligned.
    HorizontalAlignEnum alignment = HorizontalAlignEnum.RIGHT;
    if (type.isAssignableFrom(String.class)) {
      alignment = HorizontalAlignEnum.LEFT;
    } 
    
    JRDesignStaticText staticText = new JRDesignStaticText();
    staticText.setX(start + space);
    staticText.setY(4);
    staticText.setWidth(columnWidth);
    staticText.setHeight(height);
    staticText.setHorizontalAlignment(alignment);
    staticText.setStyle(reportHelper.boldStyle);
    staticText.setText(columnTitle);
    header.addElement(staticText);
    
    JRDesignTextField textField = new JRDesignTextField();
    textField.setX(start + space);
    textField.setY(4);
    textField.setWidth(columnWidth);
    textField.setHeight(height);
    textField.setHorizontalAlignment(alignment);
    textField.setStyle(reportHelper.normalStyle);
    JRDesignExpression expression = new JRDesignExpression();
    // Null cell values print as blank.
    textField.setBlankWhenNull(true);
    expression.setText("$F{" + rowPropertyName + "}");
    textField.setExpression(expression);
    data.addElement(textField);
    
    JRDesignField field = new JRDesignField();
    field.setName(rowPropertyName);
    field.setValueClass(type);
    design.addField(field);
    
    return start + space + columnWidth;
  }
 
}
