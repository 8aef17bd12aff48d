/*
 * Persistent record of one stored file URL, attached to a business object keyed by bizType and
 * bizId. AttachmentRepository creates these rows and removes them by the id inherited from
 * CreateEntity.
 */
package cn.dalretra.radish.component.storage.infrastructure.entity;

import cn.dalretra.radish.data.mybatis.entity.CreateEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

@TableName("attachment")
public class AttachmentEntity extends CreateEntity<Long> {

    /**
     * 业务类型
     */
    @TableField("biz_type")
    private String bizType;

    /**
     * 业务ID
     */
    @TableField("biz_id")
    private Long bizId;

    /**
     * 资源URL
     */
    private String url;

    /**
     * 逻辑删除：1，表示已删除，-1，表示未删
     */
    @TableLogic(value = "-1", delval = "1")
    private Integer isDeleted;

    public String getBizType() {
        return bizType;
    }

    public Long getBizId() {
        return bizId;
    }

    public String getUrl() {
        return url;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBizId(Long bizId) {
        this.bizId = bizId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }
}
