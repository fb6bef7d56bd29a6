/*
 * A sales person record extended with a RemoteUser link. The copy constructor fills the inherited
 * properties from another record through PropertyUtils, which copies matching bean properties
 * without type conversion. If copying fails, the error is logged at SEVERE and construction still
 * completes with whatever was copied so far.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.participant.link;

import com.garrevex.dataObjects.selgerObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class UserRow extends selgerObject {

    private RemoteUser remoteUser;

    public UserRow() {
    }

    public UserRow(selgerObject source) {
        try {
            PropertyUtils.copyProperties(this, source);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UserRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(UserRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(UserRow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public RemoteUser getRemoteUser() {
        return remoteUser;
    }

    public void setRemoteUser(RemoteUser remoteUser) {
        this.remoteUser = remoteUser;
    }

}
