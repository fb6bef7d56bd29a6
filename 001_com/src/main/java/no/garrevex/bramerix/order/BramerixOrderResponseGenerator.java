package no.garrevex.bramerix.order;

public class BramerixOrderResponseGenerator {

}
