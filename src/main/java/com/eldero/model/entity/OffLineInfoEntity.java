/*
 * Extends InfoEntity with a source and a selection state.
 */
package com.eldero.model.entity;

/**
 * 离线下载的文章：InfoEntity 加上来源和选中状态
 */
public class OffLineInfoEntity extends InfoEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * A public field with getters and setters, so it can be set either way.
	 */
	public String source;
	/** "1" 已收藏，"0" 未收藏 */
	public String c_selstate;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getC_selstate() {
		return c_selstate;
	}

	public void setC_selstate(String c_selstate) {
		this.c_selstate = c_selstate;
	}
}
