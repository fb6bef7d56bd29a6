/*
 * Builds and compiles a JasperReports list report at runtime from a list of beans and column
 * property names. getReport uses the first object to resolve column types, measures each column
 * from its header and values with AWT font metrics, and lays out header and detail cells through
 * reportHelper.addData, which returns the running x position. Page width is then fitted to the
 * columns, switching to landscape when they exceed portrait width, and title, page header and
 * footer are added before compiling. Null is returned for an empty list or any failure.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.olfi.modules.report.dynamic.reportHelper;

import java.awt.Font;
import java.util.List;

import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.OrientationEnum;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Lager selve rapporten
 * 
 *
 */
public class Listerapport {

	
	
	/**
	 * Henter rapporten
	 * @param objects
	 * @param columns
	 * @return JasperReport
	 */
	public static JasperReport getReport(List objects, String[] columns) {
		// No header text, so the title falls back to the bean class name.
		return getReport(objects, columns, null);	
		}

	/**
	 * Hent rapport
	 * @param objects
	 * @param columns
	 * @param headertxt
	 * @return JasperReport
	 */
	public static JasperReport getReport(List objects, String[] columns, String headertxt) {
	
		try {
			
			// An empty list gives null before any design work; a null list throws inside the try
			// and also ends in null.
			if (objects.isEmpty())
				return null;

			JRDesignBand header = new JRDesignBand();
			header.setHeight(20);
					
			JRDesignBand data = new JRDesignBand();
			data.setHeight(16);
			
			Font font = new Font("Arial",Font.BOLD,9);
			Font font2 = new Font("Arial",Font.PLAIN,8);
			Font font3 = new Font("Arial",Font.BOLD,20);
			
			// Never shown; only used to obtain font metrics for width measurement.
			JPanel panel = new JPanel();
			JasperDesign jasperDesign = reportHelper.getReportDesign("SampleReport");
			
			// Column types and the report name come from the first element only.
			Class c = objects.get(0).getClass();
			Object o = objects.get(0); 
			String objectname = c.getSimpleName();
			
			//for alle kolonner - finn kolonnebredde
			int u=0;
			for (int i=0; i<columns.length; i++){
				//finn kolonne og velg lengste ord i kolonnen
				Class cc = PropertyUtils.getPropertyType(o, columns[i].trim().toLowerCase());
				if (cc != null) {
					String type = cc.getName();
					
					// Width is the larger of the header in bold 9 and every non-null value in
					// plain 8.
					int length = panel.getFontMetrics(font).stringWidth(columns[i].trim().toLowerCase());
					if (!type.equals("java.util.Date") && !type.equals("java.sql.Date"))
						for (int j=0;j<objects.size(); j++) {
							Object ob = objects.get(j);
							if (BeanUtils.getProperty(ob, columns[i].trim().toLowerCase()) != null) {
								int columnWidth = panel.getFontMetrics(font2).stringWidth(BeanUtils.getProperty(ob, columns[i].trim().toLowerCase()));
								if (columnWidth > length)
									length = columnWidth;
							}							
						}
					else length = panel.getFontMetrics(font2).stringWidth("00.00.00.00.00");
					//legg til og hent posisjon
					u = reportHelper.addData(header, data, columns[i].trim().toLowerCase(), columns[i].trim().toLowerCase(), u,length, cc, jasperDesign, objectname);
				}
				else {
					// An unknown column is logged with the bean's property map and left out; the
					// report is still built.
					System.err.println("Finner ikke: "+ columns[i].trim().toLowerCase());
					System.err.println(PropertyUtils.describe(o).toString());
				}
			}
				
			// Example: columns ending at u=400 give 460 ≤ 595, so u becomes 595 and page width
			// 655; u=700 keeps its value, sets landscape with height 595 and page width 760.
			if (u+60 <= 595)
				u = 595;
			else { //lag rapporten i Landscape
				jasperDesign.setPageHeight(595);
				jasperDesign.setOrientation(OrientationEnum.LANDSCAPE);
			}
			jasperDesign.setPageWidth(u+60);
			jasperDesign.setColumnWidth(u);
			
			// Separator at y 18 of the 20-px header band, spanning the full page width.
			JRDesignLine line = new JRDesignLine();
			line.setX(0);
			line.setY(18);
			line.setWidth(u+60);
			line.setHeight(1);
			header.addElement(line);
				
			// Title is the class simple name without "Object", e.g. "abcObject" gives "abc",
			// unless headertxt is given.
			String navn = objectname.replaceAll("Object", ""); 
			if (headertxt != null) navn = headertxt;
			int bredde = panel.getFontMetrics(font3).stringWidth(navn);
			
			jasperDesign.setTitle( reportHelper.getTopp(navn,u+60,bredde) );
						
			JRDesignBand band = new JRDesignBand();
			band.setHeight(20);
			jasperDesign.setPageHeader(band);
			
			jasperDesign.setColumnHeader(header);
			JRDesignSection section = (JRDesignSection)jasperDesign.getDetailSection();
			
			section.addBand(data);
			jasperDesign.setPageFooter(reportHelper.getBunn(u+60));
		
			//		Compile template
			JasperReport template = JasperCompileManager.compileReport(jasperDesign);
			return template;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
