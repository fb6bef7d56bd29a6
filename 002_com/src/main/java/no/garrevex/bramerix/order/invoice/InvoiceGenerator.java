package no.garrevex.bramerix.order.invoice;

public class InvoiceGenerator {

}
