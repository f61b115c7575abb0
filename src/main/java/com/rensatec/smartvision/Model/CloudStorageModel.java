/*
 * Describes one cloud-storage package as received in a package list. Its fields are private and
 * read-only through getters; select is the only public field and can be written from outside to
 * mark a chosen package.
 */
package com.rensatec.smartvision.Model;

public class CloudStorageModel {
    /**
     * name : 套餐一
     * content : 10GB/1个月
     * price : 20
     */

    private String name;
    private String content;
    private String price;
    private int recordType;
    private int id;
    private int packageType;

    public boolean select = false;

    public String getName() {
        return name;
    }
    public String getContent() {
        return content;
    }
    public String getPrice() {
        return price;
    }
    public int getRecordType()
    {
        return recordType;
    }
    public int getId() {
        return id;
    }
    public int getPackageType() {
        return packageType;
    }

}
