package com.rensatec.smartvision.Model;

import java.util.ArrayList;

/**
 * One scheduled arming window: weekdays, start and end time strings, and an enable flag.
 */
public class DefenseModel {
    public int id;
    public ArrayList<Integer> week;
    public String time_start;
    public String time_end;
    public int enable;
}
