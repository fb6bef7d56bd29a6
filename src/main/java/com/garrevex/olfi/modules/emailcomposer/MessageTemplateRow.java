/*
 * Template that also records whether it came from the shared folder or the private one. The
 * constructor copies every matching bean property from the given template; a reflection failure is
 * logged and leaves those properties unset.
 */
package com.garrevex.olfi.modules.emailcomposer;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class MessageTemplateRow extends MessageTemplate {
    
    private boolean global;

    public MessageTemplateRow(boolean global, MessageTemplate template) {
        this.global = global;
        try {
            // Copies from template into this object; global is set beforehand and is not
            // overwritten unless the source has the same property.
            BeanUtils.copyProperties(this, template);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MessageTemplateRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(MessageTemplateRow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }
}
