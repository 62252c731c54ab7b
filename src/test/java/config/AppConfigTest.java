/*
 * A comma-separated list of pay methods yields the display name of its first non-blank entry;
 * unknown names pass through unchanged, and empty or null input gives an empty string.
 */
package config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppConfigTest {

    @Test
    public void thePayMethodIsTheFirstOfTheListByName() {
        assertEquals("微信", AppConfig.formatPayMethod("wechat,alipay"));
        assertEquals("支付宝", AppConfig.formatPayMethod(" ,alipay,wechat"));
        assertEquals("unionpay", AppConfig.formatPayMethod("unionpay"));
        assertEquals("", AppConfig.formatPayMethod(""));
        assertEquals("", AppConfig.formatPayMethod(null));
    }
}
