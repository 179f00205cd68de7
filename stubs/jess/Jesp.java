/*
 * Stand-in for the Jess rule engine: only the subset this project uses (see README).
 */
package jess;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the expressions of a rules file or command and evaluates each in the engine.
 */
public class Jesp {

	private final PushbackReader reader;
	private final Rete engine;

	public Jesp(Reader reader, Rete engine) {
		this.reader = new PushbackReader(reader);
		this.engine = engine;
	}

	/**
	 * @return the value of the last expression read
	 */
	public Value parse(boolean prompt) throws JessException {
		Value result = Rete.NIL;
		for (String token = readToken(); token != null; token = readToken()) {
			result = engine.eval(toValue(token), engine.getGlobalContext());
		}
		return result;
	}

	private Value toValue(String token) throws JessException {
		if (token.equals(")")) {
			throw new JessException("Unexpected )");
		}
		if (!token.equals("(")) {
			if (token.startsWith("\"")) {
				return new Value(token.substring(1), RU.STRING);
			}
			if (token.startsWith("?")) {
				return new Value(token.substring(1), RU.VARIABLE);
			}
			// Only integers are recognized: 2.5 becomes an atom here, unlike Jess, which reads a
			// float.
			if (token.matches("-?[0-9]+")) {
				return new Value(Integer.parseInt(token), RU.INTEGER);
			}
			return new Value(token, RU.ATOM);
		}
		List<Value> list = new ArrayList<Value>();
		for (String t = readToken(); !")".equals(t); t = readToken()) {
			if (t == null) {
				throw new JessException("Missing ) at end of input");
			}
			list.add(toValue(t));
		}
		return new Value(list);
	}

	/**
	 * @return "(", ")", a string with its opening quote, another word, or null at the end
	 */
	private String readToken() throws JessException {
		int c = read();
		while (c == ';' || (c != -1 && Character.isWhitespace(c))) {
			if (c == ';') {
				while (c != -1 && c != '\n') {
					c = read();
				}
			} else {
				c = read();
			}
		}
		if (c == -1) {
			return null;
		}
		if (c == '(' || c == ')') {
			return String.valueOf((char)c);
		}
		StringBuilder sb = new StringBuilder();
		if (c == '"') {
			sb.append('"');
			// A backslash does not escape a quote here, unlike Jess.
			while ((c = read()) != '"') {
				if (c == -1) {
					throw new JessException("Missing \" at end of input");
				}
				sb.append((char)c);
			}
			return sb.toString();
		}
		while (c != -1 && !Character.isWhitespace(c) && "()\";".indexOf(c) < 0) {
			sb.append((char)c);
			c = read();
		}
		if (c != -1) {
			try {
				reader.unread(c);
			} catch (IOException e) {
				throw new JessException(e.toString());
			}
		}
		return sb.toString();
	}

	private int read() throws JessException {
		try {
			return reader.read();
		} catch (IOException e) {
			throw new JessException(e.toString());
		}
	}
}
