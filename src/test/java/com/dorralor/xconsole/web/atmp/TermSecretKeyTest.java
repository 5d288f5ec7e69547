/*
 * Exercises the secret-key page of the console. The key-server stub runs for the whole class: it
 * starts before the first test and stops after the last. Each test signs in before sending its
 * requests. One test opens the zone master key form, submits two hex parts and expects the success
 * page. The other submits malformed parts and expects the failure page with its message.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.stub.KeyServerStub;
import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.Resource;

public class TermSecretKeyTest extends WebTestBase {

	@BeforeClass
	public static void startKeyChannel() throws Exception {
		KeyServerStub.start();
	}

	@AfterClass
	public static void stopKeyChannel() throws Exception {
		KeyServerStub.stop();
	}

	@Test
	public void zoneMasterKeyShowsTheCheckValueOfTheJoinedParts() throws Exception {
		signIn();
		assertEquals("atmp/secretKey/setZMK", view(request("/secretKey.do", "action", "setZMK")));
		// the parts join (xor) to the key 0123456789ABCDEFFEDCBA9876543210, whose check value is 08D7B4
		MockHttpServletRequest r = request("/secretKey.do", "action", "setZMKSubmit",
				"ak", "0123456789ABCDEF0000000000000000", "bk", "0000000000000000FEDCBA9876543210");
		assertEquals("pageinfo", view(r));
		// The expected message is the localized success text with the check value appended
		// directly, so it depends on both the resource text and the key computation.
		assertEquals(new Resource("zh_CN").srcStr("atmp.secretKey.setZMKSuc") + "08D7B4", r.getAttribute("message"));
	}

	@Test
	public void zoneMasterKeyWithABadPartFails() throws Exception {
		signIn();
		MockHttpServletRequest r = request("/secretKey.do", "action", "setZMKSubmit", "ak", "XYZ", "bk", "0123");
		assertEquals("info", view(r));
		assertEquals("设置主密钥失败！", r.getAttribute("message"));
	}
}
