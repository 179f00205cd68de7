package org.brivelor;

/**
 *
 * 計画(plan)動作の情報を管理するメモリクラスです．
 *
 */
public class Plan {
	
	/**
	 * 計画実行時の計画名
	 */
	private String planName;

	/**
	 * 計画実行時の値１
	 */
	private String arg1;

	/**
	 * 計画実行時の値２
	 */
	private String arg2;

	/**
	 * コンストラクタです．計画名のみを指定する場合に使用します．
	 * すべて引数を設定する場合は，Planを設定してから，setterで設定します．
	 */
	public Plan(String aName) {
		// arg1 and arg2 stay null until they are set.
		super();
		this.planName = aName;
	}

	/**
	 * コンストラクタです．
	 * @param aName 計画名
	 * @param aArg1 arg1（必要な場合のみ）
	 * @param aArg2 arg2（必要な場合のみ）
	 */
	public Plan(String aName, String aArg1, String aArg2) {
		this(aName);
		this.arg1 = aArg1;
		this.arg2 = aArg2;
	}
	
	
	/**
	 * 計画名を取得します
	 * @return 計画名
	 */
	public String getPlanName() {
		return planName;
	}

	
	/**
	 * 計画名を設定します．
	 * @param planName 計画名
	 */
	public void setPlanName(String planName) {
		this.planName = planName;
	}

	
	/**
	 * arg1を取得します
	 * @return arg1
	 */
	public String getArg1() {
		return arg1;
	}

	
	/**
	 * arg1に値を設定します．
	 * @param arg1 arg1
	 */
	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	
	/**
	 * arg2を取得します
	 * @return arg2
	 */
	public String getArg2() {
		return arg2;
	}

	
	/**
	 * arg2に値を設定します．
	 * @param arg2 arg2
	 */
	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}


	public void printPlan() {
		System.out.print("\tPlan name: " + this.planName);
		// arg2 is printed only when arg1 is non-null.
		if (this.arg1 != null) {
			System.out.print("\tArg1: " + this.arg1);
		
			if (this.arg2 != null) {
				System.out.print("\tArg2: " + this.arg2);
			}
		}
		System.out.println();
	}

}
