package com.obtenex.comtlb;

public class TDesc {

}
