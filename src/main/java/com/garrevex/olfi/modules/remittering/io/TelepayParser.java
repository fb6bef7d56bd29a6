/*
 * Converts between a text file of fixed-width lines and a list of typed records. Reading
 * concatenates every four non-empty lines into one string and picks a BF*Record subclass from
 * characters 40 to 48. Writing cuts each record's toString back into four 80-character lines
 * ending in CRLF. A parser is either filled from a file or started empty with an oppdragsnr and
 * filled through addRecord before writeToFile.
 */
package com.garrevex.olfi.modules.remittering.io;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.List;
import java.util.Vector;

public class TelepayParser {
	/**
	 * Records kept in reading or adding order. writeToFile casts every element to TelepayRecord,
	 * so only that type may be stored here.
	 */
	private List linjer = new Vector();
	private int oppdragsnr = 0;
	
	/**
	 * Starts an empty parser for building output. oppdragsnr is only stored and returned by the
	 * getter.
	 */
	public TelepayParser(int oppdragsnr){
		this.oppdragsnr = oppdragsnr;
	}
	
	/**
	 * Empty lines are skipped and not counted toward the group of four. If the file ends after one
	 * to three lines of an unfinished group, those lines are dropped without an error.
	 */
	public TelepayParser(File telepayfile){
		BufferedReader reader = null;
		int actualLine = 0;
		String line = null;
		StringBuffer sb = new StringBuffer();
		try {
			int linecounter = 0;
			reader = new BufferedReader(new FileReader(telepayfile));
			while((line = reader.readLine()) != null){
				if(line.isEmpty())
					continue;
				
				// actualLine counts non-empty lines only, so the number in the error message can
				// be lower than the physical line number.
				actualLine++;
				linecounter++;
				sb.append(line);
				// Each record spans four non-empty lines
				if(linecounter == 4){
					// The four lines are joined with no separator, so the record offsets assume
					// each line is exactly 80 characters long.
					this.parse(sb.toString());
					linecounter = 0;
					sb = new StringBuffer();
				}
			}

		} catch (Exception e) {
			System.err.println("Linje med feil: "+actualLine);
			System.err.println("\tActual line: '"+line+"'");
			System.err.println("\tBuffered lne: '"+sb.toString()+"'");
			e.printStackTrace();
			throw new RuntimeException("Linje med feil: "+actualLine, e);
		}finally{
			try{
				if(reader != null)
					reader.close();
			}catch(Exception e){
				// Do silently
			}
		}
	}
	
	public List getLinjer(){
		return linjer;
	}
	
	public int getOppdragsnr(){
		return oppdragsnr;
	}
	
	public void addRecord(TelepayRecord record){
		if(record != null){
			this.linjer.add(record);
		}
	}
	
	/**
	 * Every record's toString must be at least 320 characters long, or substring throws and the
	 * failure is wrapped in a RuntimeException. Characters after position 320 are not written.
	 * getBytes uses the platform default charset.
	 */
	public void writeToFile(String filename){
		BufferedOutputStream bos = null;
		try{
			File outputFile = new File(filename);
			bos = new BufferedOutputStream(new FileOutputStream(outputFile));
			for(int i = 0; i<linjer.size(); i++){
				String line = ((TelepayRecord) linjer.get(i)).toString();
				bos.write((line.substring(0, 80)+"\r\n").getBytes());
				bos.write((line.substring(80, 160)+"\r\n").getBytes());
				bos.write((line.substring(160, 240)+"\r\n").getBytes());
				bos.write((line.substring(240, 320)+"\r\n").getBytes());
			}
			bos.close();
		}catch(Exception ioe){
			ioe.printStackTrace();
			throw new RuntimeException("Kunne ikke skrive fil: "+filename, ioe);
		}
	}	

	/**
	 * The 8-character code at offset 40 matches the position TelepayRecord reads into
	 * transaksjonskode. A code outside the nine listed ones leaves record null, so the record is
	 * dropped without notice.
	 */
	private void parse(String line){
		TelepayRecord record = null;
		String transkode = line.substring(40, 48);
		if(transkode.equals("BETFOR00")){
			record = new BF00Record(line);
		}else if(transkode.equals("BETFOR01")){
			record = new BF01Record(line);
		}else if(transkode.equals("BETFOR02")){
			record = new BF02Record(line);
		}else if(transkode.equals("BETFOR03")){
			record = new BF03Record(line);
		}else if(transkode.equals("BETFOR04")){
			record = new BF04Record(line);
		}else if(transkode.equals("BETFOR21")){
			record = new BF21Record(line);
		}else if(transkode.equals("BETFOR22")){
			record = new BF22Record(line);
		}else if(transkode.equals("BETFOR23")){
			record = new BF23Record(line);
		}else if(transkode.equals("BETFOR99")){
			record = new BF99Record(line);
		}
		
		if(record != null){
			this.linjer.add(record);
		}
	}
	
	public static void main(String args[]){
		System.out.println(10);
		System.out.println(13);
	}
}
