/*
 * Carries the menu sent by MenuApi.create, written as a JSON object whose button array holds the
 * given Button list.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.menu;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 创建菜单请求对象
 *
 */
public class CreateMenuRequest {

    @JsonProperty("button")
    private List<Button> buttonList;

    public List<Button> getButtonList() {
        return buttonList;
    }

    @JsonProperty("button")
    public void setButtonList(List<Button> buttonList) {
        this.buttonList = buttonList;
    }

    /**
     * The list is stored as passed, with no copy and no null check.
     */
    public CreateMenuRequest(List<Button> buttonList) {
        this.buttonList = buttonList;
    }

}
