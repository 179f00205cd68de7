package org.brarato.cleaning;

import static org.brarato.cleaning.RobotRun.waitFor;

import org.junit.Test;

public class SimulatorGUITest {

	@Test
	public void readMapOfNoClassLeavesTheWindowWorking() throws Exception {
		RobotRun run = new RobotRun("org.brarato.cleaning.map.SampleMap3");
		run.readMap("org.brarato.cleaning.experiment.Map03");
		// nothing to place: no item chosen to inject, and a drag from an empty cell
		run.click("Inject");
		run.drag(0, 1, 0, 1);
		run.click("Move Item");
		run.drag(0, 1, 2, 1);
		run.click("Start");
		// Reaching a clean field shows the window still works after the empty inject and the empty
		// drags.
		waitFor(run::isCleaned, 60);
	}
}
