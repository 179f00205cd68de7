/*
 * Two port directions; terminate uses them to order disconnect arguments.
 */
package org.brivelor;

/**
 * ポートの種別を示す列挙型を定義したクラスです．
 * portの種類は，提供（送り手側）と要求（受け手側）の2つの種類があります．
 *
 */
public enum PortType {
	PROVIDED,
	REQUIRED,
}
