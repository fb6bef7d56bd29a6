package com.garrevex.pos.engine.option;

public class POSView {

}
