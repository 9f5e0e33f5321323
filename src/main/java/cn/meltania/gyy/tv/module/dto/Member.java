package cn.meltania.gyy.tv.module.dto;

/**
 * No field is initialised, so every String getter returns null until its setter is called, unlike
 * the other DTOs here that default to "".
 */
public class Member {
	private String name;
    private String avatar;
    private String email;
    private String address;
    private String city;
    private String zipCode;
    private boolean active;
    
	public Member() {
		
	}
	
	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setActive(boolean active) {
        this.active = active;
    }
    
	public void setName(String name) {
	    this.name = name;
	}
	
    public boolean isActive() {
        return active;
    }
	
	public String getName() {
		return name;
	}
	
	/**
	 * avatar has no getter, so a value set here cannot be read back through this class.
	 */
	public void setAvatar(String avatar) {
	    this.avatar = avatar;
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
	
}
