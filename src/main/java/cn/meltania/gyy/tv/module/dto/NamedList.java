/*
 * Pairs a name with a raw List, both fixed by the constructor.
 */
package cn.meltania.gyy.tv.module.dto;

import java.util.List;

public class NamedList {
	private String name;
	private List items;
	
	public NamedList(String name, List items) {
		this.name = name;
		this.items = items;
	}
	
	public List getItems() {
		return items;
	}

}
