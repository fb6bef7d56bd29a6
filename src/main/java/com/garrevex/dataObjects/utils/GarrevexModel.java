package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.beans.Model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

/**
 * Base of the row classes com.garrevex.dataObjects.&lt;table&gt;Object. Keeps the hash of the column
 * values as read from the database, so that a save can skip rows that did not change.
 */
public abstract class GarrevexModel extends Model implements ObjectDataKey {

    /**
     * Hash of the column values when the row was read or last saved; null means not known, and the
     * row counts as changed.
     */
    private String orginalHash = null;

    /**
     * When set, equals and hashCode go by class and dbkey, so that a row read twice matches itself.
     */
    private boolean useDbKeyEquality = false;

    public String getOrginalHash() {
        return orginalHash;
    }

    public void setOrginalHash(String orginalHash) {
        this.orginalHash = orginalHash;
    }

    /**
     * This is public so that code outside the bean's class hierarchy can raise an event through
     * the protected firePropertyChange.
     */
    @Override
    public void fireChange(String field, Object value1, Object value2) {
        firePropertyChange(field, value1, value2);
    }

    /**
     * Hash of the row's column values, read from the fields of its row class.
     */
    public static String calculateHash(GarrevexModel model) {
        // Walks up to the class directly below GarrevexModel. That way fields of subclasses below
        // a row class are not hashed.
        Class clazz = model.getClass();
        while (clazz.getSuperclass() != null && clazz.getSuperclass() != GarrevexModel.class) {
            clazz = clazz.getSuperclass();
        }
        return calculateHash(model, clazz);
    }

    /**
     * Hash of the values of the fields that clazz and its superclasses below GarrevexModel declare.
     */
    public static String calculateHash(GarrevexModel model, Class clazz) {
        StringBuilder sb = new StringBuilder();
        for (Class c = clazz; c != null && c != GarrevexModel.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // dbkey is skipped, so only column values decide whether the row changed.
                if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("dbkey")) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(model);
                    sb.append(field.getName()).append('=');
                    // Appending an array would write its identity, so a content hash is used
                    // instead.
                    if (value instanceof byte[]) {
                        sb.append(Arrays.hashCode((byte[]) value));
                    } else if (value instanceof Date) {
                        sb.append(((Date) value).getTime());
                    } else {
                        sb.append(value);
                    }
                    sb.append(';');
                } catch (IllegalAccessException ex) {
                    // A field that cannot be read is left out of the hash.
                    ex.printStackTrace();
                }
            }
        }
        try {
            // Every Java platform must provide MD5, so the fallback below does not normally run.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // Padding keeps the result at 32 hex digits even when the digest starts with zero
            // bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException ex) {
            return Integer.toHexString(sb.toString().hashCode());
        }
    }

    /**
     * True when the row has no known original hash or its values differ from it.
     */
    public static boolean isObjectChanged(GarrevexModel model, Class clazz) {
        // Pass the same clazz that made the original hash, or the set of fields differs.
        return model.getOrginalHash() == null || !model.getOrginalHash().equals(calculateHash(model, clazz));
    }

    /**
     * Set this before putting rows into hashed collections. Changing it afterwards changes their
     * hashCode. Elements that are not rows, and nulls, are skipped.
     */
    public static void setUseDbKeyEquality(Collection list, boolean useDbKeyEquality) {
        for (Object o : list) {
            if (o instanceof GarrevexModel) {
                ((GarrevexModel) o).useDbKeyEquality = useDbKeyEquality;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Only this object's flag is checked. Exact class match is required, so a subclass never
        // matches.
        if (useDbKeyEquality && obj != null && obj.getClass() == getClass() && getDbkey() != null) {
            return getDbkey().equals(((GarrevexModel) obj).getDbkey());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Matches equals: the class and dbkey, with 31 as the multiplier.
        if (useDbKeyEquality && getDbkey() != null) {
            return getClass().hashCode() * 31 + getDbkey().hashCode();
        }
        return super.hashCode();
    }
}
