/*
 * Base JADE behaviour for every component of an SASystem agent, combining an activation state
 * machine with typed ports. JADE calls action repeatedly until done returns true. action promotes
 * the component to ACTIVE when activateCondition holds and runs perform only while ACTIVE, so
 * passivate pauses work without removing the behaviour. connectPorts pairs ports and, for
 * exclusive components, lets a higher-priority requester displace the current one; terminate stops
 * the loop and unpairs every port. Priority for port decisions is read from the agent's clTable,
 * not from the priority field.
 */
package org.brivelor;

import jade.core.behaviours.SimpleBehaviour;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Self-adaptive systemエージェント（SASystem）のコンポーネントとなる各機能部品を抽象化したクラスです．
 * 実際の各コンポーネントは，このクラスのサブクラスを作成して，各機能部品の処理の内容を実装します．
 *
 */
public abstract class ComponentBehaviour extends SimpleBehaviour {
	
	/**
	 * Componentの動作状態を表すmode（WAITING, ACTIVE, NOT_ACHIEVED, ACHIEVED）
	 */
	public Mode mode;
	
	/**
	 * コンポーネントの名前
	 */
	public String name;
	
	/**
	 * 提供するサービスの種類
	 */
	public String serviceType;
	
	/**
	 * コンポーネントの優先度
	 */
	public int priority;
	
	/**
	 * コンポーネントの優先度を設定値するための中間値を示す定数
	 */
	private final int _MEDIUM_ = 4;
	
	/**
	 * termination関連の処理で使う
	 */
	private boolean isTerminated;
	
	/**
	 * コンポーネントのポートを記憶するリスト
	 */
	protected ArrayList<Port<?>> ports;
	
	/**
	 * このコンポーネントのが属するAgentオブジェクトの参照
	 */
	protected SASystem myAgent;
	
	/**
	 * コンポーネントの種別
	 */
	protected ComponentType compType;
	
	/**
	 * 受け手側のコンポーネントが既に一つのオブジェクトを受け入れ済で，
	 * 制限を掛ける場合にはtrueを利用．
	 */
	protected boolean isExclusive;
	
	/**
	 * ComponentBehaviourクラスのコンストラクタです．
	 * サブクラスではこのコンストラクタをsuperを呼び出すことで必ず呼び出してください．
	 * @param agent このコンポーネントを含むSASystemオブジェクト
	 */
	public ComponentBehaviour(SASystem agent) {
		// myAgent is declared here as an SASystem, so the agent's clTable can be reached without a
		// cast.
		super(agent);
		myAgent = agent;
		ports = new ArrayList<Port<?>>();
		isTerminated = false;
		
		// デフォルトは中間値でwaiting
		priority = _MEDIUM_;
		// New components start WAITING, so perform runs only after activate is called or
		// activateCondition returns true.
		mode = Mode.WAITING;
		// Exclusive by default: connectPorts may displace an existing pairing, and disconnectPorts
		// passivates the providing port's component.
		isExclusive = true;
	}

	/**
	 * ComponentBehaviourクラスのコンストラクタです．
	 * サブクラスではこのコンストラクタをsuperを呼び出すことで必ず呼び出してください．
	 * @param agent このコンポーネントを含むSASystemオブジェクト
	 * @param name コンポーネントの名前
	 * @param serviceType コンポーネントのサービス種別
	 */
	public ComponentBehaviour(SASystem agent, String name, String serviceType) {
		this(agent);
		this.name = name;
		this.serviceType = serviceType;
	}
	
	/* (non-Javadoc)
	 * @see jade.core.behaviours.Behaviour#action()
	 */
	@Override
	final public void action() {
		// ACHIEVED and NOT_ACHIEVED also count as not ACTIVE here, so a finished component runs
		// again if activateCondition returns true.
		if(mode != Mode.ACTIVE){
			if(activateCondition() == true) {
				mode = Mode.ACTIVE;
			} 
		}
		if (mode == Mode.ACTIVE) {
			perform();
		}
	}
	
	/**
	 * ComponentBehaviourクラスの各サブクラスで実際の機能を実現するメソッド
	 */
	public abstract void perform();
	
	  /**
	   * 動作を終了させるかどうか判定します．
	   * terminate()が呼ばれるまではfalseを返し，動作が繰り返されます．
	   * @see jade.core.behaviours.Behaviour#done()
	   * @return 終了済みの場合true
	   */
	public boolean done() {
		// Only terminate sets this, so JADE keeps rescheduling action until then, even while the
		// component is WAITING.
		return isTerminated;
	}
	
	 /**
	  * コンポーネントをアクティベートします．
	  * モード値をACTIVEに変更します．
	  */
	 public void activate() {
		 mode = Mode.ACTIVE;
	 }
	 
	 /**
	  * コンポーネントをパッシベートします．
	  * モード値をWAITINGに変更します．
	  */
	 public void passivate() {
		 mode = Mode.WAITING;
	 }
	 
	 /**
	  * 当該コンポーネント内の周期処理を終了させます．
	  */
	 public void terminate(){
		 isTerminated = true;
		 
		// このコンポーネントと接続されたポートの繋がりを断ち切る
		for (Port<?> p : ports) {
			System.out.println("Disconnect the port: " + p.getName());
			// REQUIRED ports are passed first and PROVIDED ports second, matching the argument
			// order disconnectPorts expects; an unpaired port reaches its mismatch branch and is
			// only logged.
			if (p.getType() == PortType.REQUIRED) {
				disconnectPorts(p, p.getPairPort());
			}
			if (p.getType() == PortType.PROVIDED) {
				disconnectPorts(p.getPairPort(), p);
			}
		}
	 }
	 
	 /**
	  * コンポーネントのアクティベート条件を設定します．
	  * このメソッドが true を返すとコンポーネントはactivateされます．デフォルトはfalseです．
	  * 必要に応じてサブクラスでオーバライドして使用してもよいです．
	  * @return アクティベートする場合true
	  */
	 protected boolean activateCondition(){
		 return false;
	 }

	/* (non-Javadoc)
	 * @see org.brivelor.ComponentBehaviour#getName()
	 */
	public String getName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see org.brivelor.ComponentBehaviour#setName()
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/* (non-Javadoc)
	 * @see org.brivelor.ComponentBehaviour#getServiceType()
	 */
	public String getServiceType() {
		return serviceType;
	}

	/* (non-Javadoc)
	 * @see org.brivelor.ComponentBehaviour#setServiceType()
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	/**
	 * Returns -1 when name is not in the table; because smaller values rank higher, such a
	 * component outranks every registered one with a non-negative priority in connectPorts.
	 */
	public int getPriority() {
				
		// 制御ループ表に登録されたPriority値を返す
		CLInfo clInfo = myAgent.clTable.getCLInfo(name);
		
		if (clInfo == null) {
			System.err.println("ComponentBehaviour.getPriority: " + name + " does not exist in control loops");
			return -1;
		}
		return clInfo.getPriority();
	}
		
	public void addPort(Port<?> port){
		ports.add(port);
	}
	
	// このときすでにpairポートが接続されている場合，そのポートと接続することができる．
	// すでに存在しているものがある場合，優先度（priority）と判定し，
	// 優先度の低いものの場合は接続せず，優先度の高いものの場合は，すでに接続されているものを切断し，新しく接続する．


	/**
	 * ポート同士を接続する
	 * @param p1 ポート１（Receiving）
	 * @param p2 ポート２（Providing）
	 */
	public void connectPorts(Port<?> p1, Port<?> p2) {
		
		// 接続排除（isExclusiveがtrueのコンポーネントが既にその他のポートと
		// 接続済の場合，新しく接続されたポートの優先度が高い場合は，排除して新ポートを接続され，
		// 元のポートは切断．ただし，優先度が低い場合，接続は行われない）
		Port<?> existingPairPort;
		// Checked only when p2 is PROVIDED and already paired; e.g. an existing requester with
		// priority 2 and a new p1 with priority 5 keeps the old pair and returns, while a new p1
		// with priority 1 breaks the old pair first. Ties keep the existing connection.
		if (isExclusive
				&& 	p2.getType() == PortType.PROVIDED
				&&  (existingPairPort = p2.getPairPort()) != null) {
			if (existingPairPort.getPriority() <= p1.getPriority()) {
				// 不等号の意味は優先度の数値と意味が逆，数値が小さい方が優先度が高い
				return; // not connect
			} else {
				// This also passivates p2's component while this component is exclusive.
				disconnectPorts(existingPairPort, p2);
			}
		}
		
		// 接続
		p1.setPairPort(p2);
		p2.setPairPort(p1);
	}
	
	/**
	 * ポート同士の接続を解除します
	 * 引数のポートには，存在しているコンポーネントのポートしか接続されないので，
	 * コンポーネントの有効性の判定をdisconnectのときに行うことにする．
	 * @param p1
	 * @param p2
	 */
	public void disconnectPorts(Port<?> p1, Port<?> p2) {
		// Only a mutual pairing is undone; a one-sided or null pair goes to the error branch and
		// changes nothing.
		if (p1 != null
				&& p2 != null
				&& p1.getPairPort() == p2
				&& p2.getPairPort() == p1) {

			// This component's isExclusive, not p2's, decides whether p2's component is
			// passivated.
			if (isExclusive) {
				p2.getComponent().passivate();
			}
			
			// 切断
			p1.setPairPort(null);
			p2.setPairPort(null);
		} else {
			// 接続が一致しない場合はエラーを出力する
			String p1name = null;
			String p1CompName = null;
			String p2name = null;
			String p2CompName = null;
			if (p1 != null) {
				p1name = p1.getName();
				p1CompName = p1.getComponent().getName();
			}
			
			if (p2 != null) {
				p2name = p2.getName();
				p2CompName = p2.getComponent().getName();
			}
			System.err.println("ComponentBehaviour.disconnectPorts(): Port mismatch error.\n\t" +
					"p1: " + p1CompName + "." + p1name + "\t" +
					"p2: " + p2CompName + "." + p2name );
		}
	}
		
	/**
	 * Returns a new list, so callers can modify it without changing ports.
	 */
	public ArrayList<Port<?>> getRequiredPorts() {
		ArrayList<Port<?>> list = new ArrayList<Port<?>>();
		
		Iterator<Port<?>> i = ports.iterator();
		while (i.hasNext()) {
			Port<?> p = i.next();
			if(p.getType()==PortType.REQUIRED){
				list.add(p);
			}
		}
		return list;
	}
	
	public ArrayList<Port<?>> getProvidedPorts() {
		ArrayList<Port<?>> list = new ArrayList<Port<?>>();
		
		Iterator<Port<?>> i = ports.iterator();
		while (i.hasNext()) {
			Port<?> p = i.next();
			if(p.getType()==PortType.PROVIDED){
				list.add(p);
			}
		}
		return list;
	}
}
