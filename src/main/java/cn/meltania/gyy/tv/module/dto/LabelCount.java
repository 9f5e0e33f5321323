/*
 * Holds a label, a count and an enabled flag. Only the enabled flag can change after construction.
 */
package cn.meltania.gyy.tv.module.dto;

import java.io.Serializable;

public class LabelCount implements Serializable {
    private String label;
    private int count;
    private boolean enabled;
    
    /**
     * The count is not set by this overload and stays at its default of 0. For example, new
     * LabelCount("a", true) reports count 0.
     */
    public LabelCount(String label, boolean enabled) {
        this.label = "";
        this.label = label;
        this.enabled = enabled; 
    }
    
    public LabelCount(int count, String label, boolean enabled) {
        this.count = count;
        this.label = "";
        this.label = label;
        this.enabled = enabled;
    }
    
    public int getCount() {
		return count;
	}
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public String getLabel() {
        return label;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
	
}
