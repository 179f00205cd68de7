package org.brivelor;

import java.util.ArrayList;

/**
 * コンポーネント間を繋ぐポートを一般化したクラスです．
 *
 */
public class Port<T> extends ArrayList<T>{

	/**
	 * データの受け渡しを排他的に行うモード（Portはデータを上限１つしか
	 * もたない）
	 */
	public static final int _EXCLUSIVE_MODE_ = 1;
	
	/**
	 * キューとしてのデータ受け渡しモード（FIFO）
	 */
	public static final int _QUEUE_MODE_ = 2;

	/**
	 * キューとしてのデータ受け渡しモード（LIFO）
	 */
	public static final int _STACK_MODE_ = 3;
	
	/**
	 * Port内のデータ受け渡しのモード指定する変数
	 */
	private int mode = _EXCLUSIVE_MODE_ ;

	/**
	 * ポートの名前
	 */
	private String name;
	
	/**
	 * ポートのタイプ
	 */
	private PortType type;
	
	/**
	 * 接続ポート
	 */
	private Port<T> pairPort;
	
	/**
	 * ポートと対応するコンポーネントオブジェクト
	 */
	private ComponentBehaviour comp;
	
	/**
	 * コンストラクタです
	 * @param name ポート名
	 * @param type ポートタイプ（PortTypeの定義から）
	 * @param aComp Port#compに格納するコンポーネント
	 */
	public Port(String name, PortType type, ComponentBehaviour aComp) {
		// The component must be set before getPriority, which would otherwise throw.
		this(name, type);
		this.comp = aComp;
	}
	
	/**
	 * データ受け渡しのモードを指定します
	 * @param mode ポートのモード値（クラス定数で指定）
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	
	/**
	 * コンストラクタです
	 * @param name ポート名
	 * @param type ポートタイプ（PortTypeの定義から）
	 */
	public Port(String name, PortType type){
		this.name = name;
		this.type = type;
	}
	
	/**
	 * 接続先のポートにオブジェクトの送信を行います
	 */
	public void put (T obj) throws PortException {
		if(pairPort != null){
			// Data is added to the pair port's own list; a port receives through itself and sends
			// through its pair. In exclusive mode the pair port keeps only the new datum.
			if (pairPort.mode == _EXCLUSIVE_MODE_) {
				pairPort.clear();
			}
			pairPort.add(obj);
		}else{
			throw new PortException("Pair port is not connected");
		}
	}

	/**
	 * ポートのモード値に従ってオブジェクトの取り出しを行います．
	 * 複数分のオブジェクトが対象ポート内にあるとき，一番先頭の要素を取り出すか，
	 * 一番最後の要素を取り出すかはモード値で決まります．
	 * @return 取り出しデータ
	 */
	public T get() throws PortException {
		
		T data = null;
		
		if(this.isEmpty()){
			throw new PortException("Tried to get something from the port when it was empty");
		}
		
		switch(mode){

			case _EXCLUSIVE_MODE_:
				// Exclusive mode returns the newest item and discards any older items.
				data = get(this.size() - 1);
				// 具体的には，配列はStackと同じ振る舞いにし，getで取り出したらクリアする
				clear(); 
			break;
			
			case _QUEUE_MODE_:
				data = remove(0);
			break;

			case _STACK_MODE_:
				data = remove(this.size() - 1 );
			break;

			// An unknown mode returns null and leaves the data in place.
			default:
			break;
		}
		return data;
	}


	/**
	 * ポートの接続有無を調べます
	 * @return true=接続あり, false=接続なし
	 */
	public boolean isConnected() {
		if(pairPort != null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * ポートにデータが到着しているか調べます
	 * @return データ有無 true（データあり），false（データなし）
	 */
	public boolean isArrive() {
		if(this.isEmpty()) {
			return false;
		}else{
			return true;
		}
	}

	
	/**
	 * 接続しているポートを取得します
	 * @return pairPort 接続しているポート
	 */
	public Port<T> getPairPort() {
		return pairPort;
	}

	
	/**
	 * 接続先ポートを設定します．
	 * @param pairPort 接続先ポート
	 */
	public void setPairPort(Port<?> pairPort) {
		// Unchecked cast; a mismatched element type shows up only when the data is read.
		this.pairPort = (Port<T>)pairPort;
	}

	
	/**
	 * ポート名
	 * @return name ポート名
	 */
	public String getName() {
		return name;
	}

	
	/**
	 * ポートタイプ
	 * @return type ポートタイプ（PortTypeクラスの値をクラス定数で定義）
	 */
	public PortType getType() {
		return type;
	}

	public ComponentBehaviour getComponent() {
		return comp;
	}
	
	/**
	 * ポートと対応するコンポーネントを設定します
	 * @param comp コンポーネント
	 */
	public void setComponent(ComponentBehaviour comp){
		this.comp = comp;
	}
	
	public int getPriority() {
		return comp.getPriority();
	}
}
