/*
 * Copies each payment medium of an imported transaction into a new paymenttransObject row.
 * Session, store, operator, workstation and timestamp come from the transaction, and the other
 * fields come from the medium. saveMediaToPayment loops over the media and calls addMedia for each
 * one. addMedia saves the row through a fresh DBService and, when a repository node is given,
 * relates the row to it. Numeric fields are parsed one by one, and a value that fails to parse
 * leaves that field unset while the rest of the row is still saved.
 */
package com.garrevex.pos.imp;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.paymenttransObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.nixdorf.imp.Media;
import com.garrevex.nixdorf.imp.Transaction;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class MediaToPayment {

	   public static void saveMediaToPayment(Transaction x, hodeObject h, rep_nodeObject r){
	     
	      if(x.getMedia().size() != 0){
	         for(int i=0; i < x.getMedia().size(); i++){
	            Media m = x.getMedia().get(i);
	            addMedia(m, h, r, x);
	         }
	      }
	   }
	   
	   
	   public static void addMedia(Media m, hodeObject h, rep_nodeObject r, Transaction x) {
	      // The transaction's date and time are joined with a space and parsed with this pattern.
	      // If parsing fails, the stack trace is printed and date_time stays unset.
	      SimpleDateFormat timeDate = new SimpleDateFormat("yyyyMMdd HHmmss"); 
	      DBService s = new DBService(paymenttransObject.class);
	       paymenttransObject o = new paymenttransObject();
	         
	         
	         try{
	             o.setMedianmbr(Integer.parseInt(m.getMediaNmbr()));
	         }
	         catch(NumberFormatException ex){
	        	 
	         }
	         
	         //Accountnmbr. Hvis man har IssuerID, må man lagre denne istedetfor AccountNMBR
	         if(m.getIssuerID() != null)
	            o.setAccountnbr(m.getIssuerID());
	            else
	         o.setAccountnbr(m.getAccountNmbr());
	         
	         //Avdeling er i transaction
	         o.setAvdelingid(x.getStoreID());
	         
	         o.setBanknbr(m.getBankNmbr());
	         
	         o.setCardnmbr(m.getCardNmbr());
	         
	         o.setChequenmbr(m.getChequeNmbr());
	         
	         o.setCurrencysymbol(m.getCurrencySymbol());
	         
	         //Sessionid er i transaction
	         o.setSessionid(x.getSessionID());
	         
	         //Dato og tid hentes fra transaction
	         try{
	         o.setDate_time(new Timestamp(timeDate.parse(x.getDate() + " " + x.getTime()).getTime()));
	         }
	         catch(Exception e){
	            e.printStackTrace();
	         }
	         
	         o.setDescription(m.getDescription());
	         
	         o.setExpirydate(m.getExpiryDate()); 
	         
	         // Without a head, the row is saved with no hodeid.
	         if(h != null)         
	            o.setHodeid(h.getHodeid());
	         
	         try{
	            o.setMediamember(Integer.parseInt(m.getMediaMember()));
	         }
	         catch(NumberFormatException ex){
	            
	         }
	         
	         try{
	            // new BigDecimal throws NumberFormatException on malformed text and
	            // NullPointerException on null, and this catch covers both cases.
	            o.setPaid(new BigDecimal(m.getPaid()));
	         }
	         catch(Exception ex){
	           
	         }
	         
	         try{
	            o.setPaidforeigncurr(new BigDecimal(m.getPaidForeignCurr()));
	         }
	         catch(Exception ex){
	        	 
	         }
	         
	         try{
	            o.setPaidtotal(new BigDecimal(m.getPaidTotal()));
	         }
	         catch(Exception ex){
	            
	         }
	         
	         try{
	            o.setQuantity(new BigDecimal(m.getQuantity()));
	         }
	         catch(Exception ex){
	            
	         }
	         
	         try{
	        	 // A null from getReturn() also lands in this catch, leaving returnamount unset.
	        	 o.setReturnamount(new BigDecimal(m.getReturn().getvalue()));
	         }
	         catch(Exception ex){
	        	 
	         }
	         
	         try{
	        	 o.setSelgerid(x.getOperatorID());
	         }
	         catch(Exception ex){
	        	 
	         }
	         
	         try{
	            o.setTacreatenbr(Integer.parseInt(m.getTaCreateNmbr()));
	         }
	         catch(NumberFormatException ex){
	            
	         }
	         
	         // Every new row starts with updated set to false.
	         o.setUpdated(false);
	         
	         //Workstationid er i transaction
	         o.setWorkstationid(x.getWorkstationNmbr());
	         
	         // Saving happens first. Any failure in the relation step afterwards is ignored, so a
	         // saved row can exist without its link to the node.
	         s.lagre(o);
	      	
	         if(r != null){
	        	 try {
	        		 CmsDbTools.insertRelation(r, o);
	        	 }
	        	 catch (Exception ex) {
					
				}
	         }
	         
	         
	   }
	   
}
