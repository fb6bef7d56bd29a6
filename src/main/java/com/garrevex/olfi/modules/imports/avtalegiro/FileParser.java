/*
 * Reads a return file line by line and turns each line it recognises into a ReturnLine; all other
 * lines are skipped. Only lines whose characters 6–7 read 70 are handled. Such a line either
 * becomes a sign-up or sign-off with a KID and a message flag, or becomes a ReturnLine that
 * carries the exception and the raw line.
 */
package com.garrevex.olfi.modules.imports.avtalegiro;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

public class FileParser {
	
	
	public static ReturnLine[] parseFile(String file){
		ArrayList<ReturnLine> parsedLines = new ArrayList<ReturnLine>();
		
		BufferedReader reader = null;
		
		try{
			reader = new BufferedReader(new FileReader(file));
			String line = null;
			while((line = reader.readLine()) != null){
				// parseLine returns null for every code other than 70, and those lines are left
				// out of the result.
				ReturnLine l = parseLine(line);
				if(l != null){
					parsedLines.add(l);
				}
			}
			
		}catch(Exception e){
			// A read error ends parsing; the lines read so far are returned
		}finally{
			try{
				if(reader != null){
					reader.close();
				}
			}catch(Exception ex){}
		}
		
		return parsedLines.toArray(new ReturnLine[parsedLines.size()]);	
	}
	
	private static ReturnLine parseLine(String line){
		ReturnLine l = null;
		// Characters 6–7 must be digits. A shorter line or a non-numeric code throws here, outside
		// the inner try, so parseFile's loop stops.
		switch(new Integer(line.substring(6,8))){
		case 70:
			try{
				if(line.startsWith("NY219470")){ //Accepts both sign up and sign off
	
					// The KID is taken from characters 16–40 and trimmed. Character 41 equal to
					// "J" sets the message flag.
					l = new ReturnLine(line.substring(16,41).trim());
					
					if(line.substring(41,42).equals("J")){
						l.setMessage(true);
					}
					
					// Character 15 decides the line type: "0" or "1" means creation, "2" means
					// deletion, and anything else becomes an error line.
					if(line.substring(15,16).equals("1") || line.substring(15,16).equals("0")){
						l.setCreation(true);
					}else if(line.substring(15,16).equals("2")){
						l.setDeletion(true);
					}else{
						throw new Exception("Fant ikke lesbar data på linjen " + line);
					}
				}else{
					throw new Exception("Fant ikke lesbar data på linjen " + line);
				}
			}catch(Exception e){
				l = new ReturnLine(e,line);
			}
			
			break;
		}
		return l;
	}
}
