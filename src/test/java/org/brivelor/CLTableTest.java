/*
 * Tests how CLTable derives conflicts from resources that registered components share, and how an
 * ADTypeComponent pauses and restores lower-priority ones. Each component is registered through
 * addCLInfo with a priority, and a smaller number ranks higher.
 */
package org.brivelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CLTableTest {

	private final SASystem agent = new SASystem() {};

	/**
	 * Registers a component under its own name with the single resource it conflicts over.
	 */
	private ComponentBehaviour component(String name, int priority, String resource) {
		ComponentBehaviour component = new ComponentBehaviour(agent, name, name) {
			public void perform() {}
		};
		agent.addCLInfo(name, name, component, priority, Arrays.asList(resource));
		return component;
	}

	@Test
	public void conflictsAreBetweenLoopsSharingAResource() {
		ComponentBehaviour battery = component("MaintainBattery", 1, "ApproachObject");
		ComponentBehaviour dispose = component("DisposeDust", 5, "ApproachObject");
		component("MoveArm", 9, "Arm");
		CLTable table = agent.getCLTable();

		// MoveArm holds another resource, so only DisposeDust counts as lower: it shares
		// ApproachObject and has priority 5 against 1.
		assertEquals(Collections.singletonList(dispose), table.getLowerPriorityCLs("MaintainBattery"));
		assertTrue(table.getLowerPriorityCLs("DisposeDust").isEmpty());

		assertTrue(table.canActivate("DisposeDust"));
		// Once the higher-priority MaintainBattery is active, DisposeDust may not activate, while
		// MoveArm, which shares no resource, still may.
		battery.activate();
		assertFalse(table.canActivate("DisposeDust"));
		assertTrue(table.canActivate("MoveArm"));
	}

	@Test
	public void decisionPassivatesOnlyActiveLowerLoopsAndRestoresThem() {
		ADTypeComponent battery = new ADTypeComponent(agent, "MaintainBattery", "MaintainBattery") {
			public void perform() {}
		};
		agent.addCLInfo("MaintainBattery", null, battery, 1, Arrays.asList("ApproachObject"));
		ComponentBehaviour dispose = component("DisposeDust", 5, "ApproachObject");
		ComponentBehaviour unload = component("MaintainLoadAmount", 3, "ApproachObject");
		dispose.activate();

		// Only DisposeDust was active, so only it goes back to ACTIVE; MaintainLoadAmount, never
		// activated, stays WAITING.
		battery.passivateLowerCLs();
		assertEquals(Mode.WAITING, dispose.mode);
		battery.activateLowerCLs();
		assertEquals(Mode.ACTIVE, dispose.mode);
		assertEquals(Mode.WAITING, unload.mode);
	}
}
