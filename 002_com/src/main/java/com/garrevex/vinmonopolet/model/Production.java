package com.garrevex.vinmonopolet.model;

public class Production {

}
