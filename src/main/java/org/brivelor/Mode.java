package org.brivelor;

/**
 * Componentの動作状態を表すmode型を定義した列挙型です．
 *
 */
public enum Mode {
	/**
	 * Only WAITING and ACTIVE are set by the code shown here.
	 */
	WAITING,
	ACTIVE,
	ACHIEVED,
	NOT_ACHIEVED
}
