package com.obtenex.comtlb;

public class JTypeVoid {

}
