/*
 * Stores multi-page documents in the CMS as one index node plus one node per page, all under a
 * folder named after the document id. saveDocument first reads the stored page list to work out
 * which old pages were dropped, writes each page node, then rewrites the index node with the new
 * id list, and deletes the dropped pages last. getDocument goes the other way: it decodes the
 * index binary and loads each listed page node. A single shared instance is reached through
 * getInstance.
 */
package com.garrevex.cms.ziriusdocument;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.DataFormatException;

/**
 * Stores a multi-page document as a node whose binary is the UTF-8 text of its page node ids
 * joined by ";", e.g. "a1;b2;c3"; each page is its own node under /garrevexDocuments/<documentId>/.
 */
public class GarrevexDocumentService
{
	
	private static final String nodeIdListEncoding = "UTF-8";
	private static final String nodeidseparator = ";";
	private static final String PAGE_PATH = "/garrevexDocuments/";
	public static final String GARREVEX_DOCUMENT_EXTENSION = "GarrevexDocument"; 
	
	/**
	 * The holder class defers creating the instance until getInstance is first called, and the
	 * JVM's class initialisation makes that creation happen once.
	 */
	private static class SingletonHolder
	{
		private static final GarrevexDocumentService INSTANCE = new GarrevexDocumentService();
	}
	
	public static GarrevexDocumentService getInstance()
	{
		return SingletonHolder.INSTANCE;
	}
	
	
	/**
	 * Ids that no longer resolve to a node are skipped, so a stored list "a;b;c" with b deleted
	 * yields a two-page document.
	 */
	public GarrevexDocument getDocument(String documentId, byte[] binary)
	{
		try
		{
			GarrevexDocument doc = new GarrevexDocument(documentId);
			
			String content = new String(binary, nodeIdListEncoding);
			String[] split = content.split(nodeidseparator);
			for (String string : split)
			{
				rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(string);
				if (nodeFromId != null)
				{
					doc.addPage(new RepNodeGarrevexDocumentPage(nodeFromId));
				}
			}
			return doc;
		} catch (UnsupportedEncodingException ex)
		{
			throw new RuntimeException(ex);
		}
	}
	
	
	/**
	 * Reads the index node's binary and decodes it via the overload above; a DataFormatException
	 * from the read is rethrown unchecked.
	 */
	public GarrevexDocument getDocument(String documentId)
	{
		try
		{
			byte [] binaryFromDocument = CmsDbTools.getBinaryFromDocument(documentId);
			return getDocument(documentId, binaryFromDocument);
		} catch (DataFormatException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	
	/**
	 * The order matters. findRemovedPages must run first because it gives a new document its id,
	 * which the page nodes' parent path needs, and it reads the old id list before that list is
	 * overwritten. Pages are saved before the id list is built because saving assigns ids to new
	 * pages. Pages are deleted only after the new list is stored.
	 */
	public rep_nodeObject saveDocument(GarrevexDocument document)
	{
		List<GarrevexDocumentPage> pages = document.getPages();
		List<GarrevexDocumentPage> findRemovedPages = findRemovedPages(document, pages);

		// Save pages to the database. If a page fails an exception is thrown
		// and passed on to the caller
		saveDocumentPages(document, pages);

		// Builds the separator-joined list in page order, so pages with ids "a" and "b" give
		// "a;b"; the stored order is the reading order.
		StringBuilder pageCSV = new StringBuilder();
		for (GarrevexDocumentPage p : pages)
		{
			if (pageCSV.length() > 0)
			{
				pageCSV.append(nodeidseparator);
			}
			pageCSV.append(p.getPageId());
		}
				
		String documentId = document.getDocumentId();
		rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(documentId);
		// The document node is looked up by its id because createDocumentNode uses the document id
		// as the node id.
		if (nodeFromId == null)
		{
			nodeFromId = createDocumentNode(document);
		}
		
		try 
		{
			CmsDbTools.saveCmsNode(nodeFromId, pageCSV.toString().getBytes(nodeIdListEncoding));
		}
		catch (Exception ex) 
		{
			throw new RuntimeException(ex);
		}
		
		// Pages are deleted only after the new index is stored, so a failure before this point
		// leaves the dropped pages still on disk.
		deleteRemovedPages(findRemovedPages);
		
		return nodeFromId;
	}
	
	
	
	/**
	 * Starts from the stored pages and strikes out each one whose id appears among the current
	 * pages. Example: stored a;b;c with current pages b, c and a new page gives [a]. A new page
	 * has no id yet and so matches nothing. Side effect: a document without an id gets a random
	 * UUID here.
	 */
	private List<GarrevexDocumentPage> findRemovedPages(GarrevexDocument document, List<GarrevexDocumentPage> currentPages)
	{
		GarrevexDocument oldDocument = null;
		if (document.getDocumentId() == null)
		{
			document.setDocumentId(UUID.randomUUID().toString());
		}
		else
		{
			oldDocument = getDocument(document.getDocumentId());
		}
		
		List<GarrevexDocumentPage> removedPages = new ArrayList<GarrevexDocumentPage>();
		if (oldDocument != null)
		{
			removedPages.addAll(oldDocument.getPages());
		}

		for (GarrevexDocumentPage page : currentPages)
		{
			String pageId = page.getPageId();
			if (pageId != null)
			{
				Iterator<GarrevexDocumentPage> iterator = removedPages.iterator();
				while (iterator.hasNext()) 
				{
					GarrevexDocumentPage next = iterator.next();
					if (next.getPageId().equals(pageId))
					{
						iterator.remove();
						// Only the first match is removed, so a stored list with the same id twice
						// keeps one copy in the removed list.
						break;
					}
				}
			}
		}
		
		return removedPages;
	}
	

	private rep_nodeObject createDocumentNode(GarrevexDocument document)
	{
		rep_nodeObject node = new rep_nodeObject();
		node.setParentpath(PAGE_PATH + document.getDocumentId());
		// For document id "x" this gives the path "/garrevexDocuments/x/x.GarrevexDocument", in
		// the same folder as its pages.
		node.setName(document.getDocumentId() + "." + GARREVEX_DOCUMENT_EXTENSION);
		node.setPath(node.getParentpath() + "/" + node.getName());
		node.setNode_id(document.getDocumentId());
		node.setType(CmsDbTools.node_type_file);
		return node;
	}
	
	
	
	/**
	 * The page node takes the page's id as its node id, so getDocument can later find it from the
	 * stored id list.
	 */
	private rep_nodeObject createPageNode(GarrevexDocument document, GarrevexDocumentPage page)
	{
		rep_nodeObject node = new rep_nodeObject();
		node.setParentpath(PAGE_PATH + document.getDocumentId());
		node.setName(page.getFilename());
		node.setPath(node.getParentpath() + "/" + node.getName());
		node.setNode_id(page.getPageId());
		node.setType(CmsDbTools.node_type_file);
		return node;
	}
	
	
	
	/**
	 * A page without an id gets a fresh UUID written back to the page object, which saveDocument
	 * then reads when it builds the id list. A page whose id matches no node gets a new node.
	 */
	private Map<GarrevexDocumentPage, rep_nodeObject> saveDocumentPages(GarrevexDocument document, List<GarrevexDocumentPage> pages)
	{
		Map<GarrevexDocumentPage, rep_nodeObject> pagesMap = new LinkedHashMap<GarrevexDocumentPage, rep_nodeObject>();
		for (GarrevexDocumentPage page : pages)
		{
			String pageId = page.getPageId();
			rep_nodeObject node = null;
			
			if (pageId != null)
			{
				node = CmsDbTools.getNodeFromId(pageId);
			}
			else
			{
				pageId = UUID.randomUUID().toString(); 
				page.setPageId(pageId);
			}
			
			
			if (node == null)
			{
				node = createPageNode(document, page);
			}
			
	
			//save the page to the database
			CmsDbTools.saveCmsNode(node, page.getData());
			// The map keeps pages in input order, pairing each page with the node it was saved to.
			pagesMap.put(page, node);
		}
		return pagesMap;
	}
	
	
	
	/**
	 * Each removed page's node is looked up again by id and passed to deleteDocument.
	 */
	private void deleteRemovedPages(List<GarrevexDocumentPage> findRemovedPages)
	{
		for (GarrevexDocumentPage p : findRemovedPages)
		{
			CmsDbTools.deleteDocument(CmsDbTools.getNodeFromId(p.getPageId()));
		}
		
	}
}
