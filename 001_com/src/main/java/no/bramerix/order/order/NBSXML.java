package no.bramerix.order.order;

public class NBSXML {

}
