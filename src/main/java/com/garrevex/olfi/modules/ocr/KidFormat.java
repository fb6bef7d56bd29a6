/*
 * Builds and reads KID payment references from a stored format string. In that string a run of 'K'
 * marks the customer number field and a run of 'F' marks the invoice number field, each spanning
 * from the first to the last occurrence of its letter. Generation loads the format by id,
 * zero-pads each number into its field, and passes the filled format through a mod 11 or mod 10
 * routine chosen by the format record. Parsing applies the same field offsets to an existing KID
 * to recover both numbers.
 */
package com.garrevex.olfi.modules.ocr;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.ModulusUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;

public class KidFormat {
	
	private int kidformatID=0;
	private int kundeID=0;
	private int fakturaID=0;
	/**
	 * Length of the format string, set by parse; it stays 0 when the constructor got a null or
	 * empty KID.
	 */
	private int length=0;
	private String kid=null;
	
	public KidFormat(int kidformatID, String kid){
		this.kidformatID=kidformatID;
		this.kid=kid;
		// Only a non-empty KID is parsed; otherwise both IDs stay 0.
		if(kid!=null && kid.length()!=0) parse();
	}

	public int getKundeID() {
		return kundeID;
	}
	
	public int getFakturaID() {
		return fakturaID;
	}
	
	private void parse(){
		DBService kd = new DBService(kidformatObject.class);
		kd.hente(ModelObject.DATA_EQUAL, kidformatID+"");
		kidformatObject ko = (kidformatObject) kd.getModel();
		
		this.length=ko.getKidformat().length();
		
		// Finn kundeid fra kidformat
		int start=0;
		int slutt=0;
		
		// Finn kundeidfeltet
		start = ko.getKidformat().indexOf('K');
		slutt = ko.getKidformat().lastIndexOf('K');
		
		// Offsets come from the format, not the KID, so a KID shorter than a field, or a field
		// with non-digits, throws here; the exception is printed and any ID not yet parsed stays
		// 0.
		try {
			if (start != -1){
				// Example: format "KKKKFFFFFF" and KID "0042001001" give kid.substring(0, 4) =
				// "0042", so kundeID is 42; characters past the format length are not read.
				kundeID = new Integer(kid.substring(start, slutt+1)); 
			}
			
			start = ko.getKidformat().indexOf('F');
			slutt = ko.getKidformat().lastIndexOf('F');
			
			if (start != -1){
				fakturaID = new Integer(kid.substring(start, slutt+1));
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Delegates with a fresh buffer, so any error text is discarded and the caller sees only null.
	 */
	public static String generateKid(int kidformatID, hodeObject hode){
		StringBuffer s = new StringBuffer();
		return generateKid(kidformatID, hode, s);
	}
	
	public static String generateKid(String kundeid, String fakturanr){
		// Uses the company's configured KID format; 0 means none is set and yields null before any
		// lookup.
		int kidformat = Workbench.getFirma().getFactkidid();
		
		if(kidformat==0){
			return null;
		}
		
		StringBuffer s = new StringBuffer();
		return generateKid(kidformat, kundeid, fakturanr, s);
	}
	
	public static String generateKid(int kidformatID, hodeObject hode, StringBuffer s){
		String fakturanr=hode.getFakturanr()+"";
		String kundeid=hode.getKundeid()+"";
		// For payment method id 3 the factoring customer number fills the K field instead of the
		// customer id.
		if(hode.getBetalingsmateid()==3){
			kundeid=hode.getFactoringknr()+"";
		}
		return generateKid(kidformatID, kundeid, fakturanr, s);
	}
	
	/**
	 * Returns null, after appending a readable reason to s, when a number is longer than its
	 * field. Format characters outside the K and F runs stay in place in the filled string.
	 */
	public static String generateKid(int kidformatID, String kundeid, String fakturanr, StringBuffer s){
		DBService kd = new DBService(kidformatObject.class);
		kd.hente(ModelObject.DATA_EQUAL, kidformatID+"");
		kidformatObject ko = (kidformatObject) kd.getModel();
		
		String format = ko.getKidformat();
		
		StringBuffer sb = new StringBuffer(format);
		
		int start=0;
		int slutt=0;
		
		// Finn kundeidfeltet
		start = ko.getKidformat().indexOf('K');
		slutt = ko.getKidformat().lastIndexOf('K');
		
		if(start!=-1){
			int length = slutt+1-start;
			// Example: field "KKKK" (length 4) and kundeid "42" give diff 2, padded to "0042";
			// kundeid "12345" gives diff -1 and the method stops.
			int diff = length-kundeid.length();
			if(diff>0){
				for(int i=0; i < diff; i++){
					kundeid="0"+kundeid;
				}
				sb.replace(start, slutt+1, kundeid);
			}else if(diff<0){
				s.append("Kundeid er lengre enn avsatt plss i KID format: "+diff+" for lang."+ "\n");
				s.append("Lengde p\u00e5 Kundeid: "+kundeid.length()+ ", Lengde p\u00e5 format:"+length + " \n");
				s.append("Kundeid:"+kundeid + " \n");
				return null;
			}else{
				// riktig lengde
				sb.replace(start, slutt+1, kundeid);
			}
		}
		
		// A K field failure has already returned, so the F field is only filled after the K field
		// succeeded.
		start = ko.getKidformat().indexOf('F');
		slutt = ko.getKidformat().lastIndexOf('F');
		
		if(start!=-1){
			int length = slutt+1-start;
			int diff = length-fakturanr.length();
			if(diff>0){
				for(int i=0; i < diff; i++){
					fakturanr="0"+fakturanr;
				}
				sb.replace(start, slutt+1, fakturanr);
			}else if(diff<0){
				s.append("Fakturanr er lengre enn avsatt plss i KID format: "+diff+" for lang."+ "\n");
				s.append("Lengde p\u00e5 Fakturanr: "+fakturanr.length()+ ", Lengde p\u00e5 format:"+length + " \n");
				return null;
			}else{
				// riktig lengde
				sb.replace(start, slutt+1, fakturanr);
			}
		}
		
		if(ko.getModulus()){
			//calculate checksum mod 11
			return ModulusUtil.getMod11Number(sb.toString());
		}else{
			//calculate checksum mod 10
			return ModulusUtil.getMod10Number(sb.toString());
		}
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

}
