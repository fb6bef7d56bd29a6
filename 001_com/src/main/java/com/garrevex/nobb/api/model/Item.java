package com.garrevex.nobb.api.model;

public class Item {

}
