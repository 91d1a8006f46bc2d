/*
 * Carries one page of results of element type T together with the page total (pageCount) and the
 * record total (valCount). Unlike the list getters in the other beans, getPageVal returns the list
 * as stored, which is null when unset.
 */
package com.solnerio.bjhzy.bean;

import java.util.List;

/**
 * @desc：分页数据保存
 */

public class BasePageJsonEntity<T> extends BaseJsonEntity {
	
	/**总页数**/
	private int pageCount;
	/**总记录数**/
	private int valCount;
	
	/**对应的分页数据**/
	private List<T> pageVal;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getValCount() {
		return valCount;
	}

	public void setValCount(int valCount) {
		this.valCount = valCount;
	}

	public List<T> getPageVal() {
		return pageVal;
	}

	public void setPageVal(List<T> pageVal) {
		this.pageVal = pageVal;
	}

}
