/*
 * Holds the state of one article screen, shared through the presenter: the id, title, page path,
 * view count, favourite flag and article type. title starts at the default heading and lookCount
 * at empty, while id, url and stowStatus start null and type starts at 0.
 */
package cn.meltania.gyy.tv.activity.common.infodetails;

/**
 *  资讯信息详情页面数据实体
 */
public class InfoDetailsData {
    // 资讯id
    private String id;
    // 文章标题
    private String title = "资讯详情";
    // 文章请求地址
    private String url;
    // 浏览人数
    private String lookCount = "";
    // 收藏状态
    private String stowStatus;
    // 文章类型
    private int type;

    public String getLookCount() {
        return lookCount;
    }

    public void setLookCount(String lookCount) {
        this.lookCount = lookCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStowStatus() {
        return stowStatus;
    }

    /**
     * StowHandler treats "0" as not favourited and any other value, null included, as favourited.
     */
    public void setStowStatus(String stowStatus) {
        this.stowStatus = stowStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
