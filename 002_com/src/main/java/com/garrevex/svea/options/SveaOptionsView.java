package com.garrevex.svea.options;

public class SveaOptionsView {

}
