package org.brivelor;

/**
 * Componentの動作状態を表すmode型を定義した列挙型です．
 *
 */
public enum Mode {
	/**
	 * The framework sets WAITING and ACTIVE; a component sets ACHIEVED or NOT_ACHIEVED when its
	 * task ends.
	 */
	WAITING,
	ACTIVE,
	ACHIEVED,
	NOT_ACHIEVED
}
