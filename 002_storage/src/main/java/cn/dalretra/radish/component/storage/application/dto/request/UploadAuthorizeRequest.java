/*
 * Request body for upload authorization. With @Validated on the controller, a missing bizType or
 * files fails before any storage client runs.
 */
package cn.dalretra.radish.component.storage.application.dto.request;

import java.util.List;

import javax.validation.constraints.NotNull;

public class UploadAuthorizeRequest {

    /**
     * 业务类型
     */
    @NotNull
    private String bizType;

    /**
     * 文件
     */
    @NotNull
    private List<String> files;

    /**
     * The COS client uses bizType as the required object-key prefix in its upload policy.
     */
    @NotNull
    public String getBizType() {
        return bizType;
    }

    @NotNull
    public List<String> getFiles() {
        return files;
    }

    public void setBizType(@NotNull String bizType) {
        this.bizType = bizType;
    }

    public void setFiles(@NotNull List<String> files) {
        this.files = files;
    }
}
