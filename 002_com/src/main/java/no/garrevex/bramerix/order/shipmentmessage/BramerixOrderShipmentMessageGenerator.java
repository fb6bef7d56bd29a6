package no.garrevex.bramerix.order.shipmentmessage;

public class BramerixOrderShipmentMessageGenerator {

}
