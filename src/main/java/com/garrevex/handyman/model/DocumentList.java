/*
 * Collects Document objects in an ArrayList; Order builds one of these in its constructor, so an
 * order's document list starts empty rather than null.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class DocumentList {

	private Collection documentList;
	
	public DocumentList(){
		documentList = new ArrayList();
	}
	
	public void addDocument(Document document){
		documentList.add(document);
	}
	
	public Collection getDocuments(){
		return documentList;
	}
	
}
