/*
 * Mutable holder for one OCR request. It pairs a server id, a document id and a repository node id
 * with the time of the request. Every field starts as null and is set only through its setter.
 */
package com.garrevex.olfi.services.ocr;

import java.util.Date;

public class OcrRequestWrapper
{
	public OcrRequestWrapper()
	{

	}

	private String serverId = null;
	private String documentId = null;
	private String repNodeId = null;
	private Date requestTime = null;

	public String getDocumentId()
	{
		return documentId;
	}

	public void setDocumentId(String documentId)
	{
		this.documentId = documentId;
	}

	public String getRepNodeId()
	{
		return repNodeId;
	}

	public void setRepNodeId(String repNodeId)
	{
		this.repNodeId = repNodeId;
	}

	public String getServerId()
	{
		return serverId;
	}

	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}

	public Date getRequestTime()
	{
		return requestTime;
	}
	public void setRequestTime(Date requestTime)
	{
		this.requestTime = requestTime;
	}
	
	

}
