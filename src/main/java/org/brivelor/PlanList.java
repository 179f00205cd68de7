/*
 * Ordered store of Plans with a cursor for stepping through them. getNextPlan advances
 * currentPlanNo from -1; past the end it returns null and rewinds, so the next call starts again
 * at the first plan. reset clears both the list and the cursor.
 */
package org.brivelor;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 計画(plan)のリストを管理するメモリクラスです．
 *
 */
public class PlanList {
	
	private List<Plan> pList = new ArrayList<Plan>();

	/**
	 * 計画リストを呼び出すためのカウンタを示す変数です．
	 * 次実施のカウンタとして使われるので，初期値は_INITIAL_PLAN_NO_ クラス変数で管理している．
	 */
	private int currentPlanNo = _INITIAL_PLAN_NO_;
	
	/**
	 * カウンタの初期値
	 */
	private static int _INITIAL_PLAN_NO_ = -1; 

	
	public void addList(Plan p) {

		pList.add(p);
	}
	
	/**
	 * 次の計画を取り出し，currentPlanNoのカウンタも同時に更新されます．
	 * リストの最後まで取り出した場合は，カウンタが初期値に戻りnullを返します．
	 * 
	 * @return 次に実行すべき計画
	 */
	public Plan getNextPlan() {
		// With 2 plans: the cursor at -1 yields index 0, then index 1, then null with the cursor
		// back at -1.
		if (this.currentPlanNo + 1 < pList.size()) {
			return pList.get(++this.currentPlanNo);
		} else {
			this.currentPlanNo = _INITIAL_PLAN_NO_;
			return null;
		}
		
	}
	
	/**
	 * 計画リストとカウンタをリセットします
	 */
	public void reset() {
		pList.clear();
		resetCounter();
	}

	/**
	 * カウンタをリセットします
	 */
	public void resetCounter() {
		currentPlanNo = _INITIAL_PLAN_NO_;
	}

	public List<Plan> getAllPlans() {
		// This is the backing list itself, so changes through it affect getNextPlan.
		return pList;
	}
	
	
	public void printAllPlans() {
		System.out.println("Plans:");
		for (Plan p : pList) {
			p.printPlan();
		}
	}
}
