/*
 * Wraps the list of SharedUserInfoModel entries for a device.
 */
package com.rensatec.smartvision.Model;

import java.util.ArrayList;

/**
 * list 列表
 */
public class SharedUserInfoList {
    public ArrayList<SharedUserInfoModel> list;
}
