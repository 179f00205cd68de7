package org.brivelor;

/**
 * 各コンポーネントの中で，Feから測定値を収集・監視するコンポーネントを抽象化した
 * CTypeComponentのクラスです．
 * このクラスを継承することで収集および監視の処理を各コンポーネントで実装します．
 * このクラスを継承したCTypeComponentからは，Port機能を利用して収集した値を外部に出力します．
 *
 */
public abstract class CTypeComponent<T> extends ComponentBehaviour {
	
	/**
	 * 出力用の変数．Collectコンポーネントの収集データの整理一部や抜書きの後にこの変数のputメソッドで
	 * Portに対して出力します
	 */
	protected Port<T> outputPort;
	
	/**
	 * コンストラクタです
	 * @param agent Agentオブジェクト
	 */
	public CTypeComponent(SASystem agent) {
		super(agent);
		compType = ComponentType.COLLECT;
		
		//Portを作成してポートリストに加えます
		outputPort = new Port<T>("ObserveResult",PortType.PROVIDED,this);
		// The port is registered so that terminate() disconnects it.
		addPort(outputPort);
	}

	/**
	 * コンストラクタです
	 * @param agent Agentオブジェクト
	 * @param name コンポーネント名
	 * @param serviceType コンポーネントのサービス種別
	 */
	public CTypeComponent(SASystem agent, String name, String serviceType) {
		super(agent, name, serviceType);
		compType = ComponentType.COLLECT;
		
		//Portを作成してポートリストに加えます
		outputPort = new Port<T>("ObserveResult",PortType.PROVIDED,this);
		addPort(outputPort);
	}
	
	/**
	 * 出力ポートに接続された相手のポートに収集データを出力します．
	 * @param t 出力データ
	 *
	 * @throws PortException 出力先のポートが接続されていない場合
	 */
	public void output(T t) throws PortException{
		// Throws PortException when no pair port is connected.
		outputPort.put(t);
	}
}
