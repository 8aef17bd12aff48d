/*
 * Holds the four query parameters of a callback URL check, bound by matching names.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.calllback;

import lombok.Getter;
import lombok.Setter;

/**
 * URL验证请求，由查询参数绑定
 *
 */
@Getter
@Setter
public class VerifyUrlRequest {

    private String signature;
    private String timestamp;
    private String nonce;
    private String echostr;

}
