package com.obtenex.comtlb;

public class Attribute {

}
