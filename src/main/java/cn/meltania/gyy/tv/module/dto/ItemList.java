/*
 * Serializable holder whose raw List is set only by the constructor.
 */
package cn.meltania.gyy.tv.module.dto;

import java.io.Serializable;
import java.util.List;

public class ItemList implements Serializable {
	private List items;
	
	public ItemList(List items) {
		this.items = items;
	}
	
	public List getItems() {
		return items;
	}

}
