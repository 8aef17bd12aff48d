/*
 * Enumerates the platforms a user can come from; the numeric type, not the constant name, is both
 * the stored database value and the JSON form.
 */
package cn.dalretra.radish.components.uc.constant;

import com.baomidou.mybatisplus.annotation.EnumValue;
import com.fasterxml.jackson.annotation.JsonValue;

public enum Platform {
    OFFICIAL_ACCOUNT(1, "微信公众号"),
    WX_MINI_PROGRAM(2, "微信小程序");

    @JsonValue
    @EnumValue
    private int type;

    private String name;

    Platform(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
