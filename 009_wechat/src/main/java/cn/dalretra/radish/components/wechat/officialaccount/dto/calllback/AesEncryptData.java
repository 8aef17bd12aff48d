/*
 * Maps the encrypted callback body, an XML document rooted at xml whose Encrypt element holds the
 * AES-encrypted message string.
 */
package cn.dalretra.radish.components.wechat.officialaccount.dto.calllback;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlCData;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * 加密的消息体
 *
 */
@JacksonXmlRootElement(localName = "xml")
public class AesEncryptData {

    /**
     * AES加密后的字符串
     */
    @JacksonXmlCData
    @JacksonXmlProperty(localName = "Encrypt")
    private String encrypt;

    public String getEncrypt() {
        return encrypt;
    }

    /**
     * The setter repeats the Encrypt name so reading binds that element, while JacksonXmlCData on
     * the field writes it as CDATA.
     */
    @JacksonXmlProperty(localName = "Encrypt")
    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

}
