package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

/**
 * This class implements a listener to changeEvents that happens to a reskontro objects and initializes default
 * or other logical actions whenever a reskontro object changes value.
 */

public class reskontroposterListener extends Listener implements PropertyChangeListener{

	public reskontroposterListener(JDataProvider dataProvider) {
		super(dataProvider);
	}
	
	public reskontroposterListener()
	{
		
	}

	@Override
	public void propertyValueChange(PropertyChangeEvent evt) {
		try
		{
			reskontroposterObject reskontropost = (reskontroposterObject) evt.getSource();
			
			// The debit/credit split runs when belop changes and once after loading (evt_hentet).
			// A null belop leaves both fields untouched.
			if
			(
				((evt.getPropertyName().equals("belop") || evt.getPropertyName().equals(evt_hentet)) && reskontropost.getBelop() != null)
			)
			{
				BigDecimal belop = reskontropost.getBelop();
				BigDecimal zero = new BigDecimal("0");
				// A negative amount goes to credit with its sign kept, and zero or positive goes
				// to debit. For example, -150 gives kredit -150 and debet 0, while 200 gives
				// kredit 0 and debet 200.
				if(belop.compareTo(zero) == -1)
				{
					reskontropost.setKreditbelop(belop);
					reskontropost.setDebetbelop(zero);
				}
				else
				{
					reskontropost.setKreditbelop(zero);
					reskontropost.setDebetbelop(belop);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
