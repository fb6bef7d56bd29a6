/*
 * Subclasses ziriuslogObject unchanged, giving logging code its own event type.
 */
package com.garrevex.core.logger;

import com.garrevex.dataObjects.ziriuslogObject;

public class LoggingeventObject  extends ziriuslogObject {

}
