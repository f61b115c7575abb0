/*
 * Gson-read reply whose one useful value is data.cardOrg. getData returns null when the reply has
 * no data object, so callers check it first.
 */
package com.rensatec.smartvision.Model;

/**
 * Card distributor reply: code and data.cardOrg.
 */
public class CardOrgModel {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String cardOrg;

        public String getCardOrg() {
            return cardOrg;
        }
    }
}
