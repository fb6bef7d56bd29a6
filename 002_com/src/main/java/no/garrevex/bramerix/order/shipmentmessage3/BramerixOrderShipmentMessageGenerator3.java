package no.garrevex.bramerix.order.shipmentmessage3;

public class BramerixOrderShipmentMessageGenerator3 {

}
