package com.garrevex.nobb;

public class ZNobbPriceModel {

}
