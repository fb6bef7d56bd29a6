/*
 * Turns an EDI order confirmation into PDF, preferring a CMS report when one is linked. convert
 * names all jobs after the first and asks CMS for nodes related to the job's node under the
 * order-confirmation path, printing the first one found. With none, it queues the standard
 * order-confirmation report by header id. Any failure is rethrown, wrapped with a missing-data
 * message.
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
 * Converts OrderConfirmation from EDI to PDF<br>
 * Normally it loads a jasperreport to create the pdf<br>
 * But if a certain cms-report exists that report will be used.<br>
 */
public class OrdreBekreftelsePDF extends Converter {

	@Override
	public ConvertedData convertToViewer(JobWrapper jobs) throws Exception {
		// The viewer name gets the "visning" suffix and a ".jrxml" extension.
		jobs.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(jobs.getJob().getConverter(), jobs, "visning") + ".jrxml");
		return super.convertToViewer(jobs);
	}

	/**
	 * Implements the convertion from EDI to PDF
	 */
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		// The first job's source must be an EdiOrder; only its header id is used.
		EdiOrder ediOrder = (EdiOrder) jobs[0].getSource();

		reportQue reportPrinter = new reportQue();

		if (jobs.length > 0) {

			String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], "");
			for (JobWrapper job : jobs) {
				job.getJob().getConverter().setFileName(fileName);
			}
			try { //trying to use report from CMS
				// The anonymous key exposes only the job's node id as database key and
				// "orderconfirmation" as table; setDbkey and fireChange do nothing, and getKey
				// returns null.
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
						return "orderconfirmation";
					}

					@Override
					public String getKey() {
						return null;
					}

					@Override
					public void fireChange(String string, Object o, Object o1) {
					}
				}, "/garrevexRoot/garrevexClient/ordreconfirmation");
				// When several nodes are related, only the first one returned is printed.
				if (obj.size() > 0) {
					JasperPrint print = CmsReportUtil.getJasperPrintFromNode(obj.get(0).getNode_id());
					return new ConvertedData(reportUtil.getPdfFromReport(print), null, fileName);
				}
				//using "normal" orderconfirmation
				reportPrinter.addReport(reportUtil.ordrebekreftelse, "hode.hodeid", ediOrder.getHodeid(), null);
				return new ConvertedData(reportUtil.getPdfFromReport(reportPrinter.getReport()), null, fileName);
			} catch (Exception e) {
				e.printStackTrace();
				Exception ex = new Exception("Kunne ikke generere rapport. Mangler datagrunnlag: " + e.getMessage(), e);
				// Copying the cause's stack trace makes the wrapper point to where the failure
				// happened rather than to this line.
				ex.setStackTrace(e.getStackTrace());
				throw ex;
			}
		}
		return null;
	}
}
