/*
 * Base record that parses and rebuilds the 48-character head of each record. That head is an
 * application header in the first 40 characters, followed by an 8-character transaction code. The
 * String constructor reads fields from fixed offsets, and toString writes them back in the same
 * order. The protected format helpers give subclasses zero-padded numbers and space-padded
 * uppercase text of an exact width.
 */
package com.garrevex.olfi.modules.remittering.io;

import java.math.BigDecimal;

public class TelepayRecord {

	/**
	 * Offsets used by both constructors: ahId 0 to 2, ahVersjon 2, ahReturkode 3 to 5, ahRutineid
	 * 5 to 9, ahTransdato 9 to 13, ahSekvensnr 13 to 19, ahTranskode 19 to 27, ahBrukerid 27 to
	 * 38, ahAntall 38 to 40, transaksjonskode 40 to 48.
	 */
	protected String ahId;
	protected int ahVersjon;
	protected int ahReturkode;
	protected String ahRutineid;
	protected String ahTransdato;
	protected int ahSekvensnr;
	protected String ahTranskode;
	protected String ahBrukerid;
	protected int ahAntall;
	
	protected String transaksjonskode;
	
	/**
	 * Any alignment value other than ALIGN_LEFT is treated as right alignment by formatValue.
	 */
	public static final int ALIGN_LEFT = 1;
	public static final int ALIGN_RIGHT = 2;
	
	/**
	 * Fills in default header values for records that are built rather than parsed. ahRutineid,
	 * ahTransdato and transaksjonskode stay null and ahSekvensnr stays 0 until they are set.
	 */
	public TelepayRecord(){
		this.ahId = "AH";
		this.ahVersjon = 2;
		this.ahReturkode = 0;
		this.ahTranskode = "";
		this.ahBrukerid = "";
		this.ahAntall = 4;
	}

	/**
	 * line must be at least 48 characters long, or substring throws. A numeric field that does not
	 * parse, for example one with spaces such as " 5", only prints a stack trace and keeps its int
	 * default of 0.
	 */
	public TelepayRecord(String line){
		this.ahId = line.substring(0, 2);
		
		try{
			this.ahVersjon = new Integer(line.substring(2, 3)).intValue();
		}catch(NumberFormatException nfe){
			nfe.printStackTrace();
		}

		try{
			this.ahReturkode = new Integer(line.substring(3, 5)).intValue();
		}catch(NumberFormatException nfe){
			nfe.printStackTrace();
		}
		
		this.ahRutineid = line.substring(5, 9);
		this.ahTransdato = line.substring(9, 13);
		
		try{
			this.ahSekvensnr = new Integer(line.substring(13, 19)).intValue();
		}catch(NumberFormatException nfe){
			nfe.printStackTrace();
		}
		
		this.ahTranskode = line.substring(19, 27);
		this.ahBrukerid = line.substring(27, 38);

		try{
			this.ahAntall = new Integer(line.substring(38, 40)).intValue();
		}catch(NumberFormatException nfe){
			nfe.printStackTrace();
		}
		
		this.transaksjonskode = line.substring(40, 48);
		
	}
	
	/**
	 * Rebuilds the fields in the same order as the parsing constructor. ahVersjon and ahTransdato
	 * are appended unpadded, so the layout stays at 48 characters only while the version is one
	 * digit and the date is four characters. For example, ahSekvensnr 42 becomes "000042".
	 */
	@Override
	public String toString(){
		StringBuffer output = new StringBuffer();
		output.append(ahId);
		output.append(this.ahVersjon);
		
		output.append(formatNumber(ahReturkode, 2));
		output.append(formatString(ahRutineid, 4));
		output.append(ahTransdato);
		output.append(formatNumber(ahSekvensnr, 6));
		output.append(formatString(ahTranskode, 8));
		output.append(formatString(ahBrukerid, 11));
		output.append(formatNumber(ahAntall, 2));
		
		output.append(transaksjonskode);
		return output.toString();
	}
	
	public String getTransaksjonskode(){
		return this.transaksjonskode;
	}

	public int getAhAntall() {
		return ahAntall;
	}

	public void setAhAntall(int ahAntall) {
		this.ahAntall = ahAntall;
	}

	public String getAhBrukerid() {
		return ahBrukerid;
	}

	public String getAhId() {
		return ahId;
	}

	public int getAhReturkode() {
		return ahReturkode;
	}

	public String getAhRutineid() {
		return ahRutineid;
	}

	public void setAhRutineid(String ahRutineid) {
		this.ahRutineid = ahRutineid;
	}

	public int getAhSekvensnr() {
		return ahSekvensnr;
	}

	public void setAhSekvensnr(int ahSekvensnr) {
		this.ahSekvensnr = ahSekvensnr;
	}

	public String getAhTransdato() {
		return ahTransdato;
	}

	public void setAhTransdato(String ahTransdato) {
		this.ahTransdato = ahTransdato;
	}

	public String getAhTranskode() {
		return ahTranskode;
	}

	public int getAhVersjon() {
		return ahVersjon;
	}
	
	/**
	 * Rounds half up to decimals places, then removes the decimal point and pads with zeros on the
	 * left. For example, 12.345 with decimals 2 and size 10 becomes 12.35, then "1235", then
	 * "0000001235". A null value is formatted as zero. For negative values, the minus sign ends up
	 * after the padding, so -1.5 with size 6 gives "00-150".
	 */
	protected String formatFloating(BigDecimal value, int size, int decimals){
		if(value == null) value = BigDecimal.ZERO;

		
		BigDecimal tmpValue = value.setScale(decimals, BigDecimal.ROUND_HALF_UP);
		String tmpString = tmpValue.toString();
		tmpString = tmpString.replaceAll("\\.", "");
		
		// Right-aligned with zeros.
		return formatValue(tmpString, size, TelepayRecord.ALIGN_RIGHT, '0');
	}
	// Formats with leading zeros 
	protected String formatNumber(String value, int size){
		return formatValue(value, size, TelepayRecord.ALIGN_RIGHT, '0');
	}
	// Formats with leading zeros 
	protected String formatNumber(int value, int size){
		// A negative value keeps its sign inside the padding, so -5 with size 3 gives "0-5". A
		// value wider than size keeps only its leftmost digits.
		return formatValue(""+value, size, TelepayRecord.ALIGN_RIGHT, '0');
	}
	// Upper-cases and pads with trailing spaces
	protected String formatString(String value, int size){
		// Null becomes blanks of the full width.
		if(value == null) value = "";
		
		return formatValue(value.toUpperCase(), size, TelepayRecord.ALIGN_LEFT, ' ');
	}
	
	/**
	 * Overlong values are cut to their leftmost size characters whatever the alignment, so a
	 * right-aligned number loses its low-order digits. For example, "AB" with size 4, ALIGN_RIGHT
	 * and '0' gives "00AB", while ALIGN_LEFT with ' ' gives "AB  ".
	 */
	protected String formatValue(String value, int size, int alignment, char padding){
		StringBuffer output = new StringBuffer();
		
		if(value == null) value = "";

		if(value.length() >= size)
			return value.substring(0, size);
		
		
		int paddLength = size - value.length();
		
		if(alignment == TelepayRecord.ALIGN_LEFT){
			output.append(value);
			for(int i = 0; i<paddLength; i++){
				output.append(padding);
			}
		}else{
			for(int i = 0; i<paddLength; i++){
				output.append(padding);
			}
			output.append(value);
		}
		
		return output.toString();
	}
}
