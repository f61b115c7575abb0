package com.rensatec.smartvision.Model;

/**
 * Price and times stay strings; parse them before comparing or summing.
 */
public class OrderModel {
    public String id;
    public String packageName;
    public int packageType;     //packageType/1：体验会员 2:套餐一 3:套餐二
    public String price;    //价格
    public String createTime;   //创建时间
    public String beginTime;    //开始时间
    public String endTime;      //结束时间
    public int isServe;
}
