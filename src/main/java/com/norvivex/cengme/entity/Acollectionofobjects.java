/*
 * A ValueObject subclass that wraps one list of Volumediscounts items behind a getter and setter.
 */
package com.norvivex.cengme.entity;

import java.util.List;

public class Acollectionofobjects extends ValueObject {

	private List<Volumediscounts>list;

	public List<Volumediscounts> getList() {
		return list;
	}

	public void setList(List<Volumediscounts> list) {
		this.list = list;
	}
}
