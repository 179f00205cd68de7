/*
 * Runs the dispose rules file through an ADTypeComponent's Jess engine, with one dust object and
 * any cleaning-failed events asserted, and checks the cleaning method that the single fired rule
 * stores. A rules file with an unclosed parenthesis must raise JessException when it is loaded.
 */
package robot.de.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import jess.Fact;
import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Value;

import org.brivelor.ADTypeComponent;
import org.brivelor.SASystem;
import org.junit.Test;

/**
 * The dispose rules as DisposeDust loads and runs them for each decision.
 */
public class DisposeDustRulesTest {

	private final ADTypeComponent decider = new ADTypeComponent(new SASystem() {}) {
		public void perform() {}
	};

	private String decide(String appearance, String... failedMethods) throws JessException {
		// The rules are loaded afresh for each decision, and the test relies on this to keep the
		// previous call's facts and events out of the current one.
		decider.setRules("./resources/divided/disposeRules.clp");
		Rete engine = decider.getEngine();
		Fact object = new Fact("object", engine);
		object.setSlotValue("type", new Value("dust", RU.ATOM));
		object.setSlotValue("appearance", new Value(appearance, RU.ATOM));
		engine.assertFact(object);
		for (String method : failedMethods) {
			Fact event = new Fact("event", engine);
			event.setSlotValue("type", new Value("cleaning-failed", RU.ATOM));
			event.setSlotValue("action", new Value(method, RU.ATOM));
			engine.assertFact(event);
		}
		// FIRED-RULES must read 1, so exactly one rule decided the method that is read back from
		// CLEANING-METHOD.
		engine.executeCommand("(run-once)");
		assertEquals(1, engine.fetch("FIRED-RULES").intValue(engine.getGlobalContext()));
		return engine.fetch("CLEANING-METHOD").stringValue(engine.getGlobalContext());
	}

	@Test
	public void choosesTheOtherMethodAfterAFailure() throws JessException {
		// each decision after one with a failure: what that failure left behind would change it
		assertEquals("PickUpDust", decide("PILE", "SweepDust"));
		assertEquals("SweepDust", decide("LITTER"));
		// For a can the first choice is PickUpDust, so after PickUpDust has failed the rules
		// switch to SweepDust.
		assertEquals("SweepDust", decide("CAN", "PickUpDust"));
		assertEquals("PickUpDust", decide("CAN"));
		// A puddle is first given SweepDust; once both methods have failed, the rules choose
		// neither.
		assertEquals("SweepDust", decide("PUDDLE"));
		assertFalse(Arrays.asList("SweepDust", "PickUpDust").contains(decide("PUDDLE", "SweepDust", "PickUpDust")));
	}

	@Test(expected = JessException.class)
	public void syntaxErrorIsReported() throws Exception {
		File rules = File.createTempFile("broken", ".clp");
		// The defrule is missing its final closing parenthesis, so loading it must fail.
		Files.write(rules.toPath(), Arrays.asList("(defrule unfinished (object (type dust)) => (store X Y)"));
		decider.setRules(rules.getPath());
	}
}
