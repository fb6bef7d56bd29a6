/*
 * Builds a one-page JasperReports print that serves as a cover sheet for a report group, placing
 * every element at fixed coordinates instead of filling a report template. The single static
 * method loads a base design only to supply default styles to the hand-made print elements. It
 * then adds a footer rule with user, timestamp and company, a large title, the group description,
 * and a contents list with one line per group item. A vertical cursor `y` carries the position
 * from the description down through the contents list, so block heights depend on line and item
 * counts.
 */
package com.garrevex.olfi.modules.report.group;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.report.dynamic.reportHelper;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.jasperreports.engine.JRPrintElement;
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
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;

public class GroupFrontPage {

    /**
     * Returns a finished JasperPrint that holds one page, or null if any step throws. `items` must
     * hold only ReportGroupGridItem objects, because each element is cast. `rg` supplies the title
     * and the optional description.
     */
    public static JasperPrint getFrontPage(ReportGroup rg, Object[] items) {
        try {
            // The loaded design is passed as the default style provider to every JRBase print
            // element below. The 20-high band is set as the page header of this design only.
            JasperDesign jasperDesign = reportHelper.getReportDesign("GarrevexReport");
            JRDesignBand band = new JRDesignBand();
            band.setHeight(20);
            jasperDesign.setPageHeader(band);
            // 595 x 842 points is A4 portrait, and all x/y positions below assume that page size.
            JasperPrint jasperPrint = new JasperPrint();
            jasperPrint.setName("Report");
            jasperPrint.setPageWidth(595);
            jasperPrint.setPageHeight(842);
            // Three named Arial styles are registered, and Arial_Normal is the default. For PDF
            // output they map to the standard Helvetica faces with Cp1252 encoding, not embedded.
            JRDesignStyle normalFont = new JRDesignStyle();
            normalFont.setName("Arial_Normal");
            normalFont.setDefault(true);
            normalFont.setFontName("Arial");
            normalFont.setFontSize(200);
            normalFont.setPdfFontName("Helvetica");
            normalFont.setPdfEncoding("Cp1252");
            normalFont.setPdfEmbedded(false);
            jasperPrint.addStyle(normalFont);
            JRDesignStyle boldFont = new JRDesignStyle();
            boldFont.setName("Arial_Bold");
            boldFont.setDefault(false);
            boldFont.setFontName("Arial");
            boldFont.setFontSize(200);
            boldFont.setBold(true);
            boldFont.setPdfFontName("Helvetica-Bold");
            boldFont.setPdfEncoding("Cp1252");
            boldFont.setPdfEmbedded(false);
            jasperPrint.addStyle(boldFont);
            JRDesignStyle italicFont = new JRDesignStyle();
            italicFont.setName("Arial_Italic");
            italicFont.setDefault(false);
            italicFont.setFontName("Arial");
            italicFont.setFontSize(200);
            italicFont.setItalic(true);
            italicFont.setPdfFontName("Helvetica-Oblique");
            italicFont.setPdfEncoding("Cp1252");
            italicFont.setForecolor(Color.BLACK);
            italicFont.setPdfEmbedded(false);
            jasperPrint.addStyle(italicFont);
            // Footer rule: a zero-height line at y 808 running from x 30 to x 545 (30 + 515).
            JRPrintPage page = new JRBasePrintPage();
            JRPrintLine line = new JRBasePrintLine(jasperDesign);
            line.setX(30);
            line.setY(808);
            line.setWidth(515);
            line.setHeight(0);
            page.addElement((JRPrintElement) line);
            // Baseline for the three footer texts, 12 points below the rule. The boxes are each
            // 100 wide and sit at x 30 (left-aligned), 237 (centred) and 445 (right-aligned). The
            // right box ends at 445 + 100 = 545, flush with the end of the rule.
            int bunn = 820;
            JRPrintText text = new JRBasePrintText(jasperDesign);
            text.setX(30);
            text.setY(bunn);
            text.setWidth(100);
            text.setHeight(12);
            text.setTextHeight((float) 12.0);
            text.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
            JRDesignStyle font = new JRDesignStyle();
            font.setFontSize(9);
            text.setStyle(font);
            // Needs a current Workbench user; a failure here reaches the outer catch and makes the
            // method return null.
            text.setText(Workbench.getUser().getNavn());
            text.setHeight(12);
            page.addElement(text);
            text = new JRBasePrintText(jasperDesign);
            text.setX(237);
            text.setY(bunn);
            text.setWidth(100);
            text.setHeight(12);
            text.setTextHeight((float) 12.0);
            text.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
            font = new JRDesignStyle();
            font.setFontSize(9);
            text.setStyle(font);
            Date now = new Date();
            // Day.month.year, two spaces, then hours:minutes on the 24-hour clock, taken at the
            // moment the page is built.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy  HH:mm");
            text.setText(dateFormat.format(now));
            page.addElement(text);
            text = new JRBasePrintText(jasperDesign);
            text.setX(445);
            text.setY(bunn);
            text.setWidth(100);
            text.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
            font = new JRDesignStyle();
            font.setFontSize(9);
            text.setStyle(font);
            text.setText(Workbench.getFirma().getNavn());
            text.setHeight(12);
            text.setTextHeight((float) 12.0);
            page.addElement(text);
            // Title: the group name in a 500-wide box centred at y 120, with its own large font
            // style.
            text = new JRBasePrintText(jasperDesign);
            text.setX(30);
            text.setY(120);
            text.setWidth(500);
            text.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
            font = new JRDesignStyle();
            font.setFontSize(400);
            text.setHeight(50);
            text.setTextHeight((float) 50.0);
            text.setStyle(font);
            text.setText(rg.getName());
            page.addElement(text);
            // Cursor for the variable part of the page. Example: a two-line description puts its
            // lines at 250 and 265 and leaves y at 280. The header then lands at 340 and the first
            // item at 370. With a null description the header goes to 310.
            int y = 250;
            if (rg.getDescription() != null) {
                // Each newline-separated piece becomes its own 15-high centred text, because a
                // single print text is not wrapped here.
                String[] lines = rg.getDescription().split("\n");
                for (int i = 0; i < lines.length; i++) {
                    // A failure on one description line is printed and skipped, but `y` still
                    // advances so later lines keep their spacing.
                    try {
                        text = new JRBasePrintText(jasperDesign);
                        text.setX(80);
                        text.setY(y);
                        text.setWidth(400);
                        text.setHeight(15);
                        text.setTextHeight((float) 15.0);
                        text.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
                        font = new JRDesignStyle();
                        font.setFontSize(12);
                        text.setStyle(font);
                        text.setText(lines[i]);
                        page.addElement(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    y += 15;
                }
            }
            // 60-point gap between the description and the underlined "Innhold:" header, then 30
            // more before the first item.
            y += 60;
            text = new JRBasePrintText(jasperDesign);
            text.setX(80);
            text.setY(y);
            text.setWidth(400);
            text.setHeight(15);
            text.setTextHeight((float) 15.0);
            text.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
            font = new JRDesignStyle();
            font.setFontSize(12);
            text.setStyle(font);
            text.setUnderline(true);
            text.setText("Innhold:");
            page.addElement(text);
            y += 30;
            // Items are spaced 20 apart, 5 more than their 15-high boxes. An empty array leaves
            // only the header.
            for (int i = 0; i < items.length; i++) {
                ReportGroupGridItem groupItem = (ReportGroupGridItem) items[i];
                text = new JRBasePrintText(jasperDesign);
                text.setX(80);
                text.setY(y);
                text.setWidth(400);
                text.setHeight(15);
                text.setTextHeight((float) 15.0);
                text.setForecolor(Color.BLACK);
                text.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
                font = new JRDesignStyle();
                font.setFontSize(12);
                text.setStyle(font);
                // The text reads "report, selection" when a selection name exists, for example "A,
                // B", and only the report name otherwise.
                if (groupItem.getSelectname() != null) {
                    text.setText(groupItem.getReportname() + ", " + groupItem.getSelectname());
                } else {
                    text.setText(groupItem.getReportname());
                }
                page.addElement(text);
                y += 20;
            }
            jasperPrint.addPage(page);
            return jasperPrint;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
