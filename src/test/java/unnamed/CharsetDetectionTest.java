/*
 * Tests the EUC-JP prober and the byte-level coding models it relies on. The prober test feeds a
 * repeated Japanese sentence in five-byte chunks until the prober leaves DETECTING, then checks
 * that reset clears that verdict and that a broken byte pair is refused. The model test encodes
 * one mixed text in each model's own charset and expects no reject, then feeds each model a
 * sequence it must refuse. Two helpers run a fresh CodingStateMachine over the bytes: rejects
 * stops at state 1, and lastState returns the final state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.Charset;

import org.junit.Test;

public class CharsetDetectionTest {

	private static final String JAPANESE = "これは日本語の文章です。私たちは毎日、新しいことを学んでいます。";

	@Test
	public void proberFindsItsCharsetAndRejectsForeignBytes() {
		// Forty copies give the prober enough characters to decide before the bytes run out, and
		// the loop stops as soon as the state changes, so later chunks are never fed.
		byte[] text = JAPANESE.repeat(40).getBytes(Charset.forName(CharsetConstants.EUC_JP));
		EucJpProber prober = new EucJpProber();
		CharsetProber.State state = CharsetProber.State.DETECTING;
		for (int offset = 0; offset < text.length && state == CharsetProber.State.DETECTING; offset += 5) {
			// Math.min trims the last chunk, e.g. with 1201 bytes the chunk at offset 1200 is one
			// byte long.
			state = prober.feed(text, offset, Math.min(5, text.length - offset));
		}
		assertEquals(CharsetProber.State.FOUND_IT, state);
		assertEquals("EUC-JP", prober.getCharsetName());
		assertTrue(prober.getConfidence() > 0.95f);

		prober.reset();
		assertEquals(CharsetProber.State.DETECTING, prober.getState());
		// 0xA4 opens a two-byte character and 0x41 may not follow it, so this one short input is
		// enough for NOT_ME.
		assertEquals(CharsetProber.State.NOT_ME, prober.feed(new byte[] {0x41, (byte) 0xA4, 0x41}, 0, 3));
	}

	@Test
	public void charactersSplitAcrossFeedsScoreAsWhole() {
		byte[] text = JAPANESE.getBytes(Charset.forName("EUC-JP"));
		EucJpProber whole = new EucJpProber();
		whole.feed(text, 0, text.length);
		EucJpProber split = new EucJpProber();
		// One byte per feed splits every multi-byte character across calls, so equal confidence
		// shows the prober carries a partial character into the next feed.
		for (int offset = 0; offset < text.length; offset++) {
			split.feed(text, offset, 1);
		}
		assertTrue(whole.getConfidence() > 0.5f);
		// A delta of zero demands exactly the same confidence.
		assertEquals(whole.getConfidence(), split.getConfidence(), 0f);
	}

	@Test
	public void modelsAcceptTheirCharsetAndRejectForbiddenBytes() {
		String text = "Text 日本語の文章 中文字符";
		BaseDecoder[] models = {new EucJpModel(), new Gb18030Model(), new Utf8Model(), new ShiftJisModel()};
		// One sequence per model, in the same order as models; each must drive its machine to
		// state 1 somewhere along it.
		byte[][] forbidden = {{(byte) 0xA4, 0x41}, {(byte) 0x81, 0x20}, {(byte) 0xE0, (byte) 0x80, (byte) 0x80}, {(byte) 0x81, 0x20}};
		for (int i = 0; i < models.length; i++) {
			// Each model names its own charset, so the text is encoded in the charset that model
			// must accept.
			byte[] bytes = text.getBytes(Charset.forName(models[i].getCharsetName()));
			assertFalse(models[i].getCharsetName(), rejects(models[i], bytes));
			assertTrue(models[i].getCharsetName(), rejects(models[i], forbidden[i]));
		}
		// A four-byte sequence exists only in GB18030.
		assertEquals(2, lastState(new Gb18030Model(), "Ā".getBytes(Charset.forName(CharsetConstants.GB18030))));

		Iso2022KrModel korean = new Iso2022KrModel();
		assertEquals(2, lastState(korean, "한국어".getBytes(Charset.forName(korean.getCharsetName()))));
		assertTrue(rejects(korean, new byte[] {0x41, (byte) 0xB0}));

		Iso2022CnModel chinese = new Iso2022CnModel();
		// Escape header, shift-out, one two-byte character, shift-in; the next assertion shows the
		// bytes decode to a single character.
		byte[] iso2022cn = {0x1B, '$', ')', 'A', 0x0E, 0x56, 0x50, 0x0F};
		assertEquals("中", new String(iso2022cn, Charset.forName(chinese.getCharsetName())));
		assertEquals(2, lastState(chinese, iso2022cn));
		// This escape lacks the ')' of the full header, and the model refuses it.
		assertTrue(rejects(chinese, new byte[] {0x1B, '$', 'A'}));

		// After reset the machine starts afresh, so 0x8F is judged as a first byte; it leads to
		// state 5 with a current character length of 3.
		CodingStateMachine machine = new CodingStateMachine(new EucJpModel());
		assertEquals(1, machine.nextState((byte) 0xFF));
		machine.reset();
		assertEquals(5, machine.nextState((byte) 0x8F));
		assertEquals(3, machine.getCurrentCharLength());
	}

	/**
	 * Returns true at the first byte that reaches state 1 and feeds no later bytes; empty input
	 * returns false.
	 */
	private static boolean rejects(BaseDecoder model, byte[] bytes) {
		CodingStateMachine machine = new CodingStateMachine(model);
		for (byte b : bytes) {
			if (machine.nextState(b) == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the state after the last byte, or 0 for empty input.
	 */
	private static int lastState(BaseDecoder model, byte[] bytes) {
		CodingStateMachine machine = new CodingStateMachine(model);
		int state = 0;
		for (byte b : bytes) {
			state = machine.nextState(b);
		}
		return state;
	}
}
