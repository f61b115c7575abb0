/*
 * Gson reads the list reply into Data.packageList. Each NewCloudStorageModel then serves both as
 * the server's package and as a row's state on the package screen. The only setters are those of
 * select and realPrice, so everything else stays as the server sent it. Data or packageList are
 * null when the reply omits them.
 */
package com.rensatec.smartvision.Model;

import java.util.List;

/**
 * Cloud-storage package list reply: code and data.packageList[].
 */
public class NewPackageModel {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<NewCloudStorageModel> packageList;

        public List<NewCloudStorageModel> getPackageList() {
            return packageList;
        }
    }

    /**
     * One package: recordType 1 all-day, 2 event; packageType 1 month, 2 year, 3 day. select and
     * realPrice are screen state, not sent by the server.
     */
    public static class NewCloudStorageModel {
        private int id;
        private String name;
        private String content;
        /**
         * Kept as a float; realPrice is a separate float written by the screen, and price is never
         * changed here.
         */
        private float price;
        private int recordType;
        private int packageType;
        /**
         * False for every package Gson reads, until the screen sets it.
         */
        private boolean select;
        /**
         * Stays 0 until setRealPrice is called; it is not read from the reply.
         */
        private float realPrice;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public float getPrice() {
            return price;
        }

        public int getRecordType() {
            return recordType;
        }

        public int getPackageType() {
            return packageType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public float getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(float realPrice) {
            this.realPrice = realPrice;
        }
    }
}
