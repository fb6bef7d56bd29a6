package com.obtenex.comtlb;

public class Attributes {

}
