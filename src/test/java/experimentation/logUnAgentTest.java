/*
 * Runs logUnAgent.main with standard output captured as UTF-8, then counts output lines that are
 * exactly 100 resource symbols or exactly 100 action symbols, expecting two of each.
 */
package experimentation;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class logUnAgentTest {

	@Test
	public void afficheLeLogRempliDeChaqueAgent() throws Exception {
		PrintStream sortie = System.out;
		ByteArrayOutputStream tampon = new ByteArrayOutputStream();
		System.setOut(new PrintStream(tampon, true, "UTF-8"));
		try {
			logUnAgent.main(new String[0]);
		} finally {
			// Restored in finally so a failing main cannot leave later tests writing into the
			// buffer.
			System.setOut(sortie);
		}
		int ressources = 0, actions = 0;
		for (String ligne : tampon.toString("UTF-8").split("\n")) {
			if (ligne.matches("[_123]{100}")) ressources++;
			if (ligne.matches("[wpt]{100}")) actions++;
		}
		assertEquals(2, ressources);
		assertEquals(2, actions);
	}
}
