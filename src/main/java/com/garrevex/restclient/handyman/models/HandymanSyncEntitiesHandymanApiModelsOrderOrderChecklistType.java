/*
 * Holds a checklist name typed Object, filled only by parsing JSON.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType {
    private Object checklistName;

    public Object getChecklistName() {
        return checklistName;
    }

}
