/*
 * Holds ten text fields describing a contact and its postal address as independent get/set pairs.
 * No method reads or changes more than one field, and nothing validates, trims or formats values.
 * A new instance therefore differs from a filled one only in which strings are still empty.
 */
package cn.meltania.gyy.tv.module.dto;

public class ContactInfo {
    private String name;
    private String title;
	private String phone;
    private String email;
    private String address;
    private String city;
    private String country;
    private String postcode;
    private String remark;
    private String tag;
    
    /**
     * Every field starts as "" so the getters return an empty string rather than null on a fresh
     * object. This lets callers concatenate or compare results without a null check unless they
     * store null themselves.
     */
    public ContactInfo() {
        name = "";
        title = "";
        phone = "";
        email = "";
        address = "";
        city = "";
        country = "";
        postcode = "";
        remark = "";
        tag = "";
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Like every setter here, this stores the argument as given, null or empty included, replacing
     * the "" default.
     */
    public void setName(String name) {
        this.name = name;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public String getEmail() {
        return email;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public String getAddress() {
        return address;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public String getCity() {
        return city;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public String getCountry() {
        return country;
    }
    
    public void setCountry(String country) {
        this.country = country;
    }
    
    public String getPostcode() {
        return postcode;
    }
    
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public String getTag() {
        return tag;
    }
    
    public void setTag(String tag) {
        this.tag = tag;
    }

}
