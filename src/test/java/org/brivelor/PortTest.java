/*
 * Tests Port in three areas. The port's mode shapes what get returns from values its paired port
 * put. A put with no pair fails, and so does a get with nothing arrived. A required port of a
 * higher-priority component takes a provided port's connection over.
 */
package org.brivelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class PortTest {

	private final SASystem agent = new SASystem() {};

	/**
	 * All of these components share ApproachObject, so they conflict with one another.
	 */
	private ComponentBehaviour component(String name, int priority) {
		ComponentBehaviour component = new ComponentBehaviour(agent, name, name) {
			public void perform() {}
		};
		agent.addCLInfo(name, name, component, priority, Arrays.asList("ApproachObject"));
		return component;
	}

	/**
	 * Pairs a required port and a provided port in both directions, then sends a, b and c through
	 * the sender, so the receiver holds them under the given mode.
	 */
	private Port<String> connectedPort(int mode) {
		Port<String> receiver = new Port<String>("In", PortType.REQUIRED);
		Port<String> sender = new Port<String>("Out", PortType.PROVIDED);
		receiver.setMode(mode);
		receiver.setPairPort(sender);
		sender.setPairPort(receiver);
		for (String s : new String[] {"a", "b", "c"}) {
			try {
				sender.put(s);
			} catch (PortException e) {
				throw new AssertionError(e);
			}
		}
		return receiver;
	}

	@Test
	public void modesDecideWhatGetReturns() throws PortException {
		Port<String> exclusive = connectedPort(Port._EXCLUSIVE_MODE_);
		// Exclusive mode keeps only the latest value: three puts leave just c, and get takes it
		// and leaves nothing arrived.
		assertEquals(1, exclusive.size());
		assertEquals("c", exclusive.get());
		assertFalse(exclusive.isArrive());

		// Queue mode returns values in arrival order; stack mode returns the newest first.
		Port<String> queue = connectedPort(Port._QUEUE_MODE_);
		assertEquals("a", queue.get());
		assertEquals("b", queue.get());

		Port<String> stack = connectedPort(Port._STACK_MODE_);
		assertEquals("c", stack.get());
		assertEquals("b", stack.get());
	}

	@Test(expected = PortException.class)
	public void putWithoutPairFails() throws PortException {
		new Port<String>("Out", PortType.PROVIDED).put("a");
	}

	@Test(expected = PortException.class)
	public void getFromEmptyPortFails() throws PortException {
		new Port<String>("In", PortType.REQUIRED).get();
	}

	@Test
	public void higherPriorityTakesTheConnectionOver() {
		ComponentBehaviour provider = component("Provider", 4);
		Port<Object> provided = new Port<Object>("TargetPoint", PortType.PROVIDED, provider);
		ComponentBehaviour middle = component("Middle", 5);
		Port<Object> middlePort = new Port<Object>("TargetPoint", PortType.REQUIRED, middle);
		ComponentBehaviour low = component("Low", 7);
		Port<Object> lowPort = new Port<Object>("TargetPoint", PortType.REQUIRED, low);
		ComponentBehaviour high = component("High", 1);
		Port<Object> highPort = new Port<Object>("TargetPoint", PortType.REQUIRED, high);

		// Middle (priority 5) connects first, and Low (7) ranks below it, so the provided port
		// stays with Middle and Low ends up unconnected.
		middle.connectPorts(middlePort, provided);
		low.connectPorts(lowPort, provided);
		assertSame(middlePort, provided.getPairPort());
		assertFalse(lowPort.isConnected());

		// With the provider active, High (1) outranks Middle and takes the connection, Middle is
		// disconnected, and the provider ends in WAITING.
		provider.activate();
		high.connectPorts(highPort, provided);
		assertSame(highPort, provided.getPairPort());
		assertSame(provided, highPort.getPairPort());
		assertFalse(middlePort.isConnected());
		assertEquals(Mode.WAITING, provider.mode);
	}
}
