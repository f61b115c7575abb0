package com.rensatec.smartvision.Model;

/**
 * A selectable screen-rest option holding a preset time; it starts unselected.
 */
public class ScreenrestModel {
    public boolean isSelect;
    public int presetTime;

    public ScreenrestModel(int presetTime) {
        this.presetTime = presetTime;
    }
}
