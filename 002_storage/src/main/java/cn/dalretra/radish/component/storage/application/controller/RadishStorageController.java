/*
 * Exposes an HTTP endpoint that issues upload authorization for the storage type named in the
 * path. The type string picks a StorageClient plugin through ExtensionLoader. The validated body
 * is handed to that plugin, and whatever it returns is wrapped in the common response envelope.
 */
package cn.dalretra.radish.component.storage.application.controller;

import cn.dalretra.radish.common.dto.response.Response;
import cn.dalretra.radish.component.storage.application.dto.request.UploadAuthorizeRequest;
import cn.dalretra.radish.component.storage.infrastructure.client.StorageClient;
import cn.dalretra.radish.extension.ExtensionLoader;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/api/v1/storages")
@RestController
public class RadishStorageController {

    @PostMapping("/{type}/upload_authorize")
    public Response uploadAuthorize(@PathVariable("type") String storageType,
            @RequestBody @Validated UploadAuthorizeRequest request) {
        // 通过插件实现来获取实际的能力
        StorageClient storageClient = ExtensionLoader.getExtension(StorageClient.class, storageType);
        // The client returns Object, so the response body is whatever the chosen plugin builds,
        // such as FileUploadAuthorizeVO for "cos".
        return Response.ok(storageClient.getUploadAuthorizeInfo(request));
    }
}
