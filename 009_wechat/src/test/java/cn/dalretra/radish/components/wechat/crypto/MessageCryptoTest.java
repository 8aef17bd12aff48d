/*
 * Round-trips a message through MessageCrypto with a fixed test key. It checks that a changed
 * nonce or another app's ciphertext is refused, that the signature is the SHA-1 of the sorted
 * parts, and that plain mode passes text through.
 */
package cn.dalretra.radish.components.wechat.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.dalretra.radish.common.util.XmlUtils;
import cn.dalretra.radish.components.wechat.officialaccount.dto.calllback.AesEncryptData;

import org.junit.jupiter.api.Test;

class MessageCryptoTest {

    private static final String KEY = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG";

    private final MessageCrypto crypto = new MessageCrypto("tok", KEY, "wxoa");

    @Test
    void encryptThenDecryptGivesTheMessageBack() {
        String message = "<xml><Content>你好</Content></xml>";
        String reply = crypto.encrypt(message, "1700000000", "n1");
        String encrypted = XmlUtils.fromXML(reply, AesEncryptData.class).getEncrypt();
        // Lifts the MsgSignature value out of the reply XML so that decrypt can be given it.
        String signature = reply.replaceAll(".*<MsgSignature><!\\[CDATA\\[(\\w+)]]>.*", "$1");
        assertEquals(message, crypto.decrypt("1700000000", "n1", signature, encrypted));

        // Changing the nonce changes the expected signature, so decrypt refuses before it decrypts
        // anything.
        assertThrows(IllegalArgumentException.class, () -> crypto.decrypt("1700000000", "n2", signature, encrypted));
        // The other app's reply is validly signed with the same token and key, so only the appId
        // check in decrypt can reject it.
        String other = new MessageCrypto("tok", KEY, "wxother").encrypt(message, "1700000000", "n1");
        assertThrows(IllegalArgumentException.class, () -> crypto.decrypt("1700000000", "n1",
                other.replaceAll(".*<MsgSignature><!\\[CDATA\\[(\\w+)]]>.*", "$1"),
                XmlUtils.fromXML(other, AesEncryptData.class).getEncrypt()));
    }

    @Test
    void signatureIsTheSha1OfTheSortedPartsAndPlainModePassesThrough() {
        // sha1("1700000000" + "n1" + "tok")
        crypto.validateSign("1700000000", "n1", "8633893fb43e07cf18bde4ef3cc3af60cad003d3");
        assertThrows(IllegalArgumentException.class, () -> crypto.validateSign("1700000000", "n1", "bad"));
        // A null key gives plain mode, where no signature is checked.
        MessageCrypto plain = new MessageCrypto("tok", null, "wxoa");
        assertEquals("<xml/>", plain.decrypt("1", "n", null, "<xml/>"));
        assertEquals("<xml/>", plain.encrypt("<xml/>", "1", "n"));
    }
}
