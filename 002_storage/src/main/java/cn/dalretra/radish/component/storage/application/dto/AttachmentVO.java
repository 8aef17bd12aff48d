/*
 * Plain holder for an attachment's id and url; a newly constructed instance has id 0 and a null
 * url.
 */
package cn.dalretra.radish.component.storage.application.dto;

/**
 * 附件；id为0表示尚未保存的新附件
 */
public class AttachmentVO {

    private long id;

    private String url;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
