package org.brivelor;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * MAPE型のSelf-adaptive systemのモジュールの情報を管理するクラスです．
 *
 */
public class CLInfo {

	/**
	 * cl名称
	 */
	private String clName;
	
	/**
	 * 対応する各コンポーネント（Agent）のRootコンポーネントのインスタンス化したオブジェクトへの参照です．
	 */
	private ComponentBehaviour rootComp;
	
	
	/**
	 * ModuleのPriority値を管理する変数
	 */
	private int priority = Integer.MAX_VALUE;
	
	/**
	 * Conflictの要因となるリソース名のリスト
	 */
	private List<String> confResources = new ArrayList<String>(); 
	
	/**
	 * このCLInfoが属するCL名のFQN
	 */
	private String fqn;
	
	
	/**
	 * default コンストラクタです
	 */
	public CLInfo() {
		// priority starts at Integer.MAX_VALUE, the lowest priority, since smaller numbers rank
		// higher.
		super();
	}
	
	public CLInfo(String name, ComponentBehaviour cb) {
		this();
		this.clName = name;
		this.rootComp = cb;
	}
	
	/**
	 * コンストラクタです
	 * @param name CL名称
	 * @param afqn FQN名
	 * @param cb Rootコンポーネントオブジェクト
	 * @param pri Priority値（Flexibilityの評価)
	 * @param confList Conflictの要因となるリソース名のリスト 
	 */
	public CLInfo(String name, String afqn, ComponentBehaviour cb, int pri, List<String> confList) {
		this(name, cb);
		
		this.priority = pri;
		this.fqn = afqn;
		
		if (confList != null) {
			for (String st : confList) {
				// Entries are copied, so later changes to confList do not affect this object.
				this.confResources.add(st);
			}
		}
	}

	/**
	 * メモリ解放のためnullを代入する
	 */
	public void remove() {
		// After remove(), printValues and the CLTable conflict checks would throw on the null
		// list.
		this.rootComp = null;
		this.confResources = null;
	}
	
	
	/**
	 * clNameを取得します
	 * @return clName
	 */
	public String getClName() {
		return clName;
	}

	
	/**
	 * clNameに値を設定します．
	 * @param clName clName
	 */
	public void setClName(String clName) {
		this.clName = clName;
	}


	/**
	 * rootCompを取得します
	 * @return rootComp
	 */
	public ComponentBehaviour getRootComp() {
		return rootComp;
	}

	
	/**
	 * rootCompに値を設定します．
	 * @param rootComp rootComp
	 */
	public void setRootComp(ComponentBehaviour rootComp) {
		this.rootComp = rootComp;
	}

	
	/**
	 * priorityを取得します
	 * @return priority
	 */
	public int getPriority() {
		return priority;
	}

	
	/**
	 * priorityに値を設定します．
	 * @param priority priority
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	
	/**
	 * confResourcesを取得します
	 * @return confResources
	 */
	public List<String> getConfResources() {
		return confResources;
	}

	
	/**
	 * confResourcesに値を設定します．
	 * @param confResources confResources
	 */
	public void setConfResources(List<String> confResources) {
		// Stores the given list itself, not a copy.
		this.confResources = confResources;
	}
	
	/**
	 * フィールド値をコンソールに出力する。デバッグ用
	 */
	public void printValues() {
		System.out.println("\tName: " + clName);
		System.out.println("\tFQN: " + fqn);
		System.out.println("\tpriority: " + priority);
		System.out.print("\tConflict Resources: ");
		for (String str : confResources) {
			System.out.print(str + "\t");
		}
		System.out.println("\n");
	}
}
