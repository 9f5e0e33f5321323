/*
 * Holds ten descriptive strings and an enabled flag for one record. The strings start as "" and
 * the flag starts false. isValid reports whether four identifying fields are filled. equals
 * compares two records by all ten strings, so two records with different enabled flags can still
 * be equal.
 */
package cn.meltania.gyy.tv.module.dto;

import cn.meltania.gyy.tv.util.StringUtils;

public class RecordInfo {
	private boolean enabled;
	private String name;
	private String title;
	private String owner;
	private String target;
	private String code;
	private String note;
	private String region;
	private String kind;
	private String level;
	private String status;
	
	/** 
	* Create a new instance.
	*/ 
	public RecordInfo() {
		// Starting every string at "" lets equals call getName().equals and the other getters
		// without a null check, unless a setter later stores null.
		name = "";
		title = "";
		owner = "";
		target = "";
		code = "";
		note = "";
		region = "";
		kind = "";
		level = "";
		status = "";
	}
	
	public void setKind(String kind) {
		this.kind = kind;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * True only when code, name, kind and level are all non-empty according to
	 * StringUtils.isEmpty. title, owner, target, note, region and status do not matter. Example:
	 * code "A", name "B", kind "" and level "1" gives false because kind is empty.
	 */
	public boolean isValid() {
		return (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(name) 
				&& !StringUtils.isEmpty(kind) && !StringUtils.isEmpty(level));
	}
	
	public String getKind() {
		return kind;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public String getRegion() {
		return region;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getNote() {
		return note;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getName() {
		return name;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setLevel(String level) {
		this.level = level;
	}
	
	public String getOwner() {
		return owner;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getTarget() {
		return target;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getLevel() {
		return level;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public String getStatus() {
		return status;
	}

	/**
	 * Two records are equal when all ten strings match with String.equals, compared through the
	 * getters. The enabled flag is not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null and for other types, so those cases fall through to return
		// false.
		if (obj instanceof RecordInfo) {
			RecordInfo other = (RecordInfo) obj;
			return (getName().equals(other.getName())
					&& getTitle().equals(other.getTitle())
					&& getOwner().equals(other.getOwner())
					&& getTarget().equals(other.getTarget())
					&& getNote().equals(other.getNote())
					&& getCode().equals(other.getCode())
					&& getRegion().equals(other.getRegion())
					&& getKind().equals(other.getKind())
					&& getLevel().equals(other.getLevel())
					&& getStatus().equals(other.getStatus()));
		}
		return false;
	}
	
}
