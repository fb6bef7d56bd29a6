package com.garrevex.core.eventbus;

import java.util.Map;

/**
 * Receiver of bus events; returning true cancels delivery to the remaining listeners.
 */
public interface EventBusListener<T,E> {
	 /**
	  * 
	  * @param eventId
	  * @param eventData
	  * @param sender
	  * @param properties, komplett felles liste av alle properties som er benyttet fra forige event
	  * @return true hvis event skal hindres for videre distribusjon
	  */
	 public boolean event(String eventId, T eventData, E sender, Map properties);
}
