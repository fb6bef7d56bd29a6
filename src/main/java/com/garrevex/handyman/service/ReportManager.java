/*
 * Contract for per-order reports and documents: fetching hour lists, checklists, summaries,
 * declarations, confirmations and documents as files, listing reports and documents, and adding or
 * removing checklists and documents, plus a close method.
 */
package com.garrevex.handyman.service;

import com.garrevex.handyman.model.DocumentList;
import com.garrevex.handyman.model.ReportList;

import java.io.File;

public interface ReportManager {

	public File getHourList(int orderNo);

	public ReportList getReportList(int orderNo);
	
	public File getCheckList(int orderNo, int checkListId);

	public int addCheckList(int orderNo);

	public boolean removeCheckList(int orderNo, int checkListId);

	public File getOrderSummary(int orderNo);

	public File getDeclaration(int orderNo);

	public File getOrderConfirmation(int orderNo);

	public ReportList getCheckLists(int orderNo);

	public int addDocument(int orderNo);

	public boolean removeDocument(int orderNo, int documentId);

	public DocumentList getDocumetList(int orderNo);

	public File getDocument(int documentId);

	public int close();
	
}
