package com.rensatec.smartvision.Model;

import java.util.ArrayList;

/**
 * PIR enable flag and sensitivity, plus the list of DefenseModel schedule entries.
 */
public class DefenseListModel {
    public int pir_enable;
    public int pir_sensitivity;
    public ArrayList<DefenseModel> pir_deployed_scheme;
}
