/*
 * Menu button as Jackson writes it. subButton goes out as sub_button and holds child buttons of
 * the same shape, so a single class describes nested menus.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.menu;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 菜单按钮
 *
 */
@Getter
@Setter
public class Button {

    /**
     * 按钮类型，如click、view
     */
    private String type;

    private String name;

    /**
     * click类型的事件key
     */
    private String key;

    /**
     * view类型的跳转链接
     */
    private String url;

    @JsonProperty("sub_button")
    private List<Button> subButton;

}
