package org.brivelor;

/**
 * SAAgentのコンポーネントの種類(CTypeComponent / ADTypeComponent / ATypeComponent)
 * を判別するための型を定義した列挙型です．
 *
 */
public enum ComponentType {
	/**
	 * COLLECT, ANALYZE_AND_DECIDE and ACT match CTypeComponent, ADTypeComponent and
	 * ATypeComponent.
	 */
	COLLECT,
	ANALYZE_AND_DECIDE,
	ACT
}
