package com.garrevex.webservices.firmanett;

public class IFirmanettGetNewOrdersValidationFaultFaultFaultMessage {

}
