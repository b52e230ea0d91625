/*
 * Captures System.out to check CDebug's console lines: plain text, a "[Warning] " or "[Error] "
 * prefix, and a timing line that names its label before "time used=" and a number. The finally
 * block restores the stream even when a call throws. The tagged overload writes to the Android log
 * instead, and its line is read back through ShadowLog.
 */
package com.xy.game.zhaocha1.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class CDebugTest {
	@Test
	public void printsDebugWarningErrorAndTimingLines() {
		PrintStream out = System.out;
		ByteArrayOutputStream lines = new ByteArrayOutputStream();
		System.setOut(new PrintStream(lines, true));
		try {
			CDebug.Print("plain");
			CDebug.PrintWarning("low");
			CDebug.PrintError("broken");
			CDebug.startCount();
			assertTrue(CDebug.stopCount("load"));
		} finally {
			System.setOut(out);
		}
		String[] printed = lines.toString().split("\\R");
		assertEquals("plain", printed[0]);
		assertEquals("[Warning] low", printed[1]);
		assertEquals("[Error] broken", printed[2]);
		assertTrue(printed[3], printed[3].matches("\\[load\\]time used=\\d+"));

		CDebug.Print("TAG", "tagged");
		assertEquals("tagged", ShadowLog.getLogsForTag("TAG").get(0).msg);
	}
}
