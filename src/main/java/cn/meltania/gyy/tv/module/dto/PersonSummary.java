/*
 * Holds a person's name, title, phone, email and remark with an active flag, each as an
 * independent get/set pair. No method touches more than one field, and setters store their
 * arguments unchecked.
 */
package cn.meltania.gyy.tv.module.dto;

public class PersonSummary {
	private String name;
	private String title;
	private String phone;
	private String email;
	private String remark;
	private boolean active;
	
	/** 
	* Create a new instance.
	*/ 
	public PersonSummary() {
		// All five strings start as "" so the getters never return null on a fresh object. The
		// active flag starts false.
		name = "";
		title = "";
		phone = "";
		email = "";
		remark = "";
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
    public void setActive(boolean active) {
        this.active = active;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
    public boolean isActive() {
        return active;
    }
	
}
