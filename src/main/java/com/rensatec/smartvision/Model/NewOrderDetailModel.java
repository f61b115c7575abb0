/*
 * Gson reads the reply nested as the JSON is. The top level holds code and message, Data wraps the
 * records list, and each OrderInfo carries one order. Any level may be null when the reply omits
 * it.
 */
package com.rensatec.smartvision.Model;

import java.util.List;

/**
 * Order list reply: code, message and data.records[].
 */
public class NewOrderDetailModel {

    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<OrderInfo> records;

        public List<OrderInfo> getRecords() {
            return records;
        }
    }

    /**
     * One order; orderTime and payTime in ms.
     */
    public static class OrderInfo {
        private String id;
        private String packageName;
        /**
         * Price arrives as a string, not a number, and is shown as sent.
         */
        private String price;
        private long orderTime;
        /**
         * Reads 0 when the reply has no payTime.
         */
        private long payTime;

        public String getId() {
            return id;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPrice() {
            return price;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public long getPayTime() {
            return payTime;
        }
    }
}
