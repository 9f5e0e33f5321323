/*
 * Holds a banner's three text fields and two flags as independent get/set pairs with no logic
 * linking them. The constructor sets every string to empty, so the getters return "" rather than
 * null until a setter stores something else. Both flags start false.
 */
package cn.meltania.gyy.tv.module.dto;

public class Banner {
    private String title;
    private String subtitle;
    private String caption;
    private boolean visible;
    private boolean clickable;
    
    public Banner() {
        title = "";
        subtitle = "";
        caption = "";
    }

    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
    
    public boolean isVisible() {
        return visible;
    }
    
    public void setCaption(String caption) {
        this.caption = caption;
    }
    
    public boolean isClickable() {
        return clickable;
    }
    
    public String getSubtitle() {
        return subtitle;
    }
    
    public String getCaption() {
        return caption;
    }

}
