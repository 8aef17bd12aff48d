/*
 * Extends the create base with modifier and update_time columns set by MyBatis-Plus auto-fill on
 * update, so subclasses carry all four audit columns.
 */
package cn.dalretra.radish.data.mybatis.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;

import java.time.LocalDateTime;

/**
 * 带更新数据的基类
 */
public abstract class UpdateEntity<T> extends CreateEntity<T> {

    /**
     * FieldFill.UPDATE fills only on update, so after an insert this keeps whatever was set by
     * hand.
     */
    @TableField(fill = FieldFill.UPDATE, value = "modifier")
    private Long modifier;

    @TableField(fill = FieldFill.UPDATE, value = "update_time")
    protected LocalDateTime updateTime;

    public Long getModifier() {
        return modifier;
    }

    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setModifier(Long modifier) {
        this.modifier = modifier;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

}
