/*
 * Renders a supplier's order-line date confirmation to PDF. The job source is an
 * OrderLineDateConfirmationPDFData: a supplier copied property by property, holding a list of
 * order heads, each of which is a copied order head holding its lines. convert gives all jobs the
 * first job's file name, attaches the current company, writes the data tree as XML, and returns
 * PDF bytes from the report queue.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Converts an order line date confirmation to PDF
 */
public class OrderLineDateConfirmationPDF extends Converter {

	/**
	 * Properties are copied from the given supplier with PropertyUtils. A failure is only logged
	 * at SEVERE, so the constructor still returns, possibly with an incomplete copy.
	 */
	public static class OrderLineDateConfirmationPDFData extends leverandorObject {

		public OrderLineDateConfirmationPDFData(leverandorObject from) {
			try {
				PropertyUtils.copyProperties(this, from);
			} catch (IllegalAccessException ex) {
				Logger.getLogger(OrderLineDateConfirmationPDF.class.getName()).log(Level.SEVERE, null, ex);
			} catch (InvocationTargetException ex) {
				Logger.getLogger(OrderLineDateConfirmationPDF.class.getName()).log(Level.SEVERE, null, ex);
			} catch (NoSuchMethodException ex) {
				Logger.getLogger(OrderLineDateConfirmationPDF.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

		/**
		 * The no-argument constructor leaves properties unset and starts with an empty head list.
		 */
		public OrderLineDateConfirmationPDFData() {

		}

		/**
		 * @return the firma
		 */
		public firmaObject getFirma() {
			return firma;
		}

		/**
		 * @param firma the firma to set
		 */
		public void setFirma(firmaObject firma) {
			this.firma = firma;
		}
		/**
		 * Starts empty; addHeads appends without checking for duplicates, and getHeads hands out
		 * the live list.
		 */
		private List<OrderLineDateConfirmationPDFDataHead> heads = new ArrayList<OrderLineDateConfirmationPDFDataHead>();
		private firmaObject firma;

		public List<OrderLineDateConfirmationPDFDataHead> getHeads() {
			return heads;
		}

		public void addHeads(OrderLineDateConfirmationPDFDataHead h) {
			heads.add(h);
		}
	}

	/**
	 * Uses the same copy-and-log pattern as the supplier wrapper, applied to an order head.
	 */
	public static class OrderLineDateConfirmationPDFDataHead extends hodeObject {

		public OrderLineDateConfirmationPDFDataHead(hodeObject from) {
			try {
				PropertyUtils.copyProperties(this, from);
			} catch (IllegalAccessException ex) {
				Logger.getLogger(OrderLineDateConfirmationPDF.class.getName()).log(Level.SEVERE, null, ex);
			} catch (InvocationTargetException ex) {
				Logger.getLogger(OrderLineDateConfirmationPDF.class.getName()).log(Level.SEVERE, null, ex);
			} catch (NoSuchMethodException ex) {
				Logger.getLogger(OrderLineDateConfirmationPDF.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

		public OrderLineDateConfirmationPDFDataHead() {

		}
		private List<linjeObject> lines = new ArrayList<linjeObject>();

		/**
		 * @return the lines
		 */
		public List<linjeObject> getLines() {
			return lines;
		}

		/**
		 * @param lines the lines to set
		 */
		public void setLines(List<linjeObject> lines) {
			// Replaces the list outright; addLines then appends to the new list, so passing null
			// makes later addLines calls throw NullPointerException.
			this.lines = lines;
		}

		public void addLines(linjeObject l) {
			lines.add(l);
		}
	}

	@Override
	public ConvertedData convertToViewer(JobWrapper jobs) throws Exception {
		// The viewer file name gets the "visning" suffix and a ".jrxml" extension before the base
		// class builds the view.
		jobs.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(jobs.getJob().getConverter(), jobs, "visning") + ".jrxml");
		return super.convertToViewer(jobs);
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		// The first job's source must be an OrderLineDateConfirmationPDFData; any other type
		// throws ClassCastException.
		OrderLineDateConfirmationPDFData cdata = (OrderLineDateConfirmationPDFData) jobs[0].getSource();

		reportQue reportPrinter = new reportQue();

		if (jobs.length > 0) {
			String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], "");
			for (JobWrapper job : jobs) {
				job.getJob().getConverter().setFileName(fileName);
			}
			// Setting the company before writeXML means the object handed to the mapper already
			// carries it.
			cdata.setFirma(Workbench.getFirma());
			new CleanXMLBeanMapper().writeXML(cdata);

			// The returned data uses the same file name the loop gave every job.
			return new ConvertedData(reportUtil.getPdfFromReport(reportPrinter.getReport()), null, fileName);
		}
		return null;
	}
}
