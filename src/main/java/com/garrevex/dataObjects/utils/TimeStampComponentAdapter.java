package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.value.ValueModel;
import com.standbysoft.component.date.DefaultDateModel;
import com.standbysoft.component.date.swing.JDateEditComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.util.Date;

public class TimeStampComponentAdapter extends DefaultDateModel {

	  private final ValueModel subject;

	    /**
	     * Constructs a date model connected to the given ValueModel, which
	     * holds the value as a Timestamp.
	     *
	     * @param subject       the ValueModel connected to this date model
	     * @throws NullPointerException if {@code subject} is {@code null}
	     */

	    public TimeStampComponentAdapter(ValueModel subject) {
	        // Fails early so that later setDate calls can rely on subject.
	        if (subject == null) {
	            throw new NullPointerException("The subject must not be null.");
	        }
	        this.subject = subject;

	        // Listen to changes in the subject and update the date.
	        subject.addValueChangeListener(new SubjectValueChangeHandler());

	        // Initialize the date with the ValueModel's initial value.
	        setDate((Date) this.subject.getValue());
	    }



	    /**
	     * Writes a changed date back to the subject as a Timestamp, or as null when there is no date.
	     */
	    public void setDate(java.util.Date _date) {
	        super.setDate(_date);
	       	// subject is still null during the super constructor's setDate, so this check is
	       	// needed.
	       	if (subject != null) {


	    		if (_date != null){

	    			 Timestamp timestamp = new   Timestamp(_date.getTime());
	    			 // Only a changed value is written: the bound bean echoes every write back
	    			 // here through SubjectValueChangeHandler.
	    			 if (!java.util.Objects.equals(subject.getValue(), timestamp))
 	    			     			subject.setValue(timestamp);
	    		}else if (subject.getValue() != null)
	    			subject.setValue(null);	     }	     

	        }
	    /**
	     * Returns the current date.
	     *
	     * @return the current date
	     * @see #setDate(java.util.Date)
	     */
	    public Date getDate() {
	        return super.getDate();
	    }

	    /**
	     * Listens to changes in the subject.
	     */
	    private class SubjectValueChangeHandler
	            implements PropertyChangeListener {

	    	   public void propertyChange(PropertyChangeEvent evt) {
	              // Echoes back through setDate, which writes the subject only when the value differs.
	              setDate((Date) subject.getValue());
	           }
	    }

		/**
		 * Installs the adapter and then commits the editor so it shows the bound value.
		 */
		public static void bind(JDateEditComponent dateEditComponent,
				ValueModel model ) {
			 dateEditComponent.setDateModel(new TimeStampComponentAdapter(model));
	    	  dateEditComponent.commitEdit(); 
			
		}
        

}
