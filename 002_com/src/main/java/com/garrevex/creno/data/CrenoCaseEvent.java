package com.garrevex.creno.data;

public class CrenoCaseEvent {

}
