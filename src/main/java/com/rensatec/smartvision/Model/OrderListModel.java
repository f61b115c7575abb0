package com.rensatec.smartvision.Model;

import java.util.ArrayList;

/**
 * One page of OrderModel records, plus a pages count.
 */
public class OrderListModel {
    public ArrayList<OrderModel> records;
    public int pages;
}
