/*
 * Maps a row of the user table, holding mobile, nick name, avatar and the platform the user
 * registered on, on top of UpdateEntity parameterised by Long.
 */
package cn.dalretra.radish.components.uc.infrastructure.entity;

import cn.dalretra.radish.components.uc.constant.Platform;
import cn.dalretra.radish.data.mybatis.entity.UpdateEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

@TableName("user")
public class UserEntity extends UpdateEntity<Long> {

    private String mobile;

    /**
     * Multiword field names are mapped explicitly to their snake_case columns.
     */
    @TableField("nick_name")
    private String nickName;

    private String avatar;

    @TableField("register_platform")
    private Platform registerPlatform;

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public Platform getRegisterPlatform() {
        return registerPlatform;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRegisterPlatform(Platform registerPlatform) {
        this.registerPlatform = registerPlatform;
    }
}
