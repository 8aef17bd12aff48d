/*
 * Holds the scenario key "cos" that selects the COS storage client.
 */
package cn.dalretra.radish.component.storage.constant;

public interface StorageConstant {

    /**
     * 腾讯云
     */
    String TYPE_TENCENT_COS = "cos";

}
