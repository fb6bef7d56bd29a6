package com.garrevex.creno.ui.renderers;

public class CrenoCaseDataRenderer {

}
