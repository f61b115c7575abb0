package com.rensatec.smartvision.Model;

/**
 * Card status reply of card distributor "14": code "200" and data "YES" when the card may be
 * used.
 */
public class TianYiChuanMeiStatusModel {

    private String code;
    private String data;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
