/*
 * Builds a PDF from a GarrevexTable by generating a JasperReports layout at run time.
 * createPdfTable starts from the SampleReport design and measures each column to find its width.
 * It then calls addData, which places the header label and the data field side by side and returns
 * the next free x position. After the last column, the total width decides the page width and
 * orientation. The title, page header, column header, detail band and footer are then set, and the
 * design is compiled, filled with all table rows as beans and exported to PDF bytes. Library
 * failures are rethrown as PDFGenerationException.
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
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;
import net.sf.jasperreports.engine.type.OrientationEnum;

import org.apache.commons.beanutils.BeanUtils;

public class DefaultPDFTableGenerator implements PDFTableGenerator {

	/**
	 * Gap in points left before each column.
	 */
	private static int space = 4;
	/**
	 * Shared height of each header label and each data field.
	 */
	private static int height = 12;

	@Override
	public byte[] createPdfTable(GarrevexTable table) throws PDFGenerationException {

		JRDesignBand header = new JRDesignBand();
		header.setHeight(20);

		JRDesignBand data = new JRDesignBand();
		data.setHeight(16);

		Font font = new Font("Arial", Font.BOLD, 9);
		Font font2 = new Font("Arial", Font.PLAIN, 8);
		Font font3 = new Font("Arial", Font.BOLD, 20);

		// Used only to obtain FontMetrics for measuring text widths; the panel is never shown.
		JPanel panel = new JPanel();

		JasperDesign jasperDesign;
		try {
			jasperDesign = reportHelper.getReportDesign("SampleReport");
		} catch (Exception ex) {
			throw new PDFGenerationException("Could not initalize default report", ex);
		}

		int pixelStart = 0;

		List m = table.getRowManager().getAllRows();
		for (int i = 0; i < table.getMainTable().getColumnCount(); i++) {
			Class c = table.getMainTable().getColumnClass(i);

			String translatedName = table.getMainTable().getColumnName(i);
			String rawName = table.getTranslatedModel().getRealNameForTranslatedName(translatedName);
			System.out
					.println("rawName = " + rawName + " translatedName = " + translatedName + " type = " + c.getSimpleName());

			// The column width is the widest of the bold header text and the cell values. For Date
			// columns the cell width comes from a fixed sample pattern. For other columns it comes
			// from each row's value up to its first line break, measured in the plain cell font.
			int fontsize = panel.getFontMetrics(font).stringWidth(translatedName);

			if (Date.class.isAssignableFrom(c)) {
				fontsize = Math.max(fontsize, panel.getFontMetrics(font2).stringWidth("00.00.00.00.00"));
			} else {
				for (Object ob : m) {
					int tmp = 0;
					try {
						String s = BeanUtils.getProperty(ob, rawName);
						if (s != null) {
							if (s.contains("\n")) {
								s = s.substring(0, s.indexOf("\n"));
							}
							tmp = panel.getFontMetrics(font2).stringWidth(s);
						}
					} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
						throw new PDFGenerationException("Something strange happened while reading row data", ex);
					}
					if (tmp > fontsize) {
						fontsize = tmp;
					}
				}
			}
			try {
				pixelStart = addData(header, data, translatedName, rawName, pixelStart, fontsize, c, jasperDesign);
			} catch (JRException ex) {
				throw new PDFGenerationException("Could not add addData", ex);
			}
		}
		// Example: columns ending at 400 fit, so the column width becomes 595 and the page 655
		// wide. Columns ending at 700 do not fit, so the page turns landscape with height 700 and
		// width 760.
		if (pixelStart + 60 <= 595) {
			pixelStart = 595;
		} else {
			jasperDesign.setPageHeight(pixelStart);
			jasperDesign.setOrientation(OrientationEnum.LANDSCAPE);
		}
		int pagewidth = pixelStart + 60;

		jasperDesign.setPageWidth(pagewidth);
		jasperDesign.setColumnWidth(pixelStart);

		JRDesignLine line = new JRDesignLine();
		line.setX(0);
		line.setY(18);
		line.setWidth(pagewidth);
		line.setHeight(1);
		header.addElement(line);

		String title = table.getExportTitle();
		// A blank export title falls back to a generic text, and names the row class when there
		// are rows.
		if (title == null || title.isEmpty()) {
			if (m.isEmpty()) {
				title = "Dataeksport fra Garrevex";
			} else {
				title = "Dataeksport av " + m.get(0).getClass().getSimpleName();
			}
		}
		int fontsize = panel.getFontMetrics(font3).stringWidth(title);
		jasperDesign.setTitle(reportHelper.getTopp(title,pagewidth,fontsize));
		JRDesignBand cheader = new JRDesignBand();
		cheader.setHeight(20);
		jasperDesign.setPageHeader(cheader);
		jasperDesign.setColumnHeader(header);
		JRDesignSection section = (JRDesignSection) jasperDesign.getDetailSection();
		section.addBand(data);
		jasperDesign.setPageFooter(reportHelper.getBunn(pagewidth));
		
		try {
			JasperReport template = JasperCompileManager.compileReport(jasperDesign);
			JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(m);
			// Rows are read as JavaBeans, so every raw column name must be a readable property of
			// each row object.
			JasperPrint report = JasperFillManager.fillReport(template, new HashMap(), ds);
			report.setName("garrevex");
			return JasperExportManager.exportReportToPdf(report);
		} catch (JRException ex) {
			throw new PDFGenerationException("Could not compile report", ex);
		}

	}

	/**
	 * Right-aligns every column except those whose class is String or a supertype of it, such as
	 * Object. The header label and the data field share x and width, so each label sits above its
	 * values. The field is also declared on the design with the column class, so a duplicate raw
	 * name makes addField throw JRException. Example: startPixel 0 and wide 50 place both elements
	 * at x 4 and return 54.
	 */
	public static int addData(JRDesignBand header, JRDesignBand data, String title, String realFieldName, int startPixel,
			int wide, Class type, JasperDesign jd) throws JRException {
		HorizontalTextAlignEnum align = HorizontalTextAlignEnum.RIGHT;

		if (type.isAssignableFrom(String.class)) {
			align = HorizontalTextAlignEnum.LEFT;
		}
		JRDesignStaticText txt = new JRDesignStaticText();
		txt.setX(startPixel + space);
		txt.setY(4);
		txt.setWidth(wide);
		txt.setHeight(height);
		txt.setHorizontalTextAlign(align);
		txt.setStyle(reportHelper.boldStyle);
		txt.setText(title);
		header.addElement(txt);

		JRDesignTextField field = new JRDesignTextField();
		field.setX(startPixel + space);
		field.setY(4);
		field.setWidth(wide);
		field.setHeight(height);
		field.setHorizontalTextAlign(align);
		field.setStyle(reportHelper.normalStyle);
		JRDesignExpression exp = new JRDesignExpression();
		field.setBlankWhenNull(true);
		exp.setText("$F{" + realFieldName + "}");
		field.setExpression(exp);

		data.addElement(field);

		JRDesignField f = new JRDesignField();
		f.setName(realFieldName);
		f.setValueClass(type);
		jd.addField(f);

		return startPixel + space + wide;
	}

}
