package com.garderel.core.cmd;

/**
 * Lists command targets, each pairing an int code with a label.
 */
public enum CommandType {
    PRODUCT(1,"具体商品");

    private int type;
    private String lable;

    CommandType(int type, String lable){
        this.type = type;
        this.lable = lable;
    }


}
