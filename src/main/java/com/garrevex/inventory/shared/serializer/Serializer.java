package com.garrevex.inventory.shared.serializer;

import com.garrevex.inventory.shared.db.EANRow;
import com.garrevex.inventory.shared.db.InventoryResultRow;
import com.garrevex.inventory.shared.db.LocationRow;
import com.garrevex.inventory.shared.db.MerchandiseRow;
import com.garrevex.inventory.shared.db.StorageRow;
import com.garrevex.inventory.shared.serializer.exception.SerializeException;

/**
 * A serialized object has the following format:
 * 
 * <class_field_1>'...'<class_field_n>
 * 
 * Example:
 * 1'Table A'Column B'Row C
 */
public class Serializer {

    /**
     * One buffer is shared by every serialize call and cleared at the start of each, so a
     * Serializer instance must not be used by two threads at once. The returned String is a copy,
     * so clearing the buffer later does not change earlier results.
     */
    private final StringBuffer serializedBuffer = new StringBuffer(1000);

    /**
     * The field separator. It is also passed to replaceAll and split as a regular expression. A
     * single quote has no special meaning there, so it matches literally.
     */
    private final String RESERVED_CHAR = "'";
    /**
     * Newlines are stripped from every field, so a serialized row always fits on one line.
     */
    private final String RESERVED_CHAR2 = "\n";

    /**
     * Fills a buffer with a serialization of an object.
     * @param sb - a buffer where the serialized string will be written
     * @param params - the objects to serialize
     * @return a serialized String buffer 
     */
    private StringBuffer appendEntities(final StringBuffer sb, final Object... params) {

	// Fields are joined with the separator between them, with none after the last one. For
	// example, (1, "Table A") becomes "1'Table A".
	for(int i=0; i<params.length; i++) {
	    // A null field is written as an empty string, and separator characters and newlines are
	    // removed from the field text. The round trip therefore loses data: a null comes back as
	    // "", and a name "O'Neil" comes back as "ONeil".
	    final String param = params[i] != null ? params[i].toString().replaceAll(RESERVED_CHAR, "").replaceAll(RESERVED_CHAR2, "") : "";
	    sb.append(param);
	    if(i != params.length -1) sb.append(RESERVED_CHAR);
	}

	return sb;
    }
    
    /**
     * Reads a serialized String and extracts it's entities to a String array
     * @param s - a serialized String
     * @return The entities of the serialized String
     */
    private String[] readEntities(String s) {

	// String.split drops trailing empty strings, so "5'" would give only one element. The padding
	// space keeps the last field, but that field comes back as " " rather than "". Only one
	// trailing empty field is kept this way; with "5''", the field before the last is still lost.
	if(s.endsWith(RESERVED_CHAR))
	    s+=" ";

	return s.split(RESERVED_CHAR);
    }

    public String serializeStorageRow(final StorageRow storageRow) throws SerializeException {

	try {
	    // Clear the serialization buffer
	    serializedBuffer.delete(0, serializedBuffer.length());

	    // Append class fields to the buffer
	    appendEntities(serializedBuffer, storageRow.getStorageID(), storageRow.getName());

	    // Return the buffer as a String.
	    return this.serializedBuffer.toString();
	} catch(Throwable t) {
	    // Any failure, including a NullPointerException for a null row, is wrapped in a
	    // SerializeException.
	    throw new SerializeException("Could not serialize StorageRow: " + t, t);
	}
    }

    public StorageRow unSerializeStorageRow(final String serialized) throws SerializeException {

	try {
	    // Split the serialized string with reserved char
	    final String[] storageStr = readEntities(serialized);

	    final StorageRow storageRow = new StorageRow();
	    // The array must have at least two elements, or ArrayIndexOutOfBoundsException is thrown
	    // and wrapped. Any extra fields are ignored.
	    storageRow.setStorageID(storageStr[0]);
	    storageRow.setName(storageStr[1]);

	    return storageRow;
	} catch(Throwable t) {
	    throw new SerializeException("Could not unserialize '" + serialized + "' to StorageRow.class: " + t, t);
	}
    }

    public String serializeLocationRow(final LocationRow locationRow) throws SerializeException {

	try {
	    // Clear the serialization buffer
	    serializedBuffer.delete(0, serializedBuffer.length());

	    // Append class fields to the buffer
	    appendEntities(serializedBuffer, locationRow.getLocationID(), locationRow.getName(), locationRow.getStorageID());

	    // Return the buffer as a String.
	    return this.serializedBuffer.toString();
	} catch(Throwable t) {
	    throw new SerializeException("Could not serialize LocationRow: " + t, t);
	}
    }

    public LocationRow unSerializeLocationRow(final String serialized) throws SerializeException {

	try {
	    // Split the serialized string with reserved char
	    final String[] locationStr = readEntities(serialized);

	    final LocationRow locationRow = new LocationRow();
	    // The field order must match serializeLocationRow: id, name, storage id.
	    locationRow.setLocationID(locationStr[0]);
	    locationRow.setName(locationStr[1]);
	    locationRow.setStorageID(locationStr[2]);

	    return locationRow;
	} catch(Throwable t) {
	    throw new SerializeException("Could not unserialize '" + serialized + "' to LocationRow.class: " + t, t);
	}
    }

    public String serializeMerchandiseRow(final MerchandiseRow merchandiseRow) throws SerializeException {

	try {
	    // Clear the serialization buffer
	    serializedBuffer.delete(0, serializedBuffer.length());

	    // Append class fields to the buffer
	    appendEntities(serializedBuffer, merchandiseRow.getMerchandiseID(), merchandiseRow.getName());

	    // Return the buffer as a String.
	    return this.serializedBuffer.toString();
	} catch(Throwable t) {
	    throw new SerializeException("Could not serialize MerchandiseRow: " + t, t);
	}
    }

    public MerchandiseRow unSerializeMerchandiseRow(final String serialized) throws SerializeException {

	try {
	    // Split the serialized string with reserved char
	    final String[] merchandiseStr = readEntities(serialized);

	    final MerchandiseRow merchandiseRow = new MerchandiseRow();
	    merchandiseRow.setMerchandiseID(merchandiseStr[0]);
	    merchandiseRow.setName(merchandiseStr[1]);

	    return merchandiseRow;
	} catch(Throwable t) {
	    throw new SerializeException("Could not unserialize '" + serialized + "' to MerchandiseRow.class: " + t, t);
	}
    }

    public String serializeEANRow(final EANRow EANRow) throws SerializeException {

	try {
	    // Clear the serialization buffer
	    this.serializedBuffer.delete(0, this.serializedBuffer.length());

	    // Append class fields to the buffer
	    appendEntities(this.serializedBuffer, EANRow.getMerchandiseID(), EANRow.getEANID());

	    // Return the buffer as a String.
	    return this.serializedBuffer.toString();
	} catch(Throwable t) {
	    throw new SerializeException("Could not serialize EANRow: " + t, t);
	}
    }

    public EANRow unSerializeEANRow(final String serialized) throws SerializeException {

	try {
	    // Split the serialized string with reserved char
	    final String[] EANStr = readEntities(serialized);

	    final EANRow eanRow = new EANRow();
	    eanRow.setMerchandiseID(EANStr[0]);
	    eanRow.setEANID(EANStr[1]);

	    return eanRow;
	} catch(Throwable t) {
	    throw new SerializeException("Could not unserialize '" + serialized + "' to EANRow.class: " + t, t);
	}
    }

    /**
     * The count is written first, so unSerializeInventoryResultRow must parse index 0 as an int.
     */
    public String serializeInventoryResultRow(final InventoryResultRow inventoryResultRow) throws SerializeException {
	try {
	    // Clear the serialization buffer
	    serializedBuffer.delete(0, serializedBuffer.length());

	    // Append class fields to the buffer
	    appendEntities(serializedBuffer, inventoryResultRow.getMerchandiseCounted(), inventoryResultRow.getMerchandiseID(), inventoryResultRow.getLocationID(), inventoryResultRow.getStorageID());

	    // Return the buffer as a String.
	    return this.serializedBuffer.toString();
	} catch(Throwable t) {
	    throw new SerializeException("Could not serialize InventoryResultRow: " + t, t);
	}
    }

    public InventoryResultRow unSerializeInventoryResultRow(final String serialized) throws SerializeException {

	try {
	    // Split the serialized string with reserved char
	    final String[] iResultStr = readEntities(serialized);

	    final InventoryResultRow inventoryResultRow = new InventoryResultRow();
	    // A count that was null is serialized as "", which fails parseInt here with
	    // NumberFormatException, wrapped in a SerializeException. A trailing empty storage id
	    // comes back as " ".
	    inventoryResultRow.setMerchandiseCounted(Integer.parseInt(iResultStr[0]));
	    inventoryResultRow.setMerchandiseID(iResultStr[1]);
	    inventoryResultRow.setLocationID(iResultStr[2]);
	    inventoryResultRow.setStorageID(iResultStr[3]);

	    return inventoryResultRow;
	} catch(Throwable t) {
	    throw new SerializeException("Could not unserialize '" + serialized + "' to InventoryResultRow.class: " + t, t);
	}
    }
}
