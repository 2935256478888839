/*
 * Tests NmeaParser.parseSentence on sentences whose checksum is computed by the sentence helper. A
 * GGA sentence fills satellites and altitude but returns false. An RMC sentence returns true and
 * sets validity, speed, course, position, time and date. A void RMC clears validity but keeps
 * fields it leaves empty. A wrong checksum, a sentence cut short or one without a checksum returns
 * false and leaves valid, latitude and time at their defaults.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class NmeaParserTest {

	/** Adds the checksum to a sentence body. */
	static byte[] sentence(String body) {
		int sum = 0;
		// The checksum is the XOR of every character between '$' and '*', written as upper-case
		// hex and padded with a leading zero to two digits when it is below 0x10.
		for (int i = 0; i < body.length(); i++) sum ^= body.charAt(i);
		String hex = Integer.toHexString(sum).toUpperCase();
		return ("$" + body + "*" + (hex.length() < 2 ? "0" : "") + hex).getBytes();
	}

	@Test
	public void rmcEndsAFixAndGgaFillsAltitudeAndSatellites() {
		GpsSample s = new GpsSample();
		assertFalse(NmeaParser.parseSentence(s, sentence("GNGGA,101500.00,4808.2292,N,01134.5674,E,1,07,1.0,523.4,M,47.0,M,,")));
		assertEquals(7, s.satellites);
		// The altitude field 523.4 is stored as the whole metre 523.
		assertEquals(523, s.altitude);
		assertTrue(NmeaParser.parseSentence(s, sentence("GPRMC,101501.00,A,4808.2292,N,01134.5674,E,10.00,90.5,121226,,,A")));
		assertTrue(s.valid);
		// RMC speed is in knots: 10.00 knots is 18.52 km/h, and the expected 18 shows the fraction
		// is dropped, not rounded.
		assertEquals(18, s.speed);
		assertEquals(90, s.course);
		// Positions are in ten-thousandths of a minute: 48 degrees 08.2292 minutes gives 48 *
		// 600000 + 82292.
		assertEquals(48 * 600000 + 82292, s.latitude);
		assertEquals(11 * 600000 + 345674, s.longitude);
		assertEquals("101501.00", s.time);
		assertEquals("121226", s.date);
		NmeaParser.parseSentence(s, sentence("GPRMC,101502.00,V,,,,,,,121226,,,N"));
		assertFalse(s.valid);
		// The V status clears valid, while the empty speed field leaves the earlier 18 in place.
		assertEquals("empty fields keep their value", 18, s.speed);
	}

	@Test
	public void southAndWestAreNegative() {
		GpsSample s = new GpsSample();
		NmeaParser.parseSentence(s, sentence("GPRMC,120000,A,3351.0000,S,15112.5000,W,0.0,0.0,010109,,"));
		assertEquals(-(33 * 600000 + 510000), s.latitude);
		assertEquals(-(151 * 600000 + 125000), s.longitude);
	}

	@Test
	public void wrongChecksumOrCutShortChangesNothing() {
		GpsSample s = new GpsSample();
		byte[] good = sentence("GPRMC,101501.00,A,4808.2292,N,01134.5674,E,10.00,90.5,121226,,,A");
		byte[] bad = (byte[]) good.clone();
		// Changes the last checksum digit to a different hex digit, so the sum no longer matches.
		bad[bad.length - 1] = (byte) (bad[bad.length - 1] == '0' ? '1' : '0');
		assertFalse(NmeaParser.parseSentence(s, bad));
		assertFalse(NmeaParser.parseSentence(s, sentence("GPRMC,101501.00,A,4808.2292,N")));
		// This sentence has no '*' and no checksum at all.
		assertFalse(NmeaParser.parseSentence(s, "$GPRMC,101501.00,A,4808.2292,N,01134.5674,E,10.00,90.5,121226".getBytes()));
		assertFalse(s.valid);
		assertEquals(0, s.latitude);
		assertNull(s.time);
	}
}
