package com.garrevex.olfi.modules.export.forsendelse.converter.superconverter;

public class ConvertedData {
	
    /**
     * Konverterte bytes
     */
    private byte[] bytes;
    /**
     * Encoding for filen
     */
    private String encoding;
    /**
     * Sist foreslått navnet på filen å bli brukt ved nedlasting
     */
    private String suggestedFileName;

    
    /**
     * 
     * @param bytes Data
     * @param encoding Encoding for dataene
     * @param suggestedFileName foreslått navnet på filen å bli brukt ved nedlasting
     */
    public ConvertedData(byte[] bytes, String encoding, String suggestedFileName) {
        this.bytes = bytes;
        this.encoding = encoding;
        this.suggestedFileName = suggestedFileName;
        // The fields are assigned before the check, but a null file name still makes the
        // constructor throw, so no instance exists without a name; the setter below has no such
        // check.
        if (suggestedFileName==null) {
            throw new NullPointerException("suggestedFileName");
        }
    }


    /**
     * @return the bytes
     */
    public byte[] getBytes() {
        return bytes;
    }

    /**
     * @return the encoding
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * @return the suggestedFileName
     */
    public String getSuggestedFileName() {
        return suggestedFileName;
    }

    /**
     * @param bytes the bytes to set
     */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * @param encoding the encoding to set
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * @param suggestedFileName the suggestedFileName to set
     */
    public void setSuggestedFileName(String suggestedFileName) {
        this.suggestedFileName = suggestedFileName;
    }
}
