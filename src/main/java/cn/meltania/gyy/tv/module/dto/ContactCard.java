/*
 * Holds one contact's text fields and a visibility flag as plain get/set pairs that do no checking
 * or formatting. The six strings start empty and the flag starts false. A setter replaces its
 * field with whatever it is given, null included.
 */
package cn.meltania.gyy.tv.module.dto;

public class ContactCard {
	private String name;
	private String email;
	private String phone;
	private String mobile;
	private String note;
	private String remark;
	private boolean visible;
	
	/** 
	* Create a new instance.
	*/ 
	public ContactCard() {
		// Starting from empty strings means the getters return "" rather than null until something
		// else is set.
		this.name = "";
		this.email = "";
		this.phone = "";
		this.mobile = "";
		this.note = "";
		this.remark = "";
	}
	
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setVisible(boolean visible) {
        this.visible = visible;
    }
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPhone() {
		return phone;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}
	
    public boolean isVisible() {
        return visible;
    }
	
}
