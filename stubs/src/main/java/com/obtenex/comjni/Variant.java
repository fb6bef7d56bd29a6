/*
 * Stand-in for com.obtenex.comjni.Variant from the Windows COM bridge, which no registry serves.
 * A COM VARIANT held in Java: a value and its VARTYPE (whether it is passed by reference is not
 * kept, as no call is made). With no COM on this machine no call ever fills one from native
 * memory; it carries what Java put in.
 */
package com.obtenex.comjni;

public class Variant {

    static final short VT_EMPTY = 0;
    static final short VT_DISPATCH = 9;
    static final short VT_ERROR = 10;
    static final short VT_BOOL = 11;
    static final short VT_UNKNOWN = 13;
    static final short VT_ARRAY = 0x2000;

    /** The error code COM uses for an optional argument that is left out. */
    private static final int DISP_E_PARAMNOTFOUND = 0x80020004;

    private Object value;
    private short vt;

    /** An empty variant (VT_EMPTY), as a place for a value to come back into. */
    public Variant() {
        this(null, VT_EMPTY, false);
    }

    public Variant(int value, short vt, boolean byRef) {
        this(Integer.valueOf(value), vt, byRef);
    }

    public Variant(byte value, short vt, boolean byRef) {
        this(Byte.valueOf(value), vt, byRef);
    }

    public Variant(String value, short vt, boolean byRef) {
        this((Object) value, vt, byRef);
    }

    public Variant(boolean value, boolean byRef) {
        this(Boolean.valueOf(value), VT_BOOL, byRef);
    }

    public Variant(IUnknown value, boolean byRef) {
        this(value, value instanceof IDispatch ? VT_DISPATCH : VT_UNKNOWN, byRef);
    }

    public Variant(Variant value, boolean byRef) {
        this(value == null ? null : value.value, value == null ? VT_EMPTY : value.vt, byRef);
    }

    /** A by-reference slot of the given type with nothing in it yet. */
    public Variant(NativeMemory memory, short vt) {
        this(null, vt, true);
    }

    private Variant(Object value, short vt, boolean byRef) {
        this.value = value;
        this.vt = vt;
    }

    /** The value COM expects for an optional argument that is not given. */
    public static Variant createNoParam() {
        return new Variant(Integer.valueOf(DISP_E_PARAMNOTFOUND), VT_ERROR, false);
    }

    public static Variant wrapCStyleArray(int[] values, short vt) {
        return new Variant(values == null ? null : values.clone(), (short) (VT_ARRAY | vt), true);
    }

    public static Variant wrapCStyleArray(String[] values, short vt) {
        return new Variant(values == null ? null : values.clone(), (short) (VT_ARRAY | vt), true);
    }

    public static Variant wrapCStyleArray(boolean[] values) {
        return new Variant(values == null ? null : values.clone(), (short) (VT_ARRAY | VT_BOOL), true);
    }

    /** Copies the array this variant holds back into the caller's array. */
    public void getCStyleArrayValues(int[] target) {
        copyBack(target);
    }

    public void getCStyleArrayValues(String[] target) {
        copyBack(target);
    }

    public void getCStyleArrayValues(boolean[] target) {
        copyBack(target);
    }

    private void copyBack(Object target) {
        if (target != null && value != null && value.getClass() == target.getClass()) {
            System.arraycopy(value, 0, target, 0, Math.min(java.lang.reflect.Array.getLength(value), java.lang.reflect.Array.getLength(target)));
        }
    }

    public Variant getVariant() {
        return new Variant(value, vt, false);
    }

    public int getInt() {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The value read as an int whatever its type: numbers, booleans (true is -1) and numeric text. */
    public int toInt() {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? -1 : 0;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return getInt();
    }

    public byte getByte() {
        return value instanceof Number ? ((Number) value).byteValue() : 0;
    }

    public boolean getBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return getInt() != 0;
    }

    public String getString() {
        return value == null ? null : value.toString();
    }

    /**
     * Hands the interface pointer over to the caller and leaves the variant empty. Objects made in
     * Java have no native pointer, so the pointer handed over is 0, which the wrappers read as null.
     */
    public int detachUnknownPtr() {
        int ptr = value instanceof IUnknown ? ((IUnknown) value).getPtr() : 0;
        value = null;
        vt = VT_EMPTY;
        return ptr;
    }

    /** Frees what the variant holds. */
    public void release() {
        // Only the Java reference is dropped here. No COM reference is released, as clearing a
        // real VARIANT that holds an interface would do.
        value = null;
        vt = VT_EMPTY;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
