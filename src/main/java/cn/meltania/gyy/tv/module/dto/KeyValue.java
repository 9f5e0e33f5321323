/*
 * Holds one string key and one string value, both starting as "" so the getters never return null
 * on a fresh object.
 */
package cn.meltania.gyy.tv.module.dto;

public class KeyValue {
    private String key;
    private String value;
    
    public KeyValue() {
        key = "";
        value = "";
    }
    
    public String getKey() {
        return key;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
}
