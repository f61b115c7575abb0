/*
 * A toolbar button entry with an id, a label, and selection, voice and privacy flags; both
 * constructors leave every flag false.
 */
package com.rensatec.smartvision.Model;

public class ToolbarModel {
    public boolean isSelect;
    public boolean isVoice;
    public boolean isYinsi;

    public String name;
    public int toolbarid;

    public ToolbarModel(){

    }
    public ToolbarModel(int toolbarid, String name) {
        this.toolbarid = toolbarid;
        this.name = name;
        this.isSelect = false;
    }

}
