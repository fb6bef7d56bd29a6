package com.garrevex.vinmonopolet.model;

public class PriceElements {

}
