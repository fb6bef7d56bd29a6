package com.garrevex.core.server.converter.interfaces;

import com.garrevex.core.client.converter.exceptions.ConverterException;

/**
 * Sends order files to a converter service.
 */
public interface OrderConverter {
    
    /**
     * Handle delivery of file to converter service.
     */
    public String dataDropOff(byte[] fileBytes, String batchID) throws ConverterException;
    
}
