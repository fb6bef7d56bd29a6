package com.obtenex.comtlb.dlg;

public class CreateJCWThread {

}
