/*
 * Fetches Handyman reports and order documents for one order number over the COM report and XML
 * bridges. Each fetch opens a bridge from the connection data on the options page, makes one call,
 * and releases the bridge in a finally block whether or not the call throws. Report calls return a
 * file path: the file is renamed with a "z" before each dot in its name and marked for deletion
 * when the JVM exits, and a File for the new name is returned. getReportList parses the bridge's
 * XML into a ReportList, which getCheckLists filters by type and whose Report entries getReport
 * dispatches on.
 */
package com.velreza.utils;

import com.velreza.imports.HandymanOrderToGarrevex;
import com.velreza.ui.options.HandymanOptionsPage;
import com.obtenex.comjni.ComJniException;
import com.garrevex.handyman.model.Report;
import com.garrevex.handyman.model.ReportList;
import com.garrevex.velreza.orders_and_registrations.OrderList;
import com.garrevex.handyman.wrapper.Exceptions.HandymanCommunicationException;
import com.garrevex.handyman.wrapper.HandymanService;
import com.garrevex.handyman.wrapper.ehmInterface.XML;
import com.garrevex.handyman.wrapper.ehmInterface._Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HandyManReportUtil {

	/**
	 * Mode flag passed to getOrderDocument so that the bridge returns a path to the document file.
	 */
	private static final int RETURN_FILE_PATH = 1;


	/**
	 * Henter kun Report items av type CheckList.
	 * @param ordrenr En pocket ordrenr.
	 * @return En liste av Report objekter.
	 * @throws Exception 
	 */
	public static List<Report> getCheckLists(int ordrenr) throws Exception {
		// Stays empty, not null, when there is no report list, no reports, or a
		// NoClassDefFoundError from the bridge classes; that error is only printed.
		List<Report> checkLists = new ArrayList<Report>();
		ReportList aReportList;
		try{
			aReportList = getReportList(ordrenr);
			if(aReportList != null && aReportList.getReports().size() > 0){
				for (Report report : aReportList.getReports()) {
					if(report.getType() == Report.CHECK_LIST)
						checkLists.add(report);
				}
				return checkLists;
			}
		}catch(NoClassDefFoundError e){
			e.printStackTrace();
		}
		return checkLists;

	}


	/**
	 * Returns null when the bridge gives back null or an empty string. A ComJniException is
	 * wrapped in a plain Exception that keeps the message and cause.
	 */
	public static ReportList getReportList(int ordrenr) throws Exception {
		_Report reportBridge = HandymanService.getReportBridge(HandymanOptionsPage.getHandymanConnectionData());
		ReportList reportList = null;
		String xml = null;

		try {
			// The bridge takes its arguments as one-element arrays, so the order number is sent as
			// a single string and the other argument as a single 0.
			xml = reportBridge.getReportList(new int[]{0}, new String[]{String.valueOf(ordrenr)});
			if(xml != null && !xml.equals("")){
				HandyManXmlBeanMapper xmlBeanMapper = new HandyManXmlBeanMapper();
				reportList = (ReportList) xmlBeanMapper.createObject(xml, ReportList.class);
			}
		} catch (ComJniException e) {
			throw new Exception(e.getMessage(), e);
		} finally {
			// Runs even if the call throws, so every bridge obtained here is released once.
			reportBridge.release();
		}

		return reportList;
	}

	/**
	 * Picks the fetch by report type, testing checklist, order summary, hour summary, declaration
	 * and order confirmation in that order; any other type returns null without opening a bridge.
	 */
	public static File getReport(int ordrenr, Report report) throws ComJniException, HandymanCommunicationException{
		File reportFile = null;

		if(isCheckList(report)){
			reportFile = getChecklist(ordrenr, report.getChecklistID());
		}
		else if(isOrderSummary(report)){
			reportFile = getOrderSummary(ordrenr);
		}
		else if(isHourSummary(report)){
			reportFile = getHourSummary(ordrenr);
		}
		else if(isDeclaration(report)){
			reportFile = getDecleration(ordrenr);
		}
		else if(isOrderConfirmation(report)){
			reportFile = getOrderConfirmation(ordrenr);
		}

		return reportFile;
	}

	public static File getChecklist(int ordrenr, int checkListid) throws ComJniException, HandymanCommunicationException{
		_Report reportBridge = HandymanService.getReportBridge(HandymanOptionsPage.getHandymanConnectionData());
		try{
		// Dialogs and the display of the saved report are switched off before the checklist is
		// requested.
		reportBridge.setShowDialogs(new boolean[]{false});
		reportBridge.setShowSavedReport(new boolean[]{false});
		String checklist = reportBridge.uRL_Checklist2(new String[]{String.valueOf(ordrenr)}, new int[]{checkListid});
		File f = new File(checklist);
		// Every dot in the file name gets a "z" before it; directory names are left as they are.
		// For example "C:\\tmp\\r.pdf" becomes "C:\\tmp\\rz.pdf".
		checklist = new File(f.getParentFile(), f.getName().replace(".", "z.")).getPath();
		// The result of renameTo is not read, so the returned File names the new path in every
		// case.
		f.renameTo(new File(checklist));
		System.out.println(checklist);
		File x = new File(checklist);
		// The renamed file is removed when the JVM exits normally, so callers must finish with it
		// before then.
		x.deleteOnExit();
		return x;
		}finally{
			reportBridge.release();
		}

	}

	/**
	 * Same flow as getChecklist but without the dialog settings, using the order summary call; the
	 * hour summary, declaration and confirmation methods below follow the same rename-and-delete
	 * steps.
	 */
	public static File getOrderSummary(int ordrenr) throws ComJniException, HandymanCommunicationException{
		_Report reportBridge = HandymanService.getReportBridge(HandymanOptionsPage.getHandymanConnectionData());
		try{
		String orderSummary = reportBridge.uRL_OrderSummary2(new String[]{String.valueOf(ordrenr)});
		File f = new File(orderSummary);
		orderSummary = new File(f.getParentFile(), f.getName().replace(".", "z.")).getPath();
		f.renameTo(new File(orderSummary));
		System.out.println(orderSummary);
		File x = new File(orderSummary);
		x.deleteOnExit();
		return x;
		}finally{
			reportBridge.release();
		}
	}
	public static File getHourSummary(int ordrenr) throws ComJniException, HandymanCommunicationException{
		_Report reportBridge = HandymanService.getReportBridge(HandymanOptionsPage.getHandymanConnectionData());
		try{
		String orderSummary = reportBridge.uRL_HoursListOrder2(new String[]{String.valueOf(ordrenr)});
		File f = new File(orderSummary);
		orderSummary = new File(f.getParentFile(), f.getName().replace(".", "z.")).getPath();
		f.renameTo(new File(orderSummary));
		System.out.println(orderSummary);
		File x = new File(orderSummary);
		x.deleteOnExit();
		return x;
		}finally{
			reportBridge.release();
		}
	}
	public static File getDecleration(int ordrenr) throws ComJniException, HandymanCommunicationException{
		_Report reportBridge = HandymanService.getReportBridge(HandymanOptionsPage.getHandymanConnectionData());
		try{
		String orderSummary = reportBridge.uRL_Declaration2(new String[]{String.valueOf(ordrenr)});
		File f = new File(orderSummary);
		orderSummary = new File(f.getParentFile(), f.getName().replace(".", "z.")).getPath();
		f.renameTo(new File(orderSummary));
		System.out.println(orderSummary);
		File x = new File(orderSummary);
		x.deleteOnExit();
		return x;
		}finally{
			reportBridge.release();
		}
	}
	public static File getOrderConfirmation(int ordrenr) throws ComJniException, HandymanCommunicationException{
		_Report reportBridge = HandymanService.getReportBridge(HandymanOptionsPage.getHandymanConnectionData());
		try{
		String orderSummary = reportBridge.uRL_OrderSummary2(new String[]{String.valueOf(ordrenr)});
		File f = new File(orderSummary);
		orderSummary = new File(f.getParentFile(), f.getName().replace(".", "z.")).getPath();
		f.renameTo(new File(orderSummary));
		System.out.println(orderSummary);
		File x = new File(orderSummary);
		x.deleteOnExit();
		return x;
		}finally{
			reportBridge.release();
		}
	}
	
	/**
	 * Collects the documents of every order returned for the number, in order; an empty list comes
	 * back when the query result is null, "empty" or "error".
	 */
	public static List<OrderList.Order.DocumentList.Document> getOrderDocuments(int ordrenr) throws ComJniException, HandymanCommunicationException{
		List<OrderList.Order.DocumentList.Document> document = new ArrayList<OrderList.Order.DocumentList.Document>();
		XML comBridge = HandymanService.getComBridge(HandymanOptionsPage.getHandymanConnectionData());
		try{
			// Of the six flag arrays only the fifth is true.
			String orderXml = comBridge.queryOrder(new String[]{String.valueOf(ordrenr)}, new boolean[]{false},new boolean[]{false},new boolean[]{false},new boolean[]{false},new boolean[]{true},new boolean[]{false});
			if(orderXml != null && (!orderXml.equals("empty")) && (!orderXml.equals("error"))){
				OrderList orderListFromXML = HandymanOrderToGarrevex.getOrderListFromXML(orderXml);
				List<OrderList.Order> order = orderListFromXML.getOrder();
				for (OrderList.Order order2 : order) {
					OrderList.Order.DocumentList documentList = order2.getDocumentList();
					// An order without a DocumentList is skipped.
					if(documentList == null)
						continue;
					List<OrderList.Order.DocumentList.Document> document2 = documentList.getDocument();
					document.addAll(document2);
				}
				return document;
			}
		}
		finally{
			comBridge.release();
		}
		return document;
	}
	
	
	/**
	 * Returns null when the bridge gives no path. This method closes the bridge through
	 * HandymanService.closeCOMBridge rather than calling release directly.
	 */
	public static File getDocument(int documentIDInHandyman) throws ComJniException, HandymanCommunicationException{

		XML comBridge = HandymanService.getComBridge(HandymanOptionsPage.getHandymanConnectionData());
		try{
			String report = comBridge.getOrderDocument(new int[]{documentIDInHandyman}, new int[]{RETURN_FILE_PATH});
			if(report != null && !report.equals("")){
				File f = new File(report);
				report = new File(f.getParentFile(), f.getName().replace(".", "z.")).getPath();
				f.renameTo(new File(report));
				System.out.println(report);
				File x = new File(report);
				x.deleteOnExit();
				return x;
			}
		}finally{
			HandymanService.closeCOMBridge(comBridge);
		}
		return null;
	}

	private static boolean isReport(Object object){
		return object instanceof Report;
	}

	private static boolean isOrderConfirmation(Report handymanReport){
		return handymanReport.getType() == Report.ORDER_CONFIRMATION;
	}

	private static boolean isDeclaration(Report handymanReport){
		return handymanReport.getType() == Report.DECLARATION_OF_CONFORMANCE;
	}

	private static boolean isHourSummary(Report handymanReport){
		return handymanReport.getType() == Report.HOUR_SUMMARY;
	}

	private static boolean isOrderSummary(Report handymanReport){
		return handymanReport.getType() == Report.ORDER_SUMMARY;
	}

	private static boolean isCheckList(Report handymanReport){
		return handymanReport.getType() == Report.CHECK_LIST;
	}
}
