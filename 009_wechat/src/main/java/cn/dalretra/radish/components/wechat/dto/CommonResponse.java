package cn.dalretra.radish.components.wechat.dto;

/**
 * Fields every WeChat reply may carry; errcode 0 or absent means success.
 */
public class CommonResponse {
  private Integer errcode;

  private String errmsg;

  public Integer getErrcode() {
    return errcode;
  }

  public String getErrmsg() {
    return errmsg;
  }

  public void setErrcode(Integer errcode) {
    this.errcode = errcode;
  }

  public void setErrmsg(String errmsg) {
    this.errmsg = errmsg;
  }
}
