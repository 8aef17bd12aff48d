/*
 * Base of the mapped entities: a typed id that the database assigns by auto-increment, which
 * MyBatis-Plus writes back into the object after insert.
 */
package cn.dalretra.radish.data.mybatis.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

/**
 * 实体基类，主键由数据库自增生成
 */
public abstract class Entity<T> {

    @TableId(value = "id", type = IdType.AUTO)
    private T id;

    public T getId() {
        return id;
    }

    public void setId(T id) {
        this.id = id;
    }
}
