package com.obtenex.comtlb;

public class VDesc {

}
