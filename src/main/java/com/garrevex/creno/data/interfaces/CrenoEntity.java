package com.garrevex.creno.data.interfaces;

import com.garrevex.creno.data.CrenoXMLFile;

import java.util.ArrayList;
import java.util.Date;

/**<p>En CrenoEntity er en eller annen type data som eier et eget UID.</p>
 * <p>En CrenoEntity står i forhold til en eller flere filer.</p>
 * <p>En CrenoEntity har en boolsk verdi som indikerer om den er sendt til Creno.</p>
 * <p>En CrenoEntity har et timestamp.</p>
 */
public interface CrenoEntity {
	/**Få filene for denne CrenoEntiteten
	 */
	ArrayList<CrenoXMLFile> getCrenoFileUid();
	
	/**Sett filene for denne CrenoEntiteten
	 * @param crenoFileUid
	 */
	void setCrenoFileUid(ArrayList<CrenoXMLFile> crenoFileUid);
	
	/**Koble en fil til denne entiteten
	 * @param crenoFileUid
	 * @return Returnerer false dersom filen ikke ble koblet til
	 */
	public boolean addCrenoFileUid(CrenoXMLFile crenoFileUid);
	
	/**Sett denne entiteten til å være sendt eller ikke
	 * @param sent
	 */
	void setSent(boolean sent);
	/**Hent sendt-status for denne entiteten
	 */
	boolean isSent();
	
	/**Sett timestamp
	 * @param timestamp
	 */
	void setTimestamp(Date timestamp);
	/**Få timestamp for denne entiteten
	 */
	Date getTimestamp();
}
