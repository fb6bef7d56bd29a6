package com.garrevex.webservices.firmanett;

/**
 * The validation fault that the Firmanett service answers a request for new orders with.
 */
public class IFirmanettGetNewOrdersValidationFaultFaultFaultMessage extends Exception {

    /**
     * Only the message is kept; no fault detail or cause is stored.
     */
    public IFirmanettGetNewOrdersValidationFaultFaultFaultMessage(String message) {
        super(message);
    }

}
