/*
 * Builds a one-page JasperPrint of A4 size (595 by 842 points) that places a chart image between a
 * header and a footer, without filling any template. The design from reportHelper serves only as
 * the base that the print elements are created from, after its page header has been set to a
 * 20-point band. Each header and footer element is added in its own try block, so a missing user
 * or company value drops only that element and the rest of the page is still made. Any other
 * failure is printed and null is returned, so callers must handle a null result.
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
import net.sf.jasperreports.engine.JRPrintElement;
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

  public static JasperPrint getReport(Image graphImage, rapporterObject ro) throws JRException {

    try {

      JasperDesign jasperDesign = reportHelper.getReportDesign("GarrevexReport");

      JRDesignBand band = new JRDesignBand();

      band.setHeight(20);

      jasperDesign.setPageHeader(band);

      JasperPrint jasperPrint = new JasperPrint();

      jasperPrint.setName("Report");

      jasperPrint.setPageWidth(595);

      jasperPrint.setPageHeight(842);

      JRPrintPage page = new JRBasePrintPage();

      JRPrintLine line;

      // Line1
      try {

        line = new JRBasePrintLine(jasperDesign);

        // The rules span x 30 to 545 (30 + 515), the same margins the footer uses: the user name
        // starts at 30 and the page number ends at 495 + 50 = 545.
        line.setX(30);
        // At y 65 the top rule sits just under the report title, which fills y 40 to 63.
        line.setY(65);
        line.setWidth(515);
        line.setHeight(0);
        page.addElement((JRPrintElement) line);

      } catch (Exception e) {

      }

      // Line Bottom
      try {

        line = new JRBasePrintLine(jasperDesign);

        line.setX(30);
        // The bottom rule at 808 lies above the footer row at 820, whose 12-point texts end at
        // 832, inside the 842-point page.
        line.setY(808);
        line.setWidth(515);
        line.setHeight(0);
        page.addElement((JRPrintElement) line);

      } catch (Exception e) {

      }

      // One y value shared by the three footer texts: user name, date and time, and page number.
      int bunn = 820;

      JRPrintText text;

      // Navn
      try {

        text = new JRBasePrintText(jasperDesign);

        text.setX(30);
        text.setY(bunn);
        text.setWidth(100);
        text.setHeight(12);
        text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);

        text.setText(Workbench.getUser().getNavn());

        page.addElement(text);

      } catch (Exception e) {
      }

      // Dato og tid
      try {

        text = new JRBasePrintText(jasperDesign);

        text.setX(237);
        text.setY(bunn);
        text.setWidth(100);
        text.setHeight(12);
        text.setHorizontalTextAlign(HorizontalTextAlignEnum.CENTER);

        Date now = new Date();

        // The date and the time are separated by two spaces.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy  HH:mm");

        text.setText(dateFormat.format(now));

        page.addElement(text);

      } catch (Exception e) {
      }

      // Sidetall
      try {

        text = new JRBasePrintText(jasperDesign);

        text.setX(495);
        text.setY(bunn);
        text.setWidth(50);
        text.setHeight(12);
        text.setHorizontalTextAlign(HorizontalTextAlignEnum.RIGHT);

        // Always "1 of 1", because the print is given a single page.
        text.setText("Side " + "1" + " av " + "1");

        page.addElement(text);

      } catch (Exception e) {
      }

      // Image
      JRPrintImage image;

      image = new JRBasePrintImage(jasperDesign);

      // The 500-point square runs from x 36 to 536 and y 171 to 671, so it stays between the two
      // rules.
      image.setX(36);
      image.setY(171);
      image.setWidth(500);
      image.setHeight(500);

      // With OnErrorTypeEnum.ICON, an image that cannot be rendered is shown as an error icon
      // rather than failing the export.
      Renderable renderable = RenderableUtil.getInstance(DefaultJasperReportsContext.getInstance())
          .getRenderable(graphImage, OnErrorTypeEnum.ICON);

      image.setRenderable(renderable);

      // The image has no try block of its own, so a failure here reaches the outer catch and the
      // whole method returns null.
      page.addElement((JRPrintElement) image);

      // FirmaNavn label
      try {

        text = new JRBasePrintText(jasperDesign);

        // Labels are 35 points wide starting at x 388, so they end at 423, just left of the values
        // at 424.
        text.setX(388);
        text.setY(36);
        text.setWidth(35);
        text.setHeight(12);
        text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);

        text.setText("Firma:");

        page.addElement(text);
      }

      catch (Exception e) {
      }

      // FirmaNavn
      try {

        text = new JRBasePrintText(jasperDesign);

        text.setX(424);
        text.setY(36);
        text.setWidth(80);
        text.setHeight(12);
        text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);

        text.setText(Workbench.getFirma().getNavn());

        page.addElement(text);
      }

      catch (Exception e) {

      }

      // OrgNr label
      try {

        text = new JRBasePrintText(jasperDesign);

        text.setX(388);
        // The org. no. row is 13 points below the company row (49 against 36), which leaves one
        // point between 12-point texts.
        text.setY(49);
        text.setWidth(35);
        text.setHeight(12);
        text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);

        text.setText("Org. nr:");

        page.addElement(text);
      }

      catch (Exception e) {

      }

      // OrgNr
      try {

        text = new JRBasePrintText(jasperDesign);

        text.setX(424);
        text.setY(49);
        text.setWidth(80);
        text.setHeight(12);
        text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);

        text.setText(Workbench.getFirma().getOrgnr());

        page.addElement(text);
      }

      catch (Exception e) {

      }

      // Navnet på rapporten
      try {

        text = new JRBasePrintText(jasperDesign);

        // The 345-point title ends at x 375, left of the label column at 388.
        text.setX(30);
        text.setY(40);
        text.setWidth(345);
        text.setHeight(23);
        text.setHorizontalTextAlign(HorizontalTextAlignEnum.LEFT);

        text.setText(ro.getNavn());

        page.addElement(text);
      }

      catch (Exception e) {

      }

      // A text made here is not measured by a fill, and the exporters draw a text only within its
      // measured height.
      for (Object element : page.getElements()) {
        if (element instanceof JRBasePrintText) {
          ((JRBasePrintText) element).setTextHeight(((JRBasePrintText) element).getHeight());
        }
      }

      // The page is added only after every element, so the print holds exactly one page.
      jasperPrint.addPage(page);

      return jasperPrint;

    } catch (Exception e) {

      e.printStackTrace();

    }

    return null;

  }

}
