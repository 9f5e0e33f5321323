package cn.meltania.gyy.tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The saved password of the auto-login is 3DES: what is stored must come back as it was typed. */
public class DesCipherTest {

	@Test
	public void storedPasswordComesBackAcrossBlockBoundaries() {
		DesCipher cipher = new DesCipher();
		// The inputs cover an empty string, 7 and 8 bytes around the 8-byte block, and multibyte
		// UTF-8 text.
		for (String password : new String[] { "", "1234567", "12345678", "密码abc123" }) {
			String stored = cipher.encrypt3Des(password);
			assertNotEquals(password, stored);
			assertEquals(password, cipher.decrypt3Des(stored));
		}
	}
}
