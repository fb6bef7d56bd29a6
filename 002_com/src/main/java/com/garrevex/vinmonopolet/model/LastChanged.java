package com.garrevex.vinmonopolet.model;

public class LastChanged {

}
