package com.obtenex.comtlb;

public class FuncDesc {

}
