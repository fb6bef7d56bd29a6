package com.garrevex.creno.data.report;

import com.garrevex.creno.data.CrenoCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups messages by case id; a null CrenoCase is stored under id 0, so it prints as "SAK: 0", not
 * as general messages.
 */
public class CrenoCaseReport {
	/*Intern datahåndtering
	Vi bruker en map og grupperer meldingene per sak
	 */	
	private Map<Integer, List<String>> reportMap = new HashMap<Integer, List<String>>();
	
	/**Legg til en melding til rapporten. Case er tilknyttet en SakID i Creno.
	 * @param errorCase Tilknyttet sak
	 * @param message Feilmelding
	 */
	public void addMessage(CrenoCase errorCase, String message){
		if(errorCase == null){
			addMessage(0, message);
		}
		else{
			addMessage(errorCase.getCaseId(), message);	
		}
	}
	
	/**Legg til en melding til rapporten. caseId indikerer SakID i Creno
	 * @param caseId
	 * @param message
	 */
	public void addMessage(Integer caseId, String message){
		List<String> messageList = reportMap.get(caseId);
		if(messageList == null){
			messageList = new ArrayList<String>();
			reportMap.put(caseId, messageList);
		}
		messageList.add(message);
	}
	
	/** Get reportlength (charcount), take \n\t stuff into consideration
	 */
	public int getReportLength(){
		int length = 0;
		if(reportMap.keySet().size() > 0){
			for(Integer caseId : reportMap.keySet()){
				if(caseId != null){
					// Matches "\n\nSAK: " (7 chars) plus the digits; case 123 adds 10.
					length = length + 7 + Integer.toString(caseId).length();
				}
				else{
					// Matches "\n\nGenerelle meldinger:" (23 chars) for a null key.
					length = length + 23;
				}
				
				// Each message adds its length plus 2 for "\n\t"; "abc" adds 5.
				for(String message : reportMap.get(caseId)){
					//Add the \n\t stuff
					length = length + message.length() + 2;
				}
			}
		}
		return length;
	}
	
	/**Does this report contain any content?
	 */
	public boolean hasContent(){
		// True once any case has been added, even one with no text, since the header counts.
		return getReportLength() != 0;
	}
	
	/**Get the report as a string
	 */
	public String getReport(){
		// The computed length is only an initial capacity; a mismatch never truncates output.
		StringBuffer sb = new StringBuffer(getReportLength());
		for(Integer caseId : reportMap.keySet()){
			if(caseId != null){
				sb.append("\n\nSAK: " + caseId);	
			}
			else{
				sb.append("\n\nGenerelle meldinger:");
			}
			
			
			for(String message : reportMap.get(caseId)){
				sb.append("\n\t" + message);
			}
		}
		return sb.toString();
	}
	
	@Override
	public String toString(){
		return getReport();
	}
	
	
}
