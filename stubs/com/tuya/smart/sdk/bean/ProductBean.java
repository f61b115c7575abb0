/* Stand-in for the cloud IoT SDK's ProductBean: the product a device belongs to. */
package com.tuya.smart.sdk.bean;

public class ProductBean {
    private final String category;
    private boolean infraredSubDevDisplayInList;

    public ProductBean(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public boolean isInfraredSubDevDisplayInList() {
        return infraredSubDevDisplayInList;
    }
}
