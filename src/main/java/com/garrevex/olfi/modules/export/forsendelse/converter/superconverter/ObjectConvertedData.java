/*
 * Adds an arbitrary object to ConvertedData, fixed at construction; the super call still throws on
 * a null file name.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.superconverter;

/**
 * Innpyding av konvertert data
 */
public class ObjectConvertedData extends ConvertedData {
    private final Object object;

    public ObjectConvertedData(Object object, byte[] bytes, String encoding, String suggestedFileName) {
        super(bytes, encoding, suggestedFileName);
        this.object = object;
    }

    /**
     * Får tilbake objektet
     * @return objektet
     */
    public Object getObject() {
        return object;
    }
}
