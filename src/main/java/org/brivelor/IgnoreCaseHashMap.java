/*
 * A HashMap with String keys that lowercases each key on put, get and remove, so keys that differ
 * only in case share one entry.
 */
package org.brivelor;

import java.util.HashMap;

/**
 * キーの大文字と小文字を区別しないHashMapです．
 * findComponentと同じく，名前を小文字にそろえて比較します．
 */
public class IgnoreCaseHashMap<V> extends HashMap<String, V> {

	@Override
	public V put(String key, V value) {
		return super.put(toKey(key), value);
	}

	@Override
	public V get(Object key) {
		return super.get(toKey(key));
	}

	@Override
	public V remove(Object key) {
		return super.remove(toKey(key));
	}

	private static String toKey(Object key) {
		// A null key stays null.
		return key == null ? null : key.toString().toLowerCase();
	}
}
