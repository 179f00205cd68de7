/*
 * Stand-in for the Jess rule engine: only the subset this project uses (see README).
 */
package jess;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A fact of a deftemplate; its slots start as nil.
 */
public class Fact {

	private final String templateName;
	private final Map<String, Value> slots = new LinkedHashMap<String, Value>();

	public Fact(String templateName, Rete engine) throws JessException {
		List<String> slotNames = engine.findDeftemplate(templateName);
		this.templateName = templateName;
		for (String slot : slotNames) {
			// Every slot starts as nil; Jess would apply declared defaults.
			slots.put(slot, Rete.NIL);
		}
	}

	private Fact(Fact original) {
		templateName = original.templateName;
		slots.putAll(original.slots);
	}

	public void setSlotValue(String slot, Value value) throws JessException {
		if (!slots.containsKey(slot)) {
			throw new JessException("No slot " + slot + " in template " + templateName);
		}
		slots.put(slot, value);
	}

	Value getSlotValue(String slot) {
		return slots.get(slot);
	}

	String getTemplateName() {
		return templateName;
	}

	/**
	 * The template name qualified by its module, e.g. MAIN::plan.
	 */
	public String getName() {
		return "MAIN::" + templateName;
	}

	@Override
	public Fact clone() {
		return new Fact(this);
	}
}
