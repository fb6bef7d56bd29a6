package com.velreza.ui.options;

public class HandymanOptionsView {

}
