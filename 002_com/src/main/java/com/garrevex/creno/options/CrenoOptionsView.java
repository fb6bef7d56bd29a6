package com.garrevex.creno.options;

public class CrenoOptionsView {

}
