/*
 * Tests BizStatusCode. newInstance joins a four-digit app id with a sequence number padded to four
 * digits into an eight-digit code. args returns a formatted copy while the original keeps its
 * template.
 */
package cn.dalretra.radish.common.code;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class StatusCodeTest {

    @Test
    void newInstanceJoinsAppIdAndPaddedCode() {
        // 1000 and 1 give 1000 followed by 0001, i.e. 10000001; 9999 and 9999 give the largest
        // code, 99999999.
        assertEquals(10000001, BizStatusCode.newInstance(1000, 1, "a").getCode());
        assertEquals(99999999, BizStatusCode.newInstance(9999, 9999, "a").getCode());
        // App ids outside 1000..9999 and sequence numbers outside 1..9999 are rejected, so every
        // code keeps exactly eight digits.
        assertThrows(IllegalArgumentException.class, () -> BizStatusCode.newInstance(999, 1, "a"));
        assertThrows(IllegalArgumentException.class, () -> BizStatusCode.newInstance(10000, 1, "a"));
        assertThrows(IllegalArgumentException.class, () -> BizStatusCode.newInstance(1000, 0, "a"));
        assertThrows(IllegalArgumentException.class, () -> BizStatusCode.newInstance(1000, 10000, "a"));
    }

    @Test
    void argsFormatsACopyAndLeavesTheConstant() {
        BizStatusCode code = BizStatusCode.newInstance(1234, 56, "user %s not found");
        BizStatusCode withArgs = code.args("tom");
        assertEquals("user tom not found", withArgs.getMessage());
        assertEquals(12340056, withArgs.getCode());
        // The original keeps no args and its template, which is what lets shared constants such as
        // THIRD_ERROR be formatted with different arguments.
        assertNull(code.getArgs());
        assertEquals("user %s not found", code.getMessage());

        assertEquals("调用三方服务出错: timeout", CommonStatusCode.THIRD_ERROR.args("timeout").getMessage());
        assertEquals("调用三方服务出错: %s", CommonStatusCode.THIRD_ERROR.getMessage());
    }
}
