/*
 * Keeps a list of dataEventInterface listeners and passes each fired dataModelEvent to every
 * listener whose listener class is null or matches the class of the event's source.
 */
package com.garrevex.dataObjects.eventhandler;

import com.garrevex.olfi.tool.WeakEventListenerList;

public class dataEventHandler {
	protected WeakEventListenerList listenerList = new WeakEventListenerList();

	//
	// Add and Remove listener methods for the dataEventInterface
	//
	public void addMyEventListener(dataEventInterface listener)
	{
		listenerList.addListener(dataEventInterface.class, listener);
	}

	public void removeMyEventListener(dataEventInterface listener) 
	{
		listenerList.removeListener(dataEventInterface.class, listener);
	}
	//
	// ---- Invoke the Event method on all registered listeners ----
	//
	public void fireMyEvent(dataModelEvent evt)
	{




		Object[] listeners = listenerList.getListeners(dataEventInterface.class);
		for (int i = 0; i < listeners.length; i++)
		{
			try
			{
				// A null listener class means the listener takes every event. Otherwise
				// Class.equals needs the exact runtime class of the source, so a subclass source
				// does not match. If this check throws, for example on a null source, the outer
				// catch skips that listener without any output.
				if ( ((dataEventInterface)listeners[i]).getListenerClass() == null ||((dataEventInterface)listeners[i]).getListenerClass().equals(evt.getSource().getClass()  )  )
				{
					try
					{
						((dataEventInterface)listeners[i]).myEventOccurred(evt);  //Invoke Event method
					}
					catch (Exception e)
					{
						// A failing listener is only printed, and the remaining listeners still
						// get the event.
						e.printStackTrace();
					}
				}
			}
			catch (Exception e)
			{

			}
		}
	}


}
