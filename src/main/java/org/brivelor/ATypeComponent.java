/*
 * Base for act components; it only marks compType as ACT and leaves ports and perform to
 * subclasses.
 */
package org.brivelor;

/**
 * 各コンポーネントの中で，実際にFEに対してActionを実行するコンポーネントであるATypeComponentのクラスです．
 * Port機能を用いて，ADTypeComponentから指定された実行すべき計画やアクションを取得して，
 * FEのエフェクタに実際に作用させる処理を担います．
 *
 */
public abstract class ATypeComponent extends ComponentBehaviour {

	public ATypeComponent(SASystem agent) {
		super(agent);
		compType = ComponentType.ACT;
	}
}
