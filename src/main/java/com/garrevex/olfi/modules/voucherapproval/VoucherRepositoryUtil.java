/*
 * Places voucher documents in CMS folders for pending, approved (archive) and rejected according
 * to the state of their approval task. It also finds tasks and documents through CMS relations.
 * relateDocumentToTask links a task node to a document, getDocumentForTask follows that link to
 * the first related file, and getTaskForDocument follows it back to task nodes and reloads them as
 * Task objects. Each move sets the parent path, recomputes the name grouping and saves the node.
 * All moves except the inbox move also fire a CmsEvent.
 */
package com.garrevex.olfi.modules.voucherapproval;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.documentname.CMSNameUtil;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class VoucherRepositoryUtil
{
	
	/**
	 * These are public and not final, so any reassignment changes where later moves put documents.
	 */
	public static String DOCUMENT_CMS_PENDING_PATH = "/garrevexRoot/vouchers/pending";
	public static String DOCUMENT_CMS_APPROVED_PATH = CmsUtil.arkivertPath;
	public static String DOCUMENT_CMS_REJECTED_PATH = "/garrevexRoot/vouchers/rejected";
	
	private static String DOCUMENT_RELATION = "VOUCHER_DOCUMENT";
	
	
	/**
	 * When TaskUtil.updateTask returns true, task.isResult() picks approved (true) or rejected
	 * (false). When it returns false, the document goes back to pending. The document that is
	 * moved is always found again from the task.
	 */
	public static void setDocumentPath(Task task, rep_nodeObject document) throws MissingResourceException
	{
		if(TaskUtil.updateTask(task))
		{
			if(task.isResult())
			{
				moveRelatedDocumentToApproved(task);
			}
			else moveRelatedDocumentToNotApproved(task);
		}else moveRelatedDocumentToPendingApproval(task);
	}
	public static void setDocumentPath(rep_nodeObject document) throws MissingResourceException
	{
		Task task = getVoucherTaskForDocument(document);
		// A document with no voucher task is left where it is.
		if(task == null) return;
		setDocumentPath(task, document);
	}

	public static Task getVoucherTaskForDocument(rep_nodeObject document) throws RepositoryNodeNotFoundException
	{
		return getVoucherTaskForDocument(document.getNode_id());
	}
	
	/**
	 * Returns the first related task whose module equals VoucherTaskModule.MODULE_ID. Returns null
	 * when no task matches or when getTaskForDocument returns null.
	 */
	public static  Task getVoucherTaskForDocument(String document) throws RepositoryNodeNotFoundException{
		List<Task> taskList = getTaskForDocument(document);
		if(taskList != null)
		{
			for(Task task : taskList)
			{
				if(task.getModule().equals(VoucherTaskModule.MODULE_ID))
				{
					return task;
				}
			}
		}
		return null;
	}
	
	public static void relateDocumentToTask(Task task, rep_nodeObject document){
		try
		{
			CmsDbTools.addRelation(task.getRepositoryNodeId(),document.getNode_id());
		}catch (Exception ex){
			// Any failure from addRelation is rethrown as an unchecked exception with a fixed
			// message.
			throw new RuntimeException("Noe gikk galt under opprettelse av relasjon mellom dokument og jobb");
		}	
	}
	
	/**
	 * getDocumentForTask returns null when the task has no file, and nothing is then moved.
	 */
	public static void moveRelatedDocumentToApproved(Task task) throws MissingResourceException
	{
		
		rep_nodeObject document = getDocumentForTask(task);
		if(document == null) return;
		// The approved folder is CmsUtil.arkivertPath.
		document.setParentpath(DOCUMENT_CMS_APPROVED_PATH);
		CMSNameUtil.setGroupingForRep_nodeObject(document);
		
		try
		{
			CmsUtil.saveCmsNode(document);
			// The archived category is created on first use. The document is then related to it,
			// after the node has been saved.
			rep_nodeObject arc=CmsUtil.getCategory(CmsUtil.categoryArchived);
			if(arc==null){
				arc=CmsUtil.createCategory(CmsUtil.categoryArchived);
			}
			CmsDbTools.addRelation(document,arc);
			UpdateManager.INSTANCE.jcrEvent.fireMyEvent(new CmsEvent(document,9));
		}catch (Exception ex){
			ex.printStackTrace();
			throw new RuntimeException("Noe gikk galt under flytting av dokument");
		}
		
	}
	
	public static void moveRelatedDocumentToNotApproved(Task task) throws MissingResourceException
	{
		rep_nodeObject document = getDocumentForTask(task);
		if(document == null) return;
		document.setParentpath(DOCUMENT_CMS_REJECTED_PATH);
		CMSNameUtil.setGroupingForRep_nodeObject(document);
		
		try
		{
			CmsUtil.saveCmsNode(document);
			// Unlike the approved and pending moves, a rejected document is not related to the
			// archived category.
			UpdateManager.INSTANCE.jcrEvent.fireMyEvent(new CmsEvent(document,9));
		}catch (Exception ex){
			throw new RuntimeException("Kunne ikke lagre node");
		}
	}
	
	public static void moveRelatedDocumentToPendingApproval(Task task) throws MissingResourceException
	{
		
		rep_nodeObject document = getDocumentForTask(task);
		if(document == null) return;
		document.setParentpath(DOCUMENT_CMS_PENDING_PATH);
		CMSNameUtil.setGroupingForRep_nodeObject(document);
		
		try
		{
			CmsUtil.saveCmsNode(document);
			// A pending document is related to the archived category in the same way as an
			// approved one.
			rep_nodeObject arc=CmsUtil.getCategory(CmsUtil.categoryArchived);
			if(arc==null){
				arc=CmsUtil.createCategory(CmsUtil.categoryArchived);
			}
			CmsDbTools.addRelation(document,arc);
			UpdateManager.INSTANCE.jcrEvent.fireMyEvent(new CmsEvent(document,9));
		}catch (Exception ex){
			ex.printStackTrace();
			throw new RuntimeException("Noe gikk galt under flytting av dokument",ex);
		}
		
	}
	
	
	public static void moveRelatedDocumentToInbox(Task task) throws MissingResourceException
	{
		
		rep_nodeObject document = getDocumentForTask(task);
		if(document == null) return;
		// The inbox path is fixed here rather than held in a field. This move fires no CmsEvent,
		// so event listeners are not told about it.
		document.setParentpath("/garrevexRoot/garrevexClient/garrevexInbox");
		CMSNameUtil.setGroupingForRep_nodeObject(document);
		
		try
		{
			CmsUtil.saveCmsNode(document);
		}catch (Exception ex){
			throw new RuntimeException("Kunne ikke lagre node");
		}
		
	}
	
	public static rep_nodeObject getDocumentForTask(Task task) throws MissingResourceException{
		// File nodes are fetched with no path filter. When several are related, only the first one
		// in the returned list is used.
		List<rep_nodeObject> rr = CmsDbTools.getRelatedNodes(task.getRepositoryNodeId(), CmsDbTools.node_type_file, null, 0);
		if(rr.size() == 0)
		{
			return null;
		}
		else
		{
			return (rep_nodeObject) rr.toArray()[0];
		}
	}
	
	public static List<Task> getTaskForDocument(rep_nodeObject document) throws RepositoryNodeNotFoundException
	{
		// A null document gives an empty list, but a document with no relations gives null from
		// the overload below, so callers must handle both cases.
		if(document == null)
		{
			return new ArrayList<>();
		}
		return getTaskForDocument(document.getNode_id());
	}
	
	public static List<Task> getTaskForDocument(String document) throws RepositoryNodeNotFoundException
	{
		
		// The "/garrevexRoot/task%" argument narrows the related nodes to task nodes. A document
		// linked to several tasks yields several entries.
		List<rep_nodeObject> rr = CmsDbTools.getRelatedNodes(document, CmsDbTools.node_type_file, "/garrevexRoot/task%", 0);
		if(rr.size() == 0)
		{
			return null;
		}
		else
		{
			List<Task> u= new ArrayList<>();
			for (rep_nodeObject r : rr)
			{
				try
				{
					Task t = TaskRepositoryUtil.reloadTask(r.getNode_id());
					u.add(t);
				}
				catch(DataFormatException ex)
				{
					ex.printStackTrace();
				}
			}
			return u;
			
		}
	}
	
	public static List<rep_nodeObject> getTaskNodeForDocument(rep_nodeObject document)
	{
		return CmsDbTools.getRelatedNodes(document.getNode_id(), CmsDbTools.node_type_file, "/garrevexRoot/task%", 0);
	}
	
	public static boolean isDocumentApproved(rep_nodeObject document)
	{
		// This is a substring test: any path that contains the approved path, including its
		// subfolders, counts as approved.
		return document.getPath().contains(DOCUMENT_CMS_APPROVED_PATH);
	}
	
}
