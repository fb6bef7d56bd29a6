/*
 * Uploads a report file to the invoice portal as a task of type "Report", assigned to "All" and
 * stamped with the current user's name and the current time; the file bytes and name travel as the
 * task's single attached file.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.core.Workbench;
import com.garrevex.web.client.invoice.File;
import com.garrevex.web.client.invoice.TaskDTO;

import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;

public class SyncReports {
	public static void uploadReport(String FileName, String decription, byte[] binary) throws Exception {
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		TaskDTO task = new TaskDTO();
		task.setAssignedTo("All");
		task.setCreatedBy(Workbench.getUser().getNavn());
		task.setDescription(decription);
		// If the current date cannot be turned into an XML calendar, the stack trace is printed
		// and the task is still uploaded without a created date.
		try {
			task.setCreatedDate(XmlUtils.getXMLGregorianCalendarFromDate(new Date()));
		} catch (DatatypeConfigurationException ex) {
			ex.printStackTrace();
		}
		task.setTaskType("Report");
		
		// The file is added to the list the task returns, so the task must expose a mutable list
		// for the attachment to be sent.
		List<File> taskFiles = task.getTaskFiles();
		File taskFile = new File();
		taskFile.setFileContent(binary);
		taskFile.setFileName(FileName);
		taskFiles.add(taskFile);
		inv.uploadTask(task);		
	}
	

}
