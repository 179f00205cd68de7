/*
 * Stand-in for the Jess rule engine: only the subset this project uses (see README).
 */
package jess;

import java.util.HashMap;
import java.util.Map;

/**
 * Variable bindings of a rule firing or a function call; the global context has no parent.
 */
public class Context {

	private final Context parent;
	private final Map<String, Value> variables = new HashMap<String, Value>();

	Context(Context parent) {
		this.parent = parent;
	}

	void setVariable(String name, Value value) {
		variables.put(name, value);
	}

	Value getVariable(String name) throws JessException {
		for (Context c = this; c != null; c = c.parent) {
			Value v = c.variables.get(name);
			if (v != null) {
				return v;
			}
		}
		throw new JessException("No such variable: ?" + name);
	}
}
