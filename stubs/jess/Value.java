/*
 * Stand-in for the Jess rule engine: only the subset this project uses (see README).
 */
package jess;

import java.util.List;

/**
 * An atom, string, integer, variable or list, as read from a rules file or set on a fact.
 */
public class Value {

	private final Object value;
	private final int type;

	public Value(int value, int type) {
		this.value = Integer.valueOf(value);
		this.type = type;
	}

	public Value(String value, int type) {
		this.value = value;
		this.type = type;
	}

	Value(List<Value> list) {
		this.value = list;
		this.type = RU.LIST;
	}

	int type() {
		return type;
	}

	@SuppressWarnings("unchecked")
	List<Value> listValue() throws JessException {
		if (type != RU.LIST) {
			throw new JessException("Not a list: " + this);
		}
		return (List<Value>)value;
	}

	String variableName() throws JessException {
		if (type != RU.VARIABLE) {
			throw new JessException("Not a variable: " + this);
		}
		return (String)value;
	}

	/**
	 * A variable gives the value bound to it in the context.
	 */
	Value resolveValue(Context c) throws JessException {
		return type == RU.VARIABLE ? c.getVariable((String)value) : this;
	}

	public int intValue(Context c) throws JessException {
		Value v = resolveValue(c);
		if (v.type != RU.INTEGER) {
			throw new JessException("Not an integer: " + v);
		}
		return (Integer)v.value;
	}

	public String stringValue(Context c) throws JessException {
		Value v = resolveValue(c);
		if (v.type == RU.LIST) {
			throw new JessException("Not a string: " + v);
		}
		return v.value.toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Value && ((Value)o).type == type && ((Value)o).value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return type == RU.VARIABLE ? "?" + value : value.toString();
	}
}
