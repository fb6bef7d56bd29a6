package com.garrevex.creno.ui.views;

public class CrenoEventView {

}
