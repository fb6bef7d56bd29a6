/*
 * Mutable data holder for one email message, set and read through plain accessors. It records its
 * creation time, keeps each recipient field as a single string, and holds attachments as a list of
 * id strings.
 */
package com.garrevex.olfi.modules.export.email;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MailObject {
	private String fromemail;
	private String fromname;
	private String to;
	private String subject;
	/**
	 * Set to the moment the object is constructed, so it is non-null unless setCreateddate is
	 * later given null.
	 */
	private Date createddate = new Date();
	private String content;
	/**
	 * Stays null until setSendtdate is called, because neither constructor sets it.
	 */
	private Date sendtdate;
	private String toCopy;
	private String toBlindCopy;
	/**
	 * A raw, package-visible list. addAttatchment appends ids in call order, and
	 * getAttatchmentlist returns this same list, so callers that change it change the message.
	 */
	List attatchmentlist = new ArrayList();
	
	
	public MailObject(){
		
	}
	public MailObject(String subject){
		this.subject = subject;
	}
	
	public void addAttatchment(String id){
		attatchmentlist.add(id);
	}
	public List getAttatchmentlist(){
		return attatchmentlist;
	}
	
	
	
	public void setFromemail(String fromemail) {
		this.fromemail = fromemail;
	}
	public void setFromname(String fromname) {
		this.fromname = fromname;
	}
	public void setTo(String to) {
		this.to = to;
	}
	public void setToCopy(String toCopy) {
		this.toCopy = toCopy;
	}
	public void setToBlindCopy(String toBlindCopy) {
		this.toBlindCopy = toBlindCopy;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateddate(Date createddate) {
		this.createddate = createddate;
	}
	public void setSendtdate(Date sendtdate) {
		this.sendtdate = sendtdate;
	}
	public String getFromemail() {
		return fromemail;
	}
	public String getFromname() {
		return fromname;
	}
	public String getTo() {
		return to;
	}
	public String getToCopy() {
		return toCopy;
	}
	public String getToBlindCopy() {
		return toBlindCopy;
	}
	public String getSubject() {
		return subject;
	}
	public String getContent() {
		return content;
	}
	public Date getCreateddate() {
		return createddate;
	}
	public Date getSendtdate() {
		return sendtdate;
	}
	
	
	
}
