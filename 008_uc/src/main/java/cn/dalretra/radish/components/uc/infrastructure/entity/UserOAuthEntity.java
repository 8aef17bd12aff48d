/*
 * Maps a row of the user_oauth table, linking a user id to an identity on one platform: the
 * platform, a token, the open id and the union id. Lookups by open id go through
 * UserOAuthRepository.
 */
package cn.dalretra.radish.components.uc.infrastructure.entity;

import cn.dalretra.radish.components.uc.constant.Platform;
import cn.dalretra.radish.data.mybatis.entity.Entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

/**
 * user_oauth实体
 **/
@TableName("user_oauth")
public class UserOAuthEntity extends Entity<Long> {

    /**
     * Refers to the user this platform identity belongs to; it names no column, so the framework's
     * default mapping applies.
     */
    private Long userId;
    /**
     * Persisted as the numeric Platform type.
     */
    private Platform platform;
    @TableField("token")
    private String token;
    @TableField("open_id")
    private String openId;
    @TableField("union_id")
    private String unionId;
    /**
     * Marked with FieldFill.INSERT, so a configured fill handler sets it on insert and not on
     * update; unlike the other fields it is protected.
     */
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    protected LocalDateTime createTime;

    public Long getUserId() {
        return userId;
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }
}
