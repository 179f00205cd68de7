/*
 * Registry of control loops keyed by their short name, each entry a CLInfo holding a priority and
 * conflict resource names. getLowerPriorityCLs and canActivate compare one registered loop with
 * every entry: a smaller number means higher precedence, and two loops conflict when they share at
 * least one resource name. getLowerPriorityCLs collects the root components that rank below and
 * conflict. canActivate refuses when a higher-ranked conflicting loop is ACTIVE.
 */
package org.brivelor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * MAPE型のSelf-adaptive systemのモジュールの情報を登録するリスト構造です．
 *
 */
public class CLTable {
	
	public Map<String, CLInfo> clTable = new HashMap<String, CLInfo>();
	
	/**
	 * CLTableにCLを追加します
	 * @param name コンポーネントの名前（fqn名ではない）
	 * @param fqn
	 * @param cb
	 */
	public void addCLInfo(String name, String fqn, ComponentBehaviour cb, int pri, List<String> confList) {
		// Adding an existing name replaces the previous entry.
		clTable.put(name, new CLInfo(name, fqn, cb, pri, confList));
	}

	/**
	 * CLTableからCLを削除します
	 * @param name コンポーネントの名前（fqn名ではない）
	 */
	public void removeCLInfo(String name) {
		clTable.remove(name);
	}

	
	/**
	 * CLTableからCLを取得します
	 * @param name コンポーネントの名前（fqn名ではない）
	 */
	public CLInfo getCLInfo(String name) {
		return clTable.get(name);
	}
	
	
	/**
	 * 自分のモジュールより優先度の低い他のモジュールを取得します．
	 * 同じConflict ResourceをもつモジュールでPriority値が大きい者がリストとして返されます．
	 * @param name 選出先コンポーネント名
	 */
	public List<ComponentBehaviour> getLowerPriorityCLs(String name) {
		
		// name must be registered; otherwise getCLInfo returns null and the next line throws.
		CLInfo baseCL = getCLInfo(name);
		
		// １つデータを取り出す
		int basePriority = baseCL.getPriority();
		List<String> baseConfResources = baseCL.getConfResources();
		
		System.out.println("Base priority: " + basePriority);
		
		boolean isContained;
		List<ComponentBehaviour> resultList = new ArrayList<ComponentBehaviour>();
		
		// The base entry itself is also visited but never selected, since its priority is not
		// strictly greater than its own.
		Iterator<CLInfo> ite = clTable.values().iterator();
		while(ite.hasNext()) {
			CLInfo cl = ite.next();
			// CLの優先度を判定する
			if (basePriority < cl.getPriority()) {
				// Conflict Resourceが重複しているかを判定する
				List<String> comparedConfResources = cl.getConfResources();
				// e.g. base priority 2 with [cpu]: an entry with priority 5 and [cpu, net] is
				// included, while one with priority 2, or one with only [net], is not.
				isContained = false;
				Iterator<String> ite2 = baseConfResources.iterator();
				while (ite2.hasNext()) {
					String baseResource = ite2.next();
					if (comparedConfResources.contains(baseResource) ) {
						isContained = true;
					}
				}
				if (isContained) {
					resultList.add(cl.getRootComp());
				}
			}
		}
		
		return resultList;
	}
	
	
	/**
	 * 自分のモジュールが動作してよいか判定し，許可を出します．
	 * 同じConflict ResourceをもつモジュールでPriority値が小さく（優先度が高く）ACTIVEな者が存在すれば，不許可とします．
	 * @param name 対象の自分のモジュール名
	 */
	public boolean canActivate(String name) {
		
		CLInfo baseCL = getCLInfo(name);
		
		// １つデータを取り出す
		int basePriority = baseCL.getPriority();
		List<String> baseConfResources = baseCL.getConfResources();
		
		System.out.println("Base priority: " + basePriority);
		
		boolean isContained;
		
		// Equal priorities never block; e.g. base 3 sharing [disk] with an ACTIVE entry of
		// priority 1 returns false, but the same entry in WAITING mode does not block.
		Iterator<CLInfo> ite = clTable.values().iterator();
		while(ite.hasNext()) {
			CLInfo cl = ite.next();
			// CLの優先度を判定する
			if (basePriority > cl.getPriority() && cl.getRootComp().mode == Mode.ACTIVE) {
				// Conflict Resourceが重複しているかを判定する
				List<String> comparedConfResources = cl.getConfResources();
				isContained = false;
				Iterator<String> ite2 = baseConfResources.iterator();
				while (ite2.hasNext()) {
					String baseResource = ite2.next();
					if (comparedConfResources.contains(baseResource) ) {
						isContained = true;
					}
				}
				if (isContained) {
					// One blocking entry is enough, so the scan stops at the first one.
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * デバッグ用
	 */
	public void printAllCLs() {
		System.out.println("*** Current control loop contents ***");
		for (CLInfo clInfo : clTable.values()) {
			clInfo.printValues();
			System.out.println();
		}
	}

	/**
	 * 登録されている全てのCLInfoを取得します
	 */
	public Collection<CLInfo> getAllCLInfo() {
		// This is the map's live view, so removals through it change the table.
		return clTable.values();
	}

}
