package org.brarato.cleaning;

import static org.brarato.cleaning.RobotRun.waitFor;

import org.junit.Test;

public class SimulatorGUITest {

	@Test
	public void readMapOfNoClassLeavesTheWindowWorking() throws Exception {
		RobotRun run = new RobotRun("org.brarato.cleaning.map.SampleMap3");
		run.readMap("org.brarato.cleaning.experiment.Map03");
		run.click("Start");
		waitFor(run::isCleaned, 60);
	}
}
