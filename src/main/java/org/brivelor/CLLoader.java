/*
 * Loads control-loop classes from a jar. The constructor builds a URLClassLoader over the given
 * file. loadCL instantiates a named class through its public single-SASystem constructor. remove
 * closes that loader and drops the reference. If the constructor fails, loader stays null and
 * loadCL catches the resulting exception and returns null.
 */
package org.brivelor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * ControlLoopを実装するJavaのjarファイルを，外部からロードするときに使用するクラスです．
 *
 */
public class CLLoader {
	
	/**
	 * Null when load failed or after remove.
	 */
	ClassLoader loader;
	
	/**
	 * コンストラクタです．
	 * 指定されたパスのjarファイルからCLをロードします
	 * @param filename CLを実装したjarファイルのフルパスファイル名
	 */
	public CLLoader(String filename) {
		try {
			loader = load(filename);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * ClassLoaderクラスを使用して，主に外部jarファイルからCLをロードする際に利用します．
	 * @param classname ロードするクラスの名前
	 * @param sa コンストラクタに渡すSASystemオブジェクト
	 * @return 生成したコンポーネント（失敗時はnull）
	 */
	public ComponentBehaviour loadCL(String classname, SASystem sa) {
		// The caller's context class loader is saved so it can be put back after construction,
		// limiting the swap to this call.
		ClassLoader current = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(loader);
		System.out.println("switch context class loader");
		
		// 指定クラスのSASystemを引数にとるコンストラクタをリフレクションで呼び出して、
		// ComponentBehaviourオブジェクトを作成する
		ComponentBehaviour cl = null;
		try {
			// 変数
			Class<?> clazz;
			Class[] paramClasses;
			Constructor<?> constructor;
			Object[] param;
			
			clazz = loader.loadClass(classname);
			paramClasses = new Class[] {
				SASystem.class
			};
			
			// Only a public constructor taking exactly one SASystem matches; any reflective
			// failure is printed and cl stays null.
			constructor = clazz.getConstructor(paramClasses);
			param = new Object[] { sa };
			cl = (ComponentBehaviour) constructor.newInstance(param); // リフレクションで投げられる例外
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placed after the try so it runs whether or not construction succeeded.
		Thread.currentThread().setContextClassLoader(current);

		return cl;
	}
	
	/**
	 * クラスローダへの参照を解放します
	 */
	public void remove() {
		// A jar file stays open until its loader is closed.
		if (loader instanceof URLClassLoader) {
			try {
				((URLClassLoader) loader).close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		loader = null;
	}
	
	/**
	 * @param filename ロードするjarファイル名
	 * @return 指定ファイルを対象とするクラスローダ
	 * @throws Exception
	 */
	private URLClassLoader load(String filename) throws Exception {
		File loaderFile = new File(filename);
		System.out.println(loaderFile.getAbsolutePath());
		// Going through toURI escapes characters such as spaces; with no parent given, the system
		// class loader is the parent.
		URLClassLoader loader = new URLClassLoader(new URL[] { loaderFile
				.toURI().toURL() });
		System.out.println("URL pass: " + loaderFile.toURI().toURL());
		return loader;
	}
}
