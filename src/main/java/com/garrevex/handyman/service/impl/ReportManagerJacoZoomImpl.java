/*
 * Gives one client access to order reports, checklists and documents through COM bridges opened by
 * a COMManager built from the client id. Report methods first call close(), open a fresh report
 * bridge, make one COM call and store that bridge in reportBridge. On any exception they close it
 * again and rethrow the failure wrapped in GarrevexHandymanCOMException. getDocumetList and
 * getDocument instead use a local XML bridge that is closed in finally, so they never touch the
 * stored report bridge. getCheckLists reuses getReportList and filters its reports.
 */
package com.garrevex.handyman.service.impl;

import com.garrevex.handyman.exception.GarrevexHandymanCOMException;
import com.garrevex.handyman.jacozoom.ehmInterface._Report;
import com.garrevex.handyman.jacozoom.ehmInterface._XML;
import com.garrevex.handyman.mapping.XMLBeanMapper;
import com.garrevex.handyman.model.DocumentList;
import com.garrevex.handyman.model.Order;
import com.garrevex.handyman.model.OrderList;
import com.garrevex.handyman.model.Report;
import com.garrevex.handyman.model.ReportList;
import com.garrevex.handyman.service.COMManager;
import com.garrevex.handyman.service.ReportManager;

import java.io.File;
import java.util.Iterator;

/**
 * The report bridge is stored in a field and kept open after a successful call until close() is
 * called; each new call releases the previous bridge before replacing the field.
 */
public class ReportManagerJacoZoomImpl implements ReportManager{

    /**
     * Created once per instance from the client id; it both opens and closes the report and XML
     * bridges used here.
     */
    private COMManager comManager;
    /**
     * Null whenever no report bridge is held; close() sets it back to null after a successful
     * release.
     */
    private _Report reportBridge;
    /**
     * Sent as the second argument of getOrderDocument in getDocument, together with the document
     * id.
     */
    private static final int RETURN_FILE_PATH = 1;
    private String clientid = null;
	
	public ReportManagerJacoZoomImpl(String clientid) {
		this.clientid = clientid;
		comManager = new COMManagerJacoZoomImpl(clientid);
	}

	@Override
	public File getHourList(int orderNo) {
        File orderList = null;
        try {
            // close() swallows its own exceptions, so a failed release of the old bridge never
            // stops the new one from being opened.
            close();
            reportBridge = (_Report) comManager.initReportBridge();
            // new File on a null path throws a NullPointerException, which is rewrapped as a COM
            // exception.
            String path = reportBridge.uRL_HoursListOrder2(new String[]{String.valueOf(orderNo)});
            orderList = new File(path);
            // The File only wraps the path returned by the COM call; whether the file exists is
            // not checked.
            return orderList;
        } catch (com.obtenex.comjni.ComJniException e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
        	// This branch also catches the NullPointerException from a null path and any runtime
        	// failure in initReportBridge, so callers only ever see the COM exception type.
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
	}

	@Override
	public ReportList getReportList(int orderNo) {
		ReportList reportList = null;
        try {
            close();
            reportBridge = (_Report)comManager.initReportBridge();
            // The first argument 0 is passed to the COM call as it stands; an empty or null result
            // yields a null list.
            String xml = reportBridge.getReportList(new int[]{0}, new String[]{String.valueOf(orderNo)});
            // For xml = "" the mapper is skipped and null is returned; any non-empty reply is
            // mapped, and the report bridge stays open.
            if(xml != null && !xml.equals("")) {
                XMLBeanMapper xmlBeanMapper = new XMLBeanMapper();
                // If the mapper yields an object of another type, the ClassCastException is caught
                // below and wrapped like a COM failure.
                reportList = (ReportList)xmlBeanMapper.createObject(xml, ReportList.class);
            }
            return reportList;
        } catch (com.obtenex.comjni.ComJniException e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
	}
	
	@Override
	public File getCheckList(int orderNo, int checkListId) {
		File checkList = null;
        try {
            close();
            reportBridge = (_Report) comManager.initReportBridge();
            // The order number goes as its decimal string, e.g. 42 becomes "42", while checkListId
            // is passed unchanged in a one-element int array.
            String path = reportBridge.uRL_Checklist2(new String[]{String.valueOf(orderNo)}, new int[]{checkListId});
            checkList = new File(path);
            return checkList;
        } catch (com.obtenex.comjni.ComJniException e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
	}
	
	/**
	 * Returns null, not an empty list, when the order has no reports or none of type 1.
	 */
	@Override
	public ReportList getCheckLists(int orderNo) {
		ReportList reportList = null;
		ReportList checkLists = null;
        try {
        	// getReportList leaves its report bridge open, so after this call reportBridge holds
        	// that bridge until close() or the next report call.
        	reportList = getReportList(orderNo);
	        if (reportList != null && reportList.getReports().size() > 0) {
	            // The result is created as soon as any report exists, so an order whose reports
	            // include none of type 1 yields an empty ReportList rather than null.
	            checkLists = new ReportList();
	            Iterator iterator = reportList.getReports().iterator();
	            while (iterator.hasNext()) {
	                Report report = (Report) iterator.next();
	                // reports of type 1 are the order's checklists
	                if (report.getType() == Report.CHECK_LIST) {
	                    // Example: reports of types 2, 1 and 1 give a list holding the last two,
	                    // in their original order.
	                    checkLists.addReport(report);
	                }
	            }
	        }
        } catch (java.lang.NoClassDefFoundError e) {
        	// Only NoClassDefFoundError is caught and printed; checkLists is then returned as it
        	// stood, which may be null or partly filled. COM exceptions from getReportList pass
        	// through unchanged.
        	e.printStackTrace();
        }
		return checkLists;
	}
	
	@Override
	public int addCheckList(int orderNo) {
        try {
            close();
            reportBridge = (_Report) comManager.initReportBridge();
            // The int from checklist_Add is returned as the COM side gives it, and the bridge
            // stays open for a later close().
            return reportBridge.checklist_Add(new String[]{String.valueOf(orderNo)});
        } catch (com.obtenex.comjni.ComJniException e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
	}
	
	@Override
	public int addDocument(int orderNo) {
        try {
            close();
            reportBridge = (_Report) comManager.initReportBridge();
            return reportBridge.document_Add(new String[]{String.valueOf(orderNo)});
        } catch (com.obtenex.comjni.ComJniException e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
	}
	
	@Override
	public boolean removeCheckList(int orderNo, int checkListId) {
        try {
            close();
            reportBridge = (_Report) comManager.initReportBridge();
            // The boolean from checklist_Delete is passed through unchanged; only an exception,
            // not a false result, closes the bridge here.
            return reportBridge.checklist_Delete(new String[]{String.valueOf(orderNo)}, new int[]{checkListId});
        } catch (com.obtenex.comjni.ComJniException e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
	}

	@Override
	public boolean removeDocument(int orderNo, int documentId) {
        try {
            close();
            reportBridge = (_Report) comManager.initReportBridge();
            return reportBridge.document_Delete(new String[]{String.valueOf(orderNo)}, new int[]{documentId});
        } catch (com.obtenex.comjni.ComJniException e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
	}
	
	@Override
	public File getOrderSummary(int orderNo) {
        File orderSummary = null;
        try {
            close();
            reportBridge = (_Report) comManager.initReportBridge();
            // Same path-to-File pattern as getHourList: a null path reaches the catch through a
            // NullPointerException.
            String path = reportBridge.uRL_OrderSummary2(new String[]{String.valueOf(orderNo)});
            orderSummary = new File(path);
            return orderSummary;
        } catch (com.obtenex.comjni.ComJniException e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
	}

	@Override
	public File getDeclaration(int orderNo) {
        File declaration = null;
        try {
            close();
            reportBridge = (_Report) comManager.initReportBridge();
            String path = reportBridge.uRL_Declaration2(new String[]{String.valueOf(orderNo)});
            declaration = new File(path);
            return declaration;
        } catch (com.obtenex.comjni.ComJniException e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
	}

	@Override
	public File getOrderConfirmation(int orderNo) {
        File orderConfirmation = null;
        try {
            close();
            reportBridge = (_Report) comManager.initReportBridge();
            String path = reportBridge.uRL_OrderConfirmation2(new String[]{String.valueOf(orderNo)});
            orderConfirmation = new File(path);
            return orderConfirmation;
        } catch (com.obtenex.comjni.ComJniException e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
        	close();
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
	}
	
	@Override
	public DocumentList getDocumetList(int orderNo) {
		DocumentList documentList = null;
        // Kept local so this method neither releases nor replaces the stored report bridge.
        _XML xmlBridge = null;
        try {
            xmlBridge = (_XML) comManager.initCOMBridge();
            // Only the document flag is true, so the query returns the order with just its
            // documents.
            String orderXml = xmlBridge.queryOrder(new String[]{String.valueOf(orderNo)}, new boolean[]{false}, new boolean[]{false}, new boolean[]{false}, new boolean[]{false}, new boolean[]{true}, new boolean[]{false});
            // "empty" and "error" are sentinel replies from queryOrder and are treated as no
            // document list.
            if (orderXml != null && !orderXml.equals("empty") && !orderXml.equals("error")) {
                XMLBeanMapper beanMapper = new XMLBeanMapper();
                OrderList orderList = (OrderList) beanMapper.createObject(orderXml, OrderList.class);
                if (orderList != null) {
                    // Only the first order is used; an empty order list makes next() throw, and
                    // that is wrapped as a COM exception.
                    Order order = (Order) orderList.getOrders().iterator().next();
                    if (order != null) {
                        // The order's document list is returned as the mapper built it and may
                        // itself be null.
                        documentList = order.getDocumentList();
                    }
                }
            }
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } finally {
        	// Runs on every path, including when queryOrder, the mapper or next() throws.
        	comManager.closeCOMBridge(xmlBridge);
        }
        // Null results from sentinel replies, a null reply, a null mapped list, a null first order
        // or an order without documents all look the same to the caller.
        return documentList;
	}

	@Override
	public File getDocument(int documentId) {
		File document = null;
        _XML xmlBridge = null;
        try {
            xmlBridge = (_XML) comManager.initCOMBridge();
            // RETURN_FILE_PATH asks the COM side for a file path; an empty reply yields null.
            String path = xmlBridge.getOrderDocument(new int[]{documentId}, new int[]{RETURN_FILE_PATH});
            if (path != null && !path.equals("")) {
                document = new File(path);
            }
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } finally {
        	comManager.closeCOMBridge(xmlBridge);
        }
        return document;
	}
	
	@Override
	public int close() {
        // Stays 0 when no bridge is held, and also when closeReportBridge throws, because that
        // exception is discarded.
        int status = 0;
        try {
            if(reportBridge != null){
            	status = comManager.closeReportBridge(reportBridge);
            	// Reset only after closeReportBridge returns; if it throws, the field keeps the
            	// old bridge and the next close() will try to release it again.
            	reportBridge = null;
            }
        } catch (Exception ignore) {}
        return status;
	}
}
