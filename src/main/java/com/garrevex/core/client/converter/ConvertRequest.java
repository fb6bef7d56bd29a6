/*
 * A bean sent with a conversion: the converter id, the source text to convert, its encoding, an
 * integer parameter and license data. ConverterUtil turns it into XML and back. convertParam
 * defaults to 0, the same value as E2BGETSUPPLIER.
 */
package com.garrevex.core.client.converter;

import com.garrevex.core.client.LicenseDescriptor;

/**
 * A class that serves as a reference to the server that a given BasicOrderData object
 * should be converted.
 * @see BasicOrderData
 *
 */
public class ConvertRequest {

    /**
     * The getter and setter names follow this field's spelling.
     */
    private String convereterId = null;
    private String convertSource = null;
    /**
     * Has no initializer, so it is null until set.
     */
    private String encoding;
    private int convertParam = 0;
    public static final int E2BGETBUYER = 1;
    public static final int E2BGETSUPPLIER = 0;
    /**
     * Typed as LicenseDescriptor, so a ConvertDescription can be stored here, because it extends
     * that class.
     */
    private LicenseDescriptor convertDescription = null;

    public ConvertRequest() {
    }

    /**
     * The encoding stays null and convertParam stays 0 until their setters are called.
     */
    public ConvertRequest(String convereterId, String convertSource, LicenseDescriptor convertDescription) {
        this.convereterId = convereterId;
        this.convertSource = convertSource;
        this.convertDescription = convertDescription;
    }

    public String getConvereterId() {
        return convereterId;
    }

    public void setConvereterId(String convereterId) {
        this.convereterId = convereterId;
    }

    public LicenseDescriptor getConvertDescription() {
        return convertDescription;
    }

    public void setConvertDescription(LicenseDescriptor convertDescription) {
        this.convertDescription = convertDescription;
    }

    public String getConvertSource() {
        return convertSource;
    }

    public void setConvertSource(String convertSource) {
        this.convertSource = convertSource;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getConvertParam() {
        return convertParam;
    }

    public void setConvertParam(int convertParam) {
        // Any int is accepted; the field is not checked against the two constants.
        this.convertParam = convertParam;
    }
}
