package com.garrevex.zerp.brimezo.util;

public class Document {

}
