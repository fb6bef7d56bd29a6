package com.garrevex.olfi.modules.crm.types;

/**
 * A kind of CRM event, such as an SMS, an e-mail or a shipment: an id that is stored with the
 * event and a name that is shown.
 */
public class CRMEventType {

    private final String id;
    private final String name;

    public CRMEventType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash go by the id alone, so two types with one id but different names count
        // as the same type.
        return obj instanceof CRMEventType && id.equals(((CRMEventType) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
