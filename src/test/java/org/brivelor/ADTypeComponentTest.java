/*
 * Checks two things: that makePlan turns the lines of a planner script into plans with a name and
 * up to two arguments, and that CLLoader builds a component from a class compiled at test time
 * into a temporary folder, returning null for a class it cannot find.
 */
package org.brivelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Test;

public class ADTypeComponentTest {

	/**
	 * An empty anonymous SASystem serves as the owning agent for every component built here.
	 */
	private final SASystem agent = new SASystem() {};

	@Test
	public void makePlanReadsThePlannerLines() {
		ADTypeComponent planner = new ADTypeComponent(agent) {
			public void perform() {}
		};
		planner.makePlan("src/test/resources/planner.sh");
		List<Plan> plans = planner.planList.getAllPlans();
		assertEquals(2, plans.size());
		assertEquals(Arrays.asList("move", "a", "b"),
				Arrays.asList(plans.get(0).getPlanName(), plans.get(0).getArg1(), plans.get(0).getArg2()));
		assertEquals("stop", plans.get(1).getPlanName());
		assertNull(plans.get(1).getArg1());
	}

	@Test
	public void loaderLoadsAComponentFromAFolder() throws Exception {
		Path folder = Files.createTempDirectory("cl");
		Path source = Files.createDirectories(folder.resolve("loaded")).resolve("Probe.java");
		// The source sits in a folder named after its package, so loaded.Probe resolves below the
		// folder root; with no -d option javac writes Probe.class next to the source.
		Files.write(source, Arrays.asList("package loaded;",
				"public class Probe extends org.brivelor.ComponentBehaviour {",
				"  public Probe(org.brivelor.SASystem agent) { super(agent, \"Probe\", \"Probe\"); }",
				"  public void perform() {}",
				"}"));
		// The compile classpath joins the location of SASystem's classes with that of JADE's Agent
		// class, so the probe can be compiled against ComponentBehaviour.
		String classpath = new File(SASystem.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator
				+ new File(jade.core.Agent.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Null streams make the compiler use standard input, output and error, and a result of 0
		// means the compile succeeded.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", classpath, source.toString()));

		CLLoader loader = new CLLoader(folder.toString());
		ComponentBehaviour probe = loader.loadCL("loaded.Probe", agent);
		assertEquals("Probe", probe.getName());
		assertSame(agent, probe.myAgent);
		// A class that was never compiled gives null, not an exception.
		assertNull(loader.loadCL("loaded.Missing", agent));
	}
}
