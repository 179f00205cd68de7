/*
 * Stand-in for the Jess rule engine: only the subset this project uses (see README).
 */
package jess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A rule: patterns on template slots, matched against constants and variables, and the actions
 * run when a set of facts matches them all.
 */
public class Defrule {

	private final String name;
	int salience = 0;
	private final List<Pattern> patterns = new ArrayList<Pattern>();
	private final List<Value> actions = new ArrayList<Value>();

	/**
	 * @param args the construct after the word defrule: name, patterns, =>, actions
	 */
	Defrule(List<Value> args, Rete engine) throws JessException {
		Context c = engine.getGlobalContext();
		name = Rete.arg(args, 0).stringValue(c);
		boolean isAction = false;
		for (Value v : args.subList(1, args.size())) {
			if (isAction) {
				actions.add(v);
			} else if (v.type() == RU.ATOM && v.stringValue(c).equals("=>")) {
				isAction = true;
			} else if (v.type() != RU.STRING) {
				List<Value> pattern = v.listValue();
				String head = Rete.arg(pattern, 0).stringValue(c);
				if (head.equals("declare")) {
					// Only the first declaration is read here; Jess reads every one.
					List<Value> salienceDecl = Rete.arg(pattern, 1).listValue();
					// Only salience is accepted here. Jess also takes declarations such as
					// auto-focus, which this stub rejects.
					if (!Rete.arg(salienceDecl, 0).stringValue(c).equals("salience")) {
						throw new JessException("Unsupported declaration in " + name + ": " + v);
					}
					salience = Rete.arg(salienceDecl, 1).intValue(c);
				} else {
					patterns.add(new Pattern(head, pattern.subList(1, pattern.size()), engine));
				}
			}
		}
		if (!isAction) {
			throw new JessException("Missing => in defrule " + name);
		}
	}

	/**
	 * Every list of facts, one per pattern in order, that matches the rule.
	 */
	List<Activation> findActivations(List<Fact> facts) throws JessException {
		List<Activation> result = new ArrayList<Activation>();
		collect(facts, new ArrayList<Fact>(), new HashMap<String, Value>(), result);
		return result;
	}

	private void collect(List<Fact> facts, List<Fact> matched, Map<String, Value> bindings, List<Activation> result)
			throws JessException {
		if (matched.size() == patterns.size()) {
			result.add(new Activation(new ArrayList<Fact>(matched), bindings));
			return;
		}
		Pattern pattern = patterns.get(matched.size());
		for (Fact fact : facts) {
			Map<String, Value> newBindings = new HashMap<String, Value>(bindings);
			if (pattern.matches(fact, newBindings)) {
				matched.add(fact);
				collect(facts, matched, newBindings, result);
				matched.remove(matched.size() - 1);
			}
		}
	}

	private static class Pattern {
		final String templateName;
		final List<String> slots = new ArrayList<String>();
		final List<Value> constraints = new ArrayList<Value>();

		Pattern(String templateName, List<Value> slotConstraints, Rete engine) throws JessException {
			this.templateName = templateName;
			List<String> templateSlots = engine.findDeftemplate(templateName);
			for (Value v : slotConstraints) {
				List<Value> slotConstraint = v.listValue();
				String slot = Rete.arg(slotConstraint, 0).stringValue(engine.getGlobalContext());
				// Only one constant or variable per slot is accepted. Jess also allows connective
				// and predicate constraints.
				if (slotConstraint.size() != 2 || !templateSlots.contains(slot)) {
					throw new JessException("Bad slot constraint on " + templateName + ": " + v);
				}
				slots.add(slot);
				constraints.add(slotConstraint.get(1));
			}
		}

		/**
		 * A variable bound by an earlier slot or pattern must hold the same value here.
		 */
		boolean matches(Fact fact, Map<String, Value> bindings) throws JessException {
			if (!fact.getTemplateName().equals(templateName)) {
				return false;
			}
			for (int i = 0; i < slots.size(); i++) {
				Value actual = fact.getSlotValue(slots.get(i));
				Value constraint = constraints.get(i);
				if (constraint.type() == RU.VARIABLE) {
					Value bound = bindings.putIfAbsent(constraint.variableName(), actual);
					if (bound != null && !bound.equals(actual)) {
						return false;
					}
				} else if (!constraint.equals(actual)) {
					return false;
				}
			}
			return true;
		}
	}

	class Activation {
		final List<Fact> facts;
		final Map<String, Value> bindings;

		Activation(List<Fact> facts, Map<String, Value> bindings) {
			this.facts = facts;
			this.bindings = bindings;
		}

		Defrule getRule() {
			return Defrule.this;
		}

		/**
		 * The rule and its facts: a rule fires once per matching set of facts.
		 */
		List<Object> key() {
			List<Object> key = new ArrayList<Object>(facts);
			key.add(0, Defrule.this);
			return key;
		}

		void fire(Rete engine) throws JessException {
			Context local = new Context(engine.getGlobalContext());
			for (Map.Entry<String, Value> binding : bindings.entrySet()) {
				local.setVariable(binding.getKey(), binding.getValue());
			}
			for (Value action : actions) {
				engine.eval(action, local);
			}
		}
	}
}
