/*
 * Base for analyze-and-decide components: each instance owns its own Jess Rete engine and
 * PlanList, both created in the constructors. setRules parses a rule file into the engine without
 * reset or run. makePlan runs a shell script and appends Plan entries, parsed from its output
 * lines, to planList. passivateLowerCLs suspends the lower-priority components that share a
 * conflict resource, and activateLowerCLs resumes them; both use the lowerComps field, which only
 * passivateLowerCLs fills, so it has to run first.
 */
package org.brivelor;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jess.Jesp;
import jess.JessException;
import jess.Rete;

/**
 * 各コンポーネントの中で，分析および決定を行うコンポーネントであるADTypeComponentのクラスです．
 * 決定に使用するルールエンジンの設定や，決定に伴う計画の作成や管理等を行います．
 *
 */
public abstract class ADTypeComponent extends ComponentBehaviour {

	/**
	 * ADTypeComponentが使用するJess ruleファイルファイル名
	 */
	protected String ruleFileName; 

	/**
	 * Jess engine
	 */
	protected Rete engine;
	
	/**
	 * 実行する計画のリスト
	 */
	protected PlanList planList;
	
	/**
	 * ADTypeコンポーネントの入力ポートに対応するポートを格納する変数
	 */
	protected Port<?> observePort;
	
	/**
	 * 自分のComponentより優先度の低いComponentを一時的に格納しておく。
	 * 決定に伴い優先度の低いComponentを抑制する必要がある場合に利用。
	 */
	List<ComponentBehaviour> lowerComps;

	/**
	 * コンストラクタです．
	 * @param agent このコンポーネントを含むSASystemオブジェクト
	 */
	public ADTypeComponent(SASystem agent) {
		super(agent);
		compType = ComponentType.ANALYZE_AND_DECIDE;
		// The engine is per component, so rules loaded by setRules are not shared with other
		// components.
		engine = new Rete();
		planList = new PlanList();
	}

	/**
	 * コンストラクタです．
	 * @param agent このコンポーネントを含むSASystemオブジェクト
	 * @param name コンポーネントの名前
	 * @param serviceType コンポーネントのサービス種別
	 */
	public ADTypeComponent(SASystem agent, String name, String serviceType) {
		super(agent, name, serviceType);
		compType = ComponentType.ANALYZE_AND_DECIDE;
		engine = new Rete();
		planList = new PlanList();
	}

	/**
	 * Jessのエンジンを取得します．
	 * @return engine Jessのエンジン
	 */
	public Rete getEngine() {
		return engine;
	}

	/**
	 * 指定されたファイルからJessのルールをロードします．
	 * このメソッドでは，(reset)と(run)は実行しません．
	 * <pre>
	 * (reset)
	 * (run)
	 * </pre>
	 * @param ruleFile Jessルールファイル名
	 * @throws JessException ルールファイルのロード時に異常が発生した場合
	 */
	public void setRules(String ruleFile) throws JessException {
		// The name is stored before the file is opened, so the error message below can still
		// report it when opening fails.
		ruleFileName = ruleFile;
		FileReader fr = null;
		try {
			fr = new FileReader(ruleFile);
			Jesp jesp = new Jesp(fr, engine);
			// Parses every construct in the file into engine; a JessException from a bad rule
			// reaches the caller, while a missing file is only logged.
			jesp.parse(false);
		} catch (FileNotFoundException e) {
			System.err.println("Cannot open rule file: " + ruleFileName);
			e.printStackTrace();
		} finally {
			// ファイルを開けなかった場合は閉じるものがない
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shellを利用してプランを作成する．
	 * 渡されるスクリプトファイルは，プランを作成する．
	 */
	public void makePlan(String scriptFile) {

		List<String> result = new ArrayList<String>();
		
		// 内部設定値
		CygwinExecution cygwinExe = new CygwinExecution();
		List<String> list = new ArrayList<String>();

		// スクリプトファイルを追加する
		list.add(scriptFile);

		// スクリプトを実行
		try {
			// On failure the exception is printed and result stays empty, so no plans are added.
			result = cygwinExe.execute(list);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// 出力からプランを読み取る
		for(int i=0; i < result.size();i++) {
			String line = result.get(i);
			System.out.println(line);
			// Only lines starting with "(!" but not "(!!" become plans; e.g. "(!move a b)" splits
			// into "(!move", "a" and "b)", giving plan name move, arg1 a and arg2 b, because each
			// word is cut at its first ')'.
			if (line.startsWith("(!") && ! line.startsWith("(!!")) {
				String[] words = line.split(" ");
				// actionを生成する
				StringBuffer sb = new StringBuffer();
				int j = 2;
				while (j < words[0].length() && words[0].charAt(j) != ')') {
					sb.append(words[0].charAt(j++));
				}
				Plan plan = new Plan(sb.toString());
				// words always has at least one element here; any fourth or later word is ignored.
				if (2 <= words.length) {
					// 引数１を設定する
					j = 0;
					sb = new StringBuffer();
					while (j < words[1].length() && words[1].charAt(j) != ')') {
						sb.append(words[1].charAt(j++));
					}
					plan.setArg1(sb.toString());

					if (3 <= words.length) {
						// 引数２を設定する
						j = 0;
						sb = new StringBuffer();
						while (j < words[2].length() && words[2].charAt(j) != ')') {
							sb.append(words[2].charAt(j++));
						}
						plan.setArg2(sb.toString());
					}
				}
				
				// Plans are appended, so plans from earlier calls remain until planList is reset.
				planList.addList(plan);
			}
		}
	}
	
	/**
	 * 自分のコンポーネント（エージェント）より優先度の低いコンポーネント（エージェント）をサスペンドする
	 */
	public void passivateLowerCLs() {
		// 優先度の低いCLを取得する
		lowerComps = myAgent.getLowerPriorityCLs(name);
		
		// Components that are not ACTIVE are removed from lowerComps, so activateLowerCLs later
		// resumes only the ones this call actually passivated.
		Iterator<ComponentBehaviour> iterator = lowerComps.iterator();
		while (iterator.hasNext()) {
			ComponentBehaviour cb = iterator.next();
			if (cb.mode != Mode.ACTIVE) {
				iterator.remove();
				continue;
			} else {
				System.out.println("Lower priority component " + cb.getName()
						+ " will be passivate.");
				cb.passivate();
			}
		}
	}

	/**
	 * 抑制していたコンポーネント（エージェント）を元に戻す
	 */
	public void activateLowerCLs() {
		// Every component still held is set ACTIVE, whatever its mode is by now.
		for (ComponentBehaviour cb : lowerComps) {
			System.out.println("Lower priority component " + cb.getName()
					+ " will be acctivate.");
			cb.activate();
		}
	}
}
