package cn.meltania.gyy.tv.module.dto;

import java.io.Serializable;

/**
 * 推送消息：标题、频道、信息id、班级id
 */
public class PushMessage implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized messages readable as long as the fields stay
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private final String title;
	private final String channel;
	private final String infoId;
	private final String clsId;
	/**
	 * id is the only mutable field; it stays 0 until setId is called, because the constructor
	 * never sets it.
	 */
	private int id;

	public PushMessage(String title, String channel, String infoId, String clsId) {
		this.title = title;
		this.channel = channel;
		this.infoId = infoId;
		this.clsId = clsId;
	}

	public String getTitle() {
		return title;
	}

	public String getChannel() {
		return channel;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getClsId() {
		return clsId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
