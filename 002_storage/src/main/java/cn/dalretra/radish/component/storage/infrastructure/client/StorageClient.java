/*
 * Extension point resolved by storage type name; each implementation returns its own upload
 * authorization payload.
 */
package cn.dalretra.radish.component.storage.infrastructure.client;

import cn.dalretra.radish.component.storage.application.dto.request.UploadAuthorizeRequest;
import cn.dalretra.radish.extension.annotation.SPI;

@SPI
public interface StorageClient {

    Object getUploadAuthorizeInfo(UploadAuthorizeRequest uploadAuthorizeRequest);

}
