package com.garrevex.creno.data.sorting;

import com.garrevex.creno.data.interfaces.CrenoEntity;

import java.util.Comparator;

/** Sorterer instanser av CrenoEntity etter timestamp.
 * Med compareAscending satt til true snus resultatet av Date.compareTo.
 */
public class CrenoEntityTimestampComparator implements Comparator {
	 
	private boolean compareAscending = true;
	private boolean ignoreCast = true;
	/**Stiger sorteringen?
	 */
	public boolean isCompareAscending() {
		return compareAscending;
	}
	/**Skal sorteringen stige?
	 */
	public void setCompareAscending(boolean compareAscending) {
		this.compareAscending = compareAscending;
	}
	/**Skal vi ignorere om typene til de sendte objektene er gale?
	 * Hvis true, vil vi returnere -1 om et av objektene ikke er en CrenoEntity
	 */
	public boolean isIgnoreCast() {
		return ignoreCast;
	}
	public void setIgnoreCast(boolean ignoreCast) {
		this.ignoreCast = ignoreCast;
	}
	public int compare(CrenoEntity o1, CrenoEntity o2) {
		// A true compareAscending negates Date.compareTo, putting later timestamps first; a null
		// entity or timestamp throws NullPointerException.
		return (o1.getTimestamp().compareTo(o2.getTimestamp())) * (compareAscending ? -1 : 1);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		if(!ignoreCast){
			return compare((CrenoEntity) o1, (CrenoEntity) o2);
		}
		else{
			if(o1 instanceof CrenoEntity && o2 instanceof CrenoEntity){
				return compare((CrenoEntity) o1, (CrenoEntity) o2);	
			}
			else{
				System.err.println("Trying to sort something as a CrenoEntity which isn't a CrenoEntity");
				// Always -1 regardless of argument order, so mixed lists give inconsistent order.
				return -1;
			}
			
		}
	}

}
