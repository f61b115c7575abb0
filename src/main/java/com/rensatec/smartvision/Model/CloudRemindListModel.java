/*
 * Wraps a list of CloudRemindModel entries, each holding a device uid and name.
 */
package com.rensatec.smartvision.Model;

import java.util.ArrayList;

public class CloudRemindListModel {
    public ArrayList<CloudRemindModel> list;
}
