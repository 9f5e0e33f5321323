/*
 * Holds one notice entry's text fields and a clicked flag as plain get/set pairs. Unlike most
 * holders here, it gives its strings no default.
 */
package cn.meltania.gyy.tv.module.dto;

public class Member {
	private String title;
    private String schoolName;
    private String noticeId;
    private String content;
    private String pubTime;
    private String readCount;
    private boolean clicked;
    
	/**
	 * Leaves every string null and clicked false, so getters return null until the matching setter
	 * runs.
	 */
	public Member() {
		
	}
	
	/**
	 * The read count is kept as a string, so no number parsing happens here.
	 */
	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
    
	public void setTitle(String title) {
	    this.title = title;
	}
	
    public boolean isClicked() {
        return clicked;
    }
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * schoolName has no getter, so a value set here cannot be read back through this class.
	 */
	public void setSchoolName(String schoolName) {
	    this.schoolName = schoolName;
	}
	
	public String getNoticeId() {
		return noticeId;
	}
	
	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getPubTime() {
		return pubTime;
	}
	
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	
}
