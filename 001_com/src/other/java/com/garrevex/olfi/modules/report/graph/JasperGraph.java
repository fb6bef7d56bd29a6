/*
 * Builds a one-page JasperPrint by hand at 595 by 842 points, placing print elements at fixed
 * coordinates instead of filling a compiled report. The JasperDesign loaded through reportHelper
 * is passed to each element constructor as its default-style provider. Its header band is set, but
 * nothing is filled from it here. The page gets a top and bottom rule and a footer with the user
 * name, a timestamp and a page counter. It also gets a header with company name and org number,
 * the report name from ro, and the given AWT image in a 500 by 500 box. Any exception is printed
 * and null is returned, so callers must check the result.
 */
package com.garrevex.olfi.modules.report.graph;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.olfi.modules.report.dynamic.reportHelper;

import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintLine;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.Renderable;
import net.sf.jasperreports.engine.RenderableUtil;
import net.sf.jasperreports.engine.base.JRBasePrintImage;
import net.sf.jasperreports.engine.base.JRBasePrintLine;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.base.JRBasePrintText;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;
import net.sf.jasperreports.engine.type.OnErrorTypeEnum;

public class JasperGraph {
	public static JasperPrint getReport(Image img, rapporterObject ro) throws JRException {
		try {
			JasperDesign jasperDesign = reportHelper.getReportDesign("GarrevexReport");
			JRDesignBand band = new JRDesignBand();
			band.setHeight(20);
			jasperDesign.setPageHeader(band);
	
			JasperPrint jasperPrint = new JasperPrint();
			jasperPrint.setName("Report");
			// 595 by 842 points is A4 at 72 points per inch; all coordinates below use these
			// points, with a 30-point left margin and a 515-point content width ending at 30 + 515
			// = 545.
			jasperPrint.setPageWidth(595);
			jasperPrint.setPageHeight(842);
	
			JRPrintPage page = new JRBasePrintPage();
	
			// draw Top Line
			try {
				// Each element sits in its own try block, so an exception from one, such as a
				// failing Workbench lookup, drops only that element and the rest of the page is
				// still built.
				JRPrintLine line = new JRBasePrintLine(jasperDesign);
				line.setX(30);
				// The top rule at y=65 runs just under the title box (y 40 to 63) and the company
				// block (y 36 to 61).
				line.setY(65);
				line.setWidth(515);
				line.setHeight(0);
				page.addElement(line);
			} catch (Exception e) {
			}
	
			// draw bottom Line
			try {
				JRPrintLine line = new JRBasePrintLine(jasperDesign);
				line.setX(30);
				line.setY(808);
				line.setWidth(515);
				line.setHeight(0);
				page.addElement(line);
			} catch (Exception e) {
			}
			// The bottom rule at y=808 sits above this footer row; 820 + 12 = 832 leaves 10 points
			// before the 842 page edge.
			int bunn = 820;
			// Add User
			try {
				JRPrintText text = new JRBasePrintText(jasperDesign);
				text.setX(30);
				text.setY(bunn);
				text.setWidth(100);
				text.setHeight(12);
				text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);
				text.setText(Workbench.getUser().getNavn());
				page.addElement(text);
			} catch (Exception e) {
			}
			// Add dato/tid
			try {
				JRPrintText text = new JRBasePrintText(jasperDesign);
				// x=237 with width 100 puts the box centre at 287, next to the 287.5 midpoint of
				// the 30 to 545 content area.
				text.setX(237);
				text.setY(bunn);
				text.setWidth(100);
				text.setHeight(12);
				text.setHorizontalTextAlign(HorizontalTextAlignEnum.CENTER);
				Date now = new Date();
				// A new formatter is built on each call, so no SimpleDateFormat instance is shared
				// between threads.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy  HH:mm");
				text.setText(dateFormat.format(now));
				page.addElement(text);
			} catch (Exception e) {
			}
	
			try {
				JRPrintText text = new JRBasePrintText(jasperDesign);
				// 495 + 50 = 545, so the counter ends on the right margin; its text is fixed at 1
				// of 1 because this method creates exactly one page.
				text.setX(495);
				text.setY(bunn);
				text.setWidth(50);
				text.setHeight(12);
				text.setHorizontalTextAlign(HorizontalTextAlignEnum.RIGHT);
				text.setText("Side " + 1 + " av " + 1);
				page.addElement(text);
			} catch (Exception e) {
			}
	
	
			// draw image
			JRPrintImage image = new JRBasePrintImage(jasperDesign);
			// The image has no try block of its own, so a failure here reaches the outer catch and
			// the whole method returns null; it spans x 36 to 536 and y 171 to 671, between the
			// two rules.
			image.setX(36);
			image.setY(171);
			image.setWidth(500);
			image.setHeight(500);
			// OnErrorTypeEnum.ICON makes an image that cannot be rendered show an error icon
			// instead of throwing.
			Renderable renderable = RenderableUtil.getInstance(DefaultJasperReportsContext.getInstance()).getRenderable(img, OnErrorTypeEnum.ICON);
			image.setRenderable(renderable);
			page.addElement(image);
	
	
			// Firma
			try {
				JRPrintText text = new JRBasePrintText(jasperDesign);
				// Labels at x=388 (width 35) and values at x=424 form a two-column block at the
				// top right; values end at 424 + 80 = 504.
				text.setX(388);
				text.setY(36);
				text.setWidth(35);
				text.setHeight(12);
				text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);
				text.setText("Firma:");
				page.addElement(text);
			} catch (Exception e) {
			}
	
			// ClientName
			try {
				JRPrintText text = new JRBasePrintText(jasperDesign);
				text.setX(424);
				text.setY(36);
				text.setWidth(80);
				text.setHeight(12);
				text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);
				text.setText(Workbench.getFirma().getNavn());
				page.addElement(text);
			} catch (Exception e) {
			}
	
			// Orgnr
			try {
				JRPrintText text = new JRBasePrintText(jasperDesign);
				text.setX(388);
				text.setY(49);
				text.setWidth(35);
				text.setHeight(12);
				text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);
				text.setText("Org. nr:");
				page.addElement(text);
			} catch (Exception e) {
			}
	
	
			// Orgnr
			try {
				JRPrintText text = new JRBasePrintText(jasperDesign);
				text.setX(424);
				text.setY(49);
				text.setWidth(80);
				text.setHeight(12);
				text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);
				text.setText(Workbench.getFirma().getOrgnr());
				page.addElement(text);
			} catch (Exception e) {
			}
			
	
			// Report name
			try {
				JRPrintText text = new JRBasePrintText(jasperDesign);
				// The report name gets a taller 23-point box on the left, ending at 30 + 345 =
				// 375, before the labels at 388.
				text.setX(30);
				text.setY(40);
				text.setWidth(345);
				text.setHeight(23);
				text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);
				text.setText(ro.getNavn());
				page.addElement(text);
			} catch (Exception e) {
			}
	
			// The page is added only after all elements are placed.
			jasperPrint.addPage(page);
			return jasperPrint;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
