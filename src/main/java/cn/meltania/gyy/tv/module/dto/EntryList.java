/*
 * Serializable holder for one raw List, which stays null until setEntries is called.
 */
package cn.meltania.gyy.tv.module.dto;

import java.io.Serializable;
import java.util.List;

public class EntryList implements Serializable {
	private List entries;
	
	public List getEntries() {
		return entries;
	}
	
	public void setEntries(List entries) {
		this.entries = entries;
	}

}
