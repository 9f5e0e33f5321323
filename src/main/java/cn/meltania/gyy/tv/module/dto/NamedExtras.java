/*
 * Serializable pairing of a name with a raw Map of extra values. The name starts as "" and the map
 * starts as an empty HashMap.
 */
package cn.meltania.gyy.tv.module.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NamedExtras implements Serializable {
    private String name;
    private Map extras;
    
    public NamedExtras() {
        name = "";
        extras = new HashMap();
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Replaces the map reference itself rather than copying entries into the existing map.
     */
    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public Map getExtras() {
        return extras;
    }
    
}
