package com.prilaren.ui.options;

public class PrilarenOptionsView {

}
