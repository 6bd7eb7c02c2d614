/*
 * Runs cubeApp's main in a child java process on the classes under target/classes, with a new
 * temporary working directory, and checks what it prints for "dump" and "info". runMain merges
 * stderr into the output, reads every line, and then requires exit status 0.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** "dump" and "info" through cubeApp.main, each in its own JVM since main exits. */
public class MainArgsTest {
	static List<String> runMain(File dir, String arg) throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				new File("target/classes").getAbsolutePath(), "cubeApp", arg)
				.directory(dir).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe while the
		// test waits for it to exit.
		List<String> out = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()))
				.lines().collect(java.util.stream.Collectors.toList());
		assertEquals(0, p.waitFor());
		return out;
	}

	@Test
	public void dumpPrintsTheBuiltInOperations() throws Exception {
		List<String> out = runMain(Files.createTempDirectory("vc").toFile(), "dump");
		assertEquals(24, out.size());
		assertEquals("\"cubeOp3=CheckerBox\tBM>>RM>>FM>>\\n\"+", out.get(0));
		assertEquals("\"cubeOp4=Trick4b\tBN<<R3> BN<<R3< BN<<\\n\"+", out.get(23));
	}

	@Test
	public void dumpReadsCubeOpImpInTheWorkingDirectory() throws Exception {
		File dir = Files.createTempDirectory("vc").toFile();
		// The line whose op string is "12" is missing from the expected output. Each kept string
		// comes back with a trailing blank.
		Files.writeString(new File(dir, "cubeOp.imp").toPath(),
				"cubeOp3=Mine\tR1>>(Trick1)BN>\ncubeOp3=Bad\t12\ncubeOp2=Two\tB1> R1<\n");
		List<String> out = runMain(dir, "dump");
		assertEquals(List.of("\"cubeOp3=Mine\tR1>>(Trick1)BN> \\n\"+",
				"\"cubeOp2=Two\tB1> R1< \\n\"+"), out);
	}

	@Test
	public void infoPrintsTheInfoText() throws Exception {
		List<String> out = runMain(Files.createTempDirectory("vc").toFile(), "info");
		assertEquals(cubeApp.VCINFO, String.join("\n", out));
	}
}
