/*
 * Stores Creno cases as the serialized content of CMS repository nodes, and also saves Creno XML
 * payloads and update reports as separate nodes. Saving a case writes string properties for the
 * case id, the customer id and each invoice id. The lookup methods search on those properties to
 * find the node again. Active and archived cases sit under two parent paths. Archiving rewrites
 * the node's path and saves the case again. All access goes through the single instance, which
 * keeps no state of its own.
 */
package com.garrevex.creno.storage;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.creno.CrenoConstants;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseInvoice;
import com.garrevex.creno.data.CrenoXMLFile;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.zip.DataFormatException;

public class CrenoStorage {
	//The following locations apply to a Creno node holding a creno case object
	public static final String CRENO_ACTIVE_PATH = "/garrevexRoot/creno/system";
	/**
	 * Archived case nodes are read from here by getArchivedCases, and archiveCrenoCasePathToCase
	 * moves a case node here.
	 */
	public static final String CRENO_ARCHIVED_PATH = "/garrevexRoot/creno/system/archive";
	
	//Locations for storing of Creno Case Report
	public static final String CRENO_REPORT_PATH = "/garrevexRoot/garrevexClient/garrevexDocuments/Creno";
	//Locations for storing file xml
	public static final String CRENO_XML_PATH = "/garrevexRoot/creno/system/xml";
	
	/**
	 * Set as the mimetype of every case node created by saveCrenoCase.
	 */
	public static final String CRENO_CASE_MIME = "CRENO";
		
	/**
	 * The single shared instance; the private constructor below prevents any others.
	 */
	public static final CrenoStorage instance = new CrenoStorage();
	
	private CrenoStorage(){}
	
	/**
	 * Reads the Creno customer id from the current company held by Workbench, not from any case.
	 */
	public int getUserId(){
		return Workbench.getFirma().getCreno_customer_id();
	}
	
	public rep_nodeObject saveCrenoCase(CrenoCase crenoCase){
		// An existing CMS reference is resolved to its node, so the case is saved over that node.
		// A null reference makes the three-argument overload create a new node.
		return saveCrenoCase(crenoCase, crenoCase.getGarrevexCMSReference() != null ? CmsDbTools.getNodeFromId(crenoCase.getGarrevexCMSReference()) : null);
	}
	
	public rep_nodeObject saveCrenoCase(Pair<CrenoCase, rep_nodeObject> crenoCase){
		return saveCrenoCase(crenoCase.getFirst(), crenoCase.getSecond());
	}
	
	/**
	 * A null referrer creates a new node. In both cases the invoice properties are then rebuilt
	 * and the serialized case is written as the node content.
	 */
	public rep_nodeObject saveCrenoCase(CrenoCase crenoCase, rep_nodeObject repositoryReferrer){
		//a new case gets its own node with case and customer properties and a relation to the customer
		if(repositoryReferrer == null){
			repositoryReferrer = new rep_nodeObject();
			
			repositoryReferrer.setParentpath(CRENO_ACTIVE_PATH);
			repositoryReferrer.setName("Crenosak mot: " + RecordNameUtil.getKundenavn(crenoCase.getCustomerId()) + " opprettet " + DateUtil.formatDate(new Date()) + ".creno");
			repositoryReferrer.setDescription(crenoCase.getDescription());
			repositoryReferrer.setMimetype(CRENO_CASE_MIME);
			repositoryReferrer.setType(CmsDbTools.node_type_file);
			repositoryReferrer.setPath(repositoryReferrer.getParentpath() + "/" + repositoryReferrer.getName());
			// The node is saved before its id is read, because that id is used next for the case
			// reference, the properties and the customer relation.
			CmsDbTools.saveNode(repositoryReferrer);
			
			// This is set before serialization below, so the stored bytes carry the node id and a
			// later single-argument save finds the same node.
			crenoCase.setGarrevexCMSReference(repositoryReferrer.getNode_id());
			
			CmsDbTools.addProperty(repositoryReferrer, "CRENO_CASE_ID_PROPERTY", new Integer(crenoCase.getCaseId()).toString());
			CmsDbTools.addProperty(repositoryReferrer, "CRENO_CUSTOMER_ID_PROPERTY", new Integer(crenoCase.getCustomerId()).toString());
			CmsDbTools.addRelation(repositoryReferrer.getNode_id(), new Integer(crenoCase.getCustomerId()).toString(), "kunde");
		}
		
		// Deleting first keeps the invoice properties equal to the current list. For example, if
		// invoices 101 and 102 were stored before and only 102 remains, only 102 is written back.
		CmsDbTools.deletePropertiesForNode(repositoryReferrer, "CRENO_INVOICE_ID_PROPERTY");
		
		for(CrenoCaseInvoice invoice : crenoCase.getInvoice())
			CmsDbTools.addProperty(repositoryReferrer, "CRENO_INVOICE_ID_PROPERTY", invoice.getInvoiceId());
		
		// The whole case object is stored as the node's binary content, and getCrenoCase reads it
		// back.
		CmsDbTools.saveCmsNode(repositoryReferrer, CmsUtil.getByteFromObject(crenoCase));
		return repositoryReferrer;
	}

	
	/**
	 * Returns the first node whose case id property matches, or null if there is none. If several
	 * match, the order of CmsDbTools' collection decides which one is returned.
	 */
	public rep_nodeObject getCrenoCaseReferrer(int crenoCaseId){
		Collection<rep_nodeObject> r = CmsDbTools.getNodesByProperty("CRENO_CASE_ID_PROPERTY", new Integer(crenoCaseId).toString());
		
		if(r != null && r.size() != 0)
			return (rep_nodeObject)r.toArray()[0];
		
		return null;
	}
	
	/**
	 * Each child document of the active path is deserialized. A node that cannot be decoded raises
	 * an error dialog and is skipped, so the list can be shorter than the node count.
	 */
	public List<Pair<CrenoCase, rep_nodeObject>> getActiveCases(){
		rep_nodeObject crenoCaseReferrer;
		Collection<rep_nodeObject> crenoNodes = CmsDbTools.getChildDocuments(CRENO_ACTIVE_PATH);
		List<Pair<CrenoCase, rep_nodeObject>> caseList = new ArrayList();
		Iterator<rep_nodeObject> iterator = crenoNodes.iterator();
		
		CrenoCase crenoCase;
		Pair<CrenoCase, rep_nodeObject> pair;
		
		while(iterator.hasNext()){
			
			crenoCaseReferrer = iterator.next();
			try {
				crenoCase = CmsUtil.getObjectFromCms(crenoCaseReferrer, CrenoCase.class);
				pair = new Pair(crenoCase, crenoCaseReferrer);
				caseList.add(pair);
			} catch (DataFormatException ex) {
				 MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Saken er korrupt.", ex, false).showDialog();
			}
		}
		
		return caseList;
	}
	
	/**
	 * Same as getActiveCases, but reads from the archive path.
	 */
	public List<Pair<CrenoCase, rep_nodeObject>> getArchivedCases(){
		rep_nodeObject crenoCaseReferrer;
		Collection<rep_nodeObject> crenoNodes = CmsDbTools.getChildDocuments(CRENO_ARCHIVED_PATH);
		List<Pair<CrenoCase, rep_nodeObject>> caseList = new ArrayList();
		Iterator<rep_nodeObject> iterator = crenoNodes.iterator();
		
		CrenoCase crenoCase;
		Pair<CrenoCase, rep_nodeObject> pair;
		
		while(iterator.hasNext()){
			
			crenoCaseReferrer = iterator.next();
			try {
				crenoCase = CmsUtil.getObjectFromCms(crenoCaseReferrer, CrenoCase.class);
				pair = new Pair(crenoCase, crenoCaseReferrer);
				caseList.add(pair);
			} catch (DataFormatException ex) {
				 MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Saken er korrupt.", ex, false).showDialog();
			}
		}
		
		return caseList;
	}
	
	/**
	 * Only the node's parent path and path change, and the node keeps its id and case properties,
	 * so the lookups by case, customer and invoice still find it. The passed node is changed in
	 * place and the same pair is returned.
	 */
	public Pair<CrenoCase, rep_nodeObject> archiveCrenoCasePathToCase(Pair<CrenoCase, rep_nodeObject> caseData){
		
			 caseData.getSecond().setParentpath(CrenoStorage.CRENO_ARCHIVED_PATH);
			 caseData.getSecond().setPath(CrenoStorage.CRENO_ARCHIVED_PATH + "/" + caseData.getSecond().getName());
			 CrenoStorage.instance.saveCrenoCase(caseData);
			 
			 return caseData;
	}
	
	/**
	 * Throws DataFormatException when the node content cannot be read back as a case.
	 */
	public CrenoCase getCrenoCase(rep_nodeObject crenoCaseReferrer) throws DataFormatException{
		return CmsUtil.getObjectFromCms(crenoCaseReferrer, CrenoCase.class);
	}
	
	/**
	 * Matches the invoice id as its decimal string, so 4711 searches for "4711". The same
	 * first-match rule applies as in getCrenoCaseReferrer.
	 */
	public rep_nodeObject getCrenoCaseForInvoice(int invoiceId){
		Collection<rep_nodeObject> r = CmsDbTools.getNodesByProperty("CRENO_INVOICE_ID_PROPERTY", new Integer(invoiceId).toString());
								
		if(r != null && r.size() != 0)
			return (rep_nodeObject)r.toArray()[0];
		
		return null;
	}
	
	/**
	 * A null invoice gives null; otherwise the lookup uses its invoice number.
	 */
	public rep_nodeObject getCrenoCaseForInvoice(hodeObject invoice){
		if(invoice != null)
			return getCrenoCaseForInvoice(invoice.getFakturanr());
		return null;
	}
	
	/**
	 * Unlike the single-node lookups, this returns the property search result without any null or
	 * empty check.
	 */
	public Collection<rep_nodeObject> getCrenoCaseForCustomer(int customerId){
		return CmsDbTools.getNodesByProperty("CRENO_CUSTOMER_ID_PROPERTY", new Integer(customerId).toString());
	}
	
	/**
	 * The customer must not be null, since its id is read directly.
	 */
	public Collection<rep_nodeObject> getCrenoCaseForCustomer(kundeObject customer){
		return getCrenoCaseForCustomer(customer.getKundeid());
	}
		
	/**
	 * A random UUID file name keeps XML nodes from clashing. The returned descriptor holds the
	 * saved node's id and the time of saving.
	 */
	public CrenoXMLFile saveCrenoFileXML(String xml){
		CrenoXMLFile crenoXMLFile = new CrenoXMLFile();								
		rep_nodeObject node = new rep_nodeObject();
		node.setParentpath(CRENO_XML_PATH);
		node.setName(UUID.randomUUID().toString() + ".xml");
		node.setPath(node.getParentpath() + "/" + node.getName());
		
		CmsUtil.saveCmsNode(node, xml.getBytes(CrenoConstants.CRENO_CHARSET));
		crenoXMLFile.setFileUID(node.getNode_id());
		crenoXMLFile.setFileExecutionTime(new Date());
		
		return crenoXMLFile;
	}
	
	/**
	 * Looks the node up by the id kept in the descriptor and decodes its bytes with the same
	 * charset used when saving.
	 */
	public String getCrenoFileXML(CrenoXMLFile crenoXMLFile) throws DataFormatException{
		rep_nodeObject r = CmsDbTools.getCmsNodeByUUID(crenoXMLFile.getFileUID());
		return new String(CmsDbTools.getBinaryFromDocument(r), CrenoConstants.CRENO_CHARSET);
	}
	
	public rep_nodeObject saveCrenoUpdateReport(CrenoCaseReport report){
		rep_nodeObject node = new rep_nodeObject();
		// The current date and time are passed through FileUtil.removeIllegalChars so they can be
		// used inside the node name.
		node.setName("Creno oppdatering " + FileUtil.removeIllegalChars(DateUtil.formatDateTime(new Date()), ".") + ".txt");
		node.setParentpath(CRENO_REPORT_PATH);
		node.setPath(node.getParentpath() + "/" + node.getName()); 
		
		// String.getBytes() without an argument uses the platform default charset.
		CmsDbTools.saveCmsNode(node, report.getReport().getBytes());
		
		return node;
	}
}
