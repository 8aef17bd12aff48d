/*
 * Abstract entity base that adds creator and create_time columns; MyBatis-Plus auto-fill sets them
 * only on insert, and the setters still allow setting them by hand.
 */
package cn.dalretra.radish.data.mybatis.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;

import java.time.LocalDateTime;

/**
 * 创建实体基类
 */
public abstract class CreateEntity<T> extends Entity<T> {

    @TableField(fill = FieldFill.INSERT, value = "creator")
    private Long creator;

    /**
     * Protected, unlike creator, so subclasses can read or write it directly.
     */
    @TableField(fill = FieldFill.INSERT, value = "create_time")
    protected LocalDateTime createTime;

    public Long getCreator() {
        return creator;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

}
