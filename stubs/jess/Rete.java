/*
 * Stand-in for the Jess rule engine: only the subset this project uses (see README).
 * Constructs: deftemplate (slots), defrule (optional salience declaration, patterns that match
 * slots against constants and ?variables, =>, actions), deffunction. Functions: store, run,
 * reset, clear and the deffunctions. Anything else raises JessException.
 */
package jess;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rule engine: templates, rules, functions, facts and stored values.
 */
public class Rete {

	static final Value NIL = new Value("nil", RU.ATOM);
	static final Value TRUE = new Value("TRUE", RU.ATOM);

	private final Context globalContext = new Context(null);
	private final Map<String, List<String>> deftemplates = new HashMap<String, List<String>>();
	private final List<Defrule> defrules = new ArrayList<Defrule>();
	private final Map<String, List<Value>> deffunctions = new HashMap<String, List<Value>>();
	private final Map<String, Value> storage = new HashMap<String, Value>();
	private final List<Fact> facts = new ArrayList<Fact>();
	private final Set<List<Object>> firedActivations = new HashSet<List<Object>>();

	public Value executeCommand(String command) throws JessException {
		return new Jesp(new StringReader(command), this).parse(false);
	}

	/**
	 * @return the value stored under the name, or null
	 */
	public Value fetch(String name) {
		return storage.get(name);
	}

	public Context getGlobalContext() {
		return globalContext;
	}

	public Fact assertFact(Fact fact) {
		// This stub adds every fact, duplicates included, and returns it as given, while Jess does
		// not assert a second copy of a fact that is already present.
		facts.add(fact);
		return fact;
	}

	public Iterator<Fact> listFacts() {
		return facts.iterator();
	}

	public Iterator<Defrule> listDefrules() {
		return defrules.iterator();
	}

	List<String> findDeftemplate(String name) throws JessException {
		List<String> slots = deftemplates.get(name);
		if (slots == null) {
			throw new JessException("No such template: " + name);
		}
		return slots;
	}

	static Value arg(List<Value> args, int i) throws JessException {
		if (i >= args.size()) {
			throw new JessException("Missing argument " + (i + 1) + " in " + args);
		}
		return args.get(i);
	}

	Value eval(Value expr, Context c) throws JessException {
		if (expr.type() != RU.LIST) {
			return expr.resolveValue(c);
		}
		List<Value> list = expr.listValue();
		String name = arg(list, 0).stringValue(c);
		List<Value> args = list.subList(1, list.size());
		switch (name) {
		case "deftemplate":
			defineTemplate(args);
			return TRUE;
		case "defrule":
			defrules.add(new Defrule(args, this));
			return TRUE;
		case "deffunction":
			arg(args, 1).listValue();
			deffunctions.put(arg(args, 0).stringValue(c), args);
			return TRUE;
		case "store":
			Value value = eval(arg(args, 1), c);
			storage.put(eval(arg(args, 0), c).stringValue(c), value);
			return value;
		case "run":
			int max = args.isEmpty() ? Integer.MAX_VALUE : eval(args.get(0), c).intValue(c);
			return new Value(run(max), RU.INTEGER);
		case "clear":
			deftemplates.clear();
			defrules.clear();
			deffunctions.clear();
			storage.clear();
			// fall through
		case "reset":
			// This stub's reset only empties facts and the fired-activation record, while Jess's
			// reset also asserts the initial fact and any deffacts.
			facts.clear();
			firedActivations.clear();
			return TRUE;
		default:
			List<Value> function = deffunctions.get(name);
			if (function == null) {
				throw new JessException("No such function: " + name);
			}
			return call(name, function, args, c);
		}
	}

	private void defineTemplate(List<Value> args) throws JessException {
		String name = arg(args, 0).stringValue(globalContext);
		List<String> slots = new ArrayList<String>();
		for (Value v : args.subList(1, args.size())) {
			if (v.type() == RU.STRING) {
				continue; // documentation
			}
			List<Value> slot = v.listValue();
			if (slot.size() != 2 || !arg(slot, 0).stringValue(globalContext).equals("slot")) {
				throw new JessException("Unsupported slot in deftemplate " + name + ": " + v);
			}
			slots.add(slot.get(1).stringValue(globalContext));
		}
		deftemplates.put(name, slots);
	}

	/**
	 * @param function the deffunction after its word: name, parameters, body
	 */
	private Value call(String name, List<Value> function, List<Value> args, Context c) throws JessException {
		List<Value> params = function.get(1).listValue();
		if (params.size() != args.size()) {
			throw new JessException(name + " takes " + params.size() + " arguments");
		}
		Context local = new Context(globalContext);
		for (int i = 0; i < params.size(); i++) {
			local.setVariable(params.get(i).variableName(), eval(args.get(i), c));
		}
		Value result = NIL;
		for (Value form : function.subList(2, function.size())) {
			result = eval(form, local);
		}
		return result;
	}

	/**
	 * Fires up to max activations, the highest salience first.
	 * @return how many fired
	 */
	private int run(int max) throws JessException {
		int fired = 0;
		while (fired < max) {
			Defrule.Activation next = null;
			for (Defrule rule : defrules) {
				for (Defrule.Activation a : rule.findActivations(facts)) {
					// The strict comparison means that among activations of equal salience the
					// first one found, in rule and then match order, fires, while Jess breaks such
					// ties by its conflict-resolution strategy, most recent first by default.
					if (!firedActivations.contains(a.key())
							&& (next == null || rule.salience > next.getRule().salience)) {
						next = a;
					}
				}
			}
			if (next == null) {
				break;
			}
			firedActivations.add(next.key());
			next.fire(this);
			fired++;
		}
		return fired;
	}
}
