/*
 * Makes a PostRow from an account post by copying all its bean properties onto the new row. Copy
 * failures are only logged, leaving a partly filled row.
 */
package com.garrevex.olfi.modules.regnskap.rf1321_2;

import com.garrevex.dataObjects.kontoposterObject;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class PostRow extends kontoposterObject {

	public PostRow() {
	}

	public PostRow(kontoposterObject k) {
		try {
			PropertyUtils.copyProperties(this, k);
			// The original's listeners are registered again on the copy, so whatever watched the
			// original post also hears changes made on the row.
			for (PropertyChangeListener l : k.getPropertyChangeListeners()) {
				this.addPropertyChangeListener(l);
			}
		} catch (IllegalAccessException ex) {
			Logger.getLogger(PostRow.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(PostRow.class.getName()).log(Level.SEVERE, null, ex);
		} catch (NoSuchMethodException ex) {
			Logger.getLogger(PostRow.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
