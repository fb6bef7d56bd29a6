/*
 * Draws the cover page for a report group as a one-page 595 by 842 point JasperPrint, with
 * elements at fixed coordinates. It registers three Arial styles on the print, then places a
 * bottom rule and a footer with user name, timestamp and company name. Below that come the group
 * name as a large centred title, the description one line per row, and an Innhold: heading
 * followed by one row per item. The running position h grows as rows are added, so the item list
 * starts below however many description lines there are. Any exception is printed and null is
 * returned.
 */
package com.garrevex.olfi.modules.report.group;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.report.dynamic.reportHelper;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.jasperreports.engine.JRPrintLine;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintLine;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.base.JRBasePrintText;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;

public class GroupFrontPage {
	/**
	 * Each element of items is cast to ReportGroupGridItem, so an element of another type ends in
	 * the outer catch and a null result.
	 */
	public static JasperPrint getFrontPage(ReportGroup rg, Object[] items) {
		
		try {
			JasperDesign jasperDesign = reportHelper.getReportDesign("GarrevexReport");
			JRDesignBand band = new JRDesignBand();
			band.setHeight(20);
			jasperDesign.setPageHeader(band);
	
			JasperPrint jasperPrint = new JasperPrint();
			jasperPrint.setName("Report");
			jasperPrint.setPageWidth(595);
			jasperPrint.setPageHeight(842);
			
			
			JRDesignStyle normalFont = new JRDesignStyle();
			normalFont.setName("Arial_Normal");
			// normalFont is the print's default style; the elements below set their own styles
			// that carry only a font size.
			normalFont.setDefault(true);
			normalFont.setFontName("Arial");
			normalFont.setFontSize(new Float(200));
			// These PDF settings apply on PDF export; with embedding off, the Helvetica fonts are
			// not embedded in the file.
			normalFont.setPdfFontName("Helvetica");
			normalFont.setPdfEncoding("Cp1252");
			normalFont.setPdfEmbedded(false);
			jasperPrint.addStyle(normalFont);
			
			JRDesignStyle boldFont = new JRDesignStyle();
			boldFont.setName("Arial_Bold");
			boldFont.setDefault(false);
			boldFont.setFontName("Arial");
			boldFont.setFontSize(new Float(200));
			boldFont.setBold(true);
			boldFont.setPdfFontName("Helvetica-Bold");
			boldFont.setPdfEncoding("Cp1252");
			boldFont.setPdfEmbedded(false);
			jasperPrint.addStyle(boldFont);
			
			JRDesignStyle italicFont = new JRDesignStyle();
			italicFont.setName("Arial_Italic");
			italicFont.setDefault(false);
			italicFont.setFontName("Arial");
			italicFont.setFontSize(new Float(200));
			italicFont.setItalic(true);
			italicFont.setPdfFontName("Helvetica-Oblique");
			italicFont.setPdfEncoding("Cp1252");
			italicFont.setForecolor(Color.BLACK);
			italicFont.setPdfEmbedded(false);
			jasperPrint.addStyle(italicFont);
	
			JRPrintPage page = new JRBasePrintPage();
	
			// draw bottom Line
			JRPrintLine line = new JRBasePrintLine(jasperDesign);
			// The rule at y=808 separates the footer row at bunn=820 from the body.
			line.setX(30);
			line.setY(808);
			line.setWidth(515);
			line.setHeight(0);
			page.addElement(line);
			int bunn = 820;
			// Add User
			JRPrintText text = new JRBasePrintText(jasperDesign);
			text.setX(30);
			text.setY(bunn);
			text.setWidth(100);
			text.setHeight(12);
			// The text height matches the 12-point box, and each footer field gets its own style
			// holding only a 9-point size.
			text.setTextHeight(12);
			text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);
			JRDesignStyle font = new JRDesignStyle();
			font.setFontSize(new Float(9));
			text.setStyle(font);
			text.setText(Workbench.getUser().getNavn());
			text.setHeight(12);
			page.addElement(text);
			// Add dato/tid
			text = new JRBasePrintText(jasperDesign);
			text.setX(237);
			text.setY(bunn);
			text.setWidth(100);
			text.setHeight(12);
			text.setTextHeight(12);
			text.setHorizontalTextAlign(HorizontalTextAlignEnum.CENTER);
			font = new JRDesignStyle();
			font.setFontSize(new Float(9));
			text.setStyle(font);
			Date now = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy  HH:mm");
			text.setText(dateFormat.format(now));
			page.addElement(text);

			text = new JRBasePrintText(jasperDesign);
			// 445 + 100 = 545 ends the box on the right margin, and the company name is centred in
			// it.
			text.setX(445);
			text.setY(bunn);
			text.setWidth(100);
			text.setHorizontalTextAlign(HorizontalTextAlignEnum.CENTER);
			font = new JRDesignStyle();
			font.setFontSize(new Float(9));
			text.setStyle(font);
			text.setText(Workbench.getFirma().getNavn());
			text.setHeight(12);
			text.setTextHeight(12);
			page.addElement(text);
			
			
			// draw Text
			text = new JRBasePrintText(jasperDesign);
			// The group name is centred in a 500-wide, 50-point-high box at y=120.
			text.setX(30);
			text.setY(120);
			text.setWidth(500);
			text.setHorizontalTextAlign(HorizontalTextAlignEnum.CENTER);
			font = new JRDesignStyle();
			font.setFontSize(new Float(400f));
			text.setHeight(50);
			text.setTextHeight(50);
			text.setStyle(font);
			text.setText(rg.getName());
			page.addElement(text);
			// h is the next free y; description lines start at 250 and step 15, so three lines sit
			// at 250, 265 and 280 and leave h at 295.
			int h = 250;
			if(rg.getDescription() != null){
				// A null description skips this block and leaves h at 250.
				String[] lines = rg.getDescription().split("\n");
				for (int i = 0; i < lines.length; i++) {
					// Each line has its own try, so a failing line is printed and skipped while h
					// still advances and later rows keep their places.
					try {
						text = new JRBasePrintText(jasperDesign);
						text.setX(80);
						text.setY(h);
						text.setWidth(400);
						text.setHeight(15);
						text.setTextHeight(15);
						text.setHorizontalTextAlign(HorizontalTextAlignEnum.CENTER);
						font = new JRDesignStyle();
						font.setFontSize(new Float(12));
						text.setStyle(font);
						text.setText(lines[i]);
						page.addElement(text);
					} catch (Exception e) {
						e.printStackTrace();
					}
					h += 15;
				}
			}
			
			// A 60-point gap precedes the heading; with three description lines h becomes 295 + 60
			// = 355, and the items start 30 below at 385.
			h += 60;
			text = new JRBasePrintText(jasperDesign);
			text.setX(80);
			text.setY(h);
			text.setWidth(400);
			text.setHeight(15);
			text.setTextHeight(15);
			text.setHorizontalTextAlign(HorizontalTextAlignEnum.CENTER);
			font = new JRDesignStyle();
			font.setFontSize(new Float(12));
			text.setStyle(font);
			text.setUnderline(true);
			text.setText("Innhold:");
			page.addElement(text);
			h += 30;
			
			// Rows are spaced 20 points apart on this single page; no further page is added
			// however many items there are.
			for (int i = 0; i < items.length; i++) {
				ReportGroupGridItem groupItem = (ReportGroupGridItem)items[i];
				text = new JRBasePrintText(jasperDesign);
				text.setX(80);
				text.setY(h);
				text.setWidth(400);
				text.setHeight(15);
				text.setTextHeight(15);
				text.setForecolor(Color.BLACK);
				text.setHorizontalTextAlign(HorizontalTextAlignEnum.CENTER);
				font = new JRDesignStyle();
				font.setFontSize(new Float(12));
				text.setStyle(font);
				// When present, the selection name follows the report name after a comma, as in
				// "Sales, Q1".
				if(groupItem.getSelectname() != null){
					text.setText(groupItem.getReportname() + ", " + groupItem.getSelectname());
				}else{
					text.setText(groupItem.getReportname());
				}
				page.addElement(text);
				h += 20;
			}
			jasperPrint.addPage(page);
			return jasperPrint;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
