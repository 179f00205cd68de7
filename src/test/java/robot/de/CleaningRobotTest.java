/*
 * Runs the robot on Map03 until DisposeDust reports all dust disposed of, and checks the planning
 * counts. It then drives the component table with ACL command strings that change a priority, add
 * and remove conflict resources, and activate, passivate and remove a component.
 */
package robot.de;

import static org.brarato.cleaning.RobotRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.brarato.cleaning.RobotRun;
import org.brivelor.CLTable;
import org.brivelor.ComponentBehaviour;
import org.brivelor.Mode;
import org.junit.Test;

public class CleaningRobotTest {

	@Test
	public void cleansTheMapThenTakesCommands() throws Exception {
		RobotRun run = new RobotRun("org.brarato.cleaning.experiment.Map03");
		run.click("Start");
		waitFor(run::isDisposed, 60);
		assertTrue(run.isCleaned());
		// two litters and a pile of junk, which the rules give to PickUpDust once SweepDust failed
		assertEquals(4, run.robot.planningResult.num_of_planning);
		assertEquals(4, run.robot.planningResult.num_of_firedRules);

		CLTable table = run.robot.getCLTable();
		// back to back: the second arrives while the first is handled
		run.send("setPri -n DisposeDust -p 2");
		run.send("addConf -n DisposeDust -conf Arm,ApproachObject");
		// Polling on the later addConf's effect and then asserting the earlier setPri checks that
		// a command arriving while another is handled is not lost.
		waitFor(() -> table.getCLInfo("DisposeDust").getConfResources().contains("Arm"), 10);
		assertEquals(2, table.getCLInfo("DisposeDust").getPriority());
		assertEquals(2, table.getCLInfo("DisposeDust").getConfResources().size());
		run.send("rmConf -n DisposeDust -conf ApproachObject");
		waitFor(() -> !table.getCLInfo("DisposeDust").getConfResources().contains("ApproachObject"), 10);

		ComponentBehaviour approach = run.robot.getCL("ApproachObject");
		run.send("activateCL -n ApproachObject");
		waitFor(() -> approach.mode == Mode.ACTIVE, 10);
		run.send("passivateCL -n ApproachObject");
		waitFor(() -> approach.mode == Mode.WAITING, 10);
		run.send("rmCL -n ApproachObject");
		waitFor(() -> run.robot.getCL("ApproachObject") == null, 10);
		// Removing the component also drops its entry from classLoaderRepository.
		assertNull(run.robot.classLoaderRepository.get("ApproachObject"));
	}
}
