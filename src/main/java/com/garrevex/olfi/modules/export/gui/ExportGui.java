/*
 * Runs a stored export: the constructor loads the ExportObject saved under an id, shows its name,
 * format and description in a banner, and builds a selection panel from its tables and selection
 * fields. The EXPORT button runs the stored SQL with the panel's conditions appended and sends the
 * rows either to a PDF list report (format 0) or to an Excel file filled from the stored template
 * (format 1). In developer mode a DESIGNER button opens the same object in ExportEditor.
 */
package com.garrevex.olfi.modules.export.gui;

import com.jidesoft.dialog.BannerPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Base64;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.ExportObject;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokXmlUtil;
import com.garrevex.olfi.modules.report.Listerapport;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.utvalgPanel;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jxls.transformer.XLSTransformer;

import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

public class ExportGui extends dataForm {

	utvalgPanel utvalg = null;
	ExportObject exportObject = null;

	public ExportGui(String exportid) {
		super("Export Designer", "Export Designer", "forms/EXPORTFORM.jfrm");

		activate();

		// getXml returns null when no export row has this id, so the id must exist before the form
		// is built.
		exportObject = getXml(exportid);
		String type = "";

		// Any format other than 0 or 1 leaves the banner without a type, and EXPORT then does
		// nothing.
		if (exportObject.getFormat() == 0)
			type = "PDF";
		else if (exportObject.getFormat() == 1)
			type = "Excel";

		BannerPanel headerPanel1 = new BannerPanel(exportid + ", " + type, exportObject.getBeskrivelse(), GarrevexIcons.getIcon("images/logos/logo_64x64.png"));
		headerPanel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
		headerPanel1.setBackground(Color.WHITE);
		headerPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

		replaceComponent("BANNER", headerPanel1);

		utvalg = new utvalgPanel();
		utvalg.setUtvalg(exportObject.getTabeller(), exportObject.getUtvalgfelter(), null);

		replaceComponent("UTVALG", utvalg);

		utvalg.usetButton(true);

		JButton ok = getJButton("EXPORT");
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				int format = exportObject.getFormat();
				if (format == 0)
					pdf();
				else if (format == 1)
					excel();

			}
		});

		JButton designer = getJButton("DESIGNER");
		designer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				ExportEditor editor = new ExportEditor(exportObject);

				UpdateManager.INSTANCE.setCurrentView(editor);
			}
		});

		designer.setVisible(Workbench.isDeveloperMode());
	}
		
	public static ExportObject getXml(String id) {

		String retur = null;
		
		ExportObject gg = null;
		jData jdata = new jData();

		// Single quotes are doubled so the id stays inside the quoted SQL literal.
		String safeId = (id == null) ? null : id.replace("'", "''");
		jdata.query("SELECT data, filnavn from vedlegg where register='export' and ID='" + safeId + "'");

		try {
			if (jdata.gotoFirst()) {

				retur = new String(jdata.getPropertyBinary("data"));
				// The stored data may or may not be Base64-encoded
				try {
					// Base64 decoding is attempted and, if it throws, the raw text is parsed as
					// XML instead, so rows written either way can be read.
					retur = new String(Base64.decode(retur));
				} catch (Exception e) {
				}

				gg = (ExportObject) DagbokXmlUtil.createObject(retur, ExportObject.class);
			}		
		} finally {
			jdata.close();
		}

		return gg;

	}

	
	public void excel() {
		String template = "";

		// Write the stored Excel template to a temporary file
		if (this.exportObject.getBinaryData() != null) {
			Date date = new Date();

			// The template is decoded into a temp file named after the current time in
			// milliseconds, and its path is fetched again with that same name; with no stored
			// template the path stays empty.
			Base64.decodeToFile(this.exportObject.getBinaryData(), FileUtil.getTempFile(date.getTime() + "nyTest.xls").getPath());
			template = FileUtil.getTempFile(date.getTime() + "nyTest.xls").getPath();
		}
		// The panel's conditions are generated first and then appended, after a space, to the
		// stored SQL.
		utvalg.generateSqlWhere();
		

		jData jdata = new jData();

		try {
			File f = new File(exportObject.getNavn() + ".xls");

			jdata.query(exportObject.getSql() + " " + utvalg.getSql());

			if (jdata.gotoFirst()) {

				// RowSetDynaClass copies the rows into memory with lowercased column names, and
				// jXLS sees them as the list data1, so template expressions must use that key and
				// lowercase property names.
				RowSetDynaClass rsdc = new RowSetDynaClass(jdata.getResult(), true);
				Map beans = new HashMap();

				beans.put("data1", rsdc.getRows());

				XLSTransformer transformer = new XLSTransformer();

				// The workbook is written to the export name plus .xls in the working directory,
				// opened, marked for deletion at exit, and the temp template is removed; with no
				// rows none of this happens.
				transformer.transformXLS(template, beans, exportObject.getNavn() + ".xls");
				
				FileUtil.executeFile(f.getAbsolutePath());

				f.deleteOnExit();
				File templateFile = new File(template);
				templateFile.delete();

			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException | InvalidFormatException e) {
			e.printStackTrace();
		} finally {
			jdata.close();
		}

	}

	private void pdf() {
		utvalg.generateSqlWhere();
		

		jData jdata = new jData();

		try {
			jdata.query(exportObject.getSql() + utvalg.getSql());

			if (jdata.gotoFirst()) {
				RowSetDynaClass rsdc = new RowSetDynaClass(jdata.getResult());

				// Felter is a comma-separated list of column names that, with the header text,
				// defines the list report built around the rows.
				JasperReport template = Listerapport.getReport(rsdc.getRows(), exportObject.getFelter().split(","), exportObject.getHeadertext());

				JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(rsdc.getRows());

				JasperPrint report = JasperFillManager.fillReport(template, new HashMap(), ds);

				report.setName("garrevex");

				// The filled report is saved as a PDF under the export name.
				reportUtil.printReportToPdf(report, exportObject.getNavn());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			jdata.close();
		}

	}

	

}
