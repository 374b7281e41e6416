/*
 * Signs in a test user and parses the access token. It checks the user name, the area id, an
 * expiry later than now and a non-empty token id. It then feeds malformed inputs, each of which
 * must give null rather than throw.
 */
package com.valrivel.lib_base.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.TokenBean;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TokenParser.parseToken: the payload of the signed-in user's access token (UsageRecorder reads it); bad tokens give null. */
@RunWith(RobolectricTestRunner.class)
public class TokenParserTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void accessTokenPayloadIsRead() {
        Host.login("t001", "Zhang@2024");
        TokenBean token = TokenParser.parseToken(UserInfoUtils.getAccessToken());
        assertEquals("t001", token.getUser_name());
        assertEquals("100101", token.getUserinfo().getAreaId());
        // exp counts seconds, so it is multiplied by 1000 before comparing with currentTimeMillis.
        // The long literal keeps the product from overflowing int.
        assertTrue(token.getExp() * 1000L > System.currentTimeMillis());
        assertTrue(!token.getJti().isEmpty());
    }

    @Test
    public void malformedTokensGiveNull() {
        // The inputs are one part, four dot-separated parts, three parts with an undecodable
        // middle, and null.
        assertNull(TokenParser.parseToken("abc"));
        assertNull(TokenParser.parseToken("a.b.c.d"));
        assertNull(TokenParser.parseToken("eyJhbGciOiJIUzI1NiJ9.%%%.sig"));
        assertNull(TokenParser.parseToken(null));
    }
}
