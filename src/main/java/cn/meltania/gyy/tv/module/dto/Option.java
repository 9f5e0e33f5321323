/*
 * Holds an index, a label and a description. These start as 0, null and null until their setters
 * run.
 */
package cn.meltania.gyy.tv.module.dto;

public class Option {
	private int index;
	private String label;
	private String description;
	
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
