/*
 * Turns the shipment message of an EDI order into PDF bytes. For viewing, the converter's file
 * gets a "visning" name ending in .jrxml before the superclass takes over. For conversion, every
 * job gets the same generic file name. Then CMS nodes related to the first job's node id are
 * looked up under the orderShipmentMessage path. If one is found, its Jasper report is rendered;
 * otherwise the delivery note report for the order's hodeid is queued and rendered.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Converts a shipment message from EDI to PDF
 */
public class ShipmentMessagePDF extends Converter {

	@Override
	public ConvertedData convertToViewer(JobWrapper jobs) throws Exception {
		jobs.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(jobs.getJob().getConverter(), jobs, "visning") + ".jrxml");
		return super.convertToViewer(jobs);
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		EdiOrder ediOrder = (EdiOrder) jobs[0].getSource();

		reportQue reportPrinter = new reportQue();

		if (jobs.length > 0) {
			// The name is built once from the first job with an empty suffix, and that same name
			// goes to every job and to the returned data.
			String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], "");
			for (JobWrapper job : jobs) {
				job.getJob().getConverter().setFileName(fileName);
			}

			try {
				// The anonymous key gives only the first job's node id and a fixed table name;
				// setDbkey and fireChange do nothing, and getKey returns null.
				List<rep_nodeObject> obj = CmsDbTools.getRelatedNodesTooObject(new ObjectDataKey() {

					@Override
					public String getDbkey() {
						return jobs[0].getNodeid();
					}

					@Override
					public void setDbkey(String key) {
					}

					@Override
					public String getTable() {
						return "orderShipmentMessage";
					}

					@Override
					public String getKey() {
						return null;
					}

					@Override
					public void fireChange(String string, Object o, Object o1) {
					}
				}, "/garrevexRoot/garrevexClient/orderShipmentMessage");
				// When several nodes are related, only the first one's report is rendered.
				if (obj.size() > 0) {
					JasperPrint print = CmsReportUtil.getJasperPrintFromNode(obj.get(0).getNode_id());
					return new ConvertedData(reportUtil.getPdfFromReport(print), null, fileName);
				}
				//using the "normal" delivery note report
				reportPrinter.addReport(reportUtil.folgeseddel, "hode.hodeid", ediOrder.getHodeid(), null);
				return new ConvertedData(reportUtil.getPdfFromReport(reportPrinter.getReport()), null, fileName);
			} catch (Exception e) {
				e.printStackTrace();
				// The new exception keeps the cause and copies its stack trace, so the trace still
				// points at where the report failed.
				Exception ex = new Exception("Kunne ikke generere rapport. Mangler datagrunnlag: " + e.getMessage(), e);
				ex.setStackTrace(e.getStackTrace());
				throw ex;
			}

		}
		return null;
	}
}
