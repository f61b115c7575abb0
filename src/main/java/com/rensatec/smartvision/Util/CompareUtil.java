/*
 * Raw Comparator that orders Record objects ascending by their time field; both arguments must be
 * Records.
 */
package com.rensatec.smartvision.Util;

import com.rensatec.smartvision.Model.Record;

import java.util.Comparator;

public class CompareUtil implements Comparator {

    public int compare(Object arg0,Object arg1){
        Record emp0=(Record)arg0;
        Record emp1=(Record)arg1;
        return emp0.time.compareTo(emp1.time);
    }

}
