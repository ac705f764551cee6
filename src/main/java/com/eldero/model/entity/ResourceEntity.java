/*
 * Holds one resource as a serializable object of ids, names, picture references, flags and
 * ordering. ChannelResData reads i_id and i_channelid as the resourceid and channelid keys when it
 * writes channelres rows. Most values are strings; the ids and the order are ints.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 栏目
 */
public class ResourceEntity implements Serializable {
	/**
	 * A fixed version id keeps serialized objects readable after field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Written to channelres.resourceid and used with i_channelid to find a resource row, so it
	 * should be set before insert or update.
	 */
	private int i_id;
	private String vc_resname;
	private String vc_respic;
	private String vc_resourcecatepic;
	private String vc_resourcebackgroundpic;
	private String vc_resfirstinfo;
	/**
	 * Parent resource id as an int; 0 until set.
	 */
	private int i_parresourceid;
	private String vc_flag;
	private String vc_contenttype;
	private String vc_columnstatus;
	private String vc_subnum;
	private String vc_subscribe;
	private String vc_time;
	/**
	 * The only string with a default: "" rather than null.
	 */
	private String vc_type = "";
	private String vc_url;
	/**
	 * Kept as a string here, while HomeEntity's hudongtype is read from the database as an int.
	 */
	private String vc_hudongtype;
	private String showtype;
	private String infotype;
	private String haveNew;
	/**
	 * The category flags have setters only.
	 */
	private String hasCate;
	private String hasSonCate;
	/**
	 * Written as channelres.channelid; a value of 0 files the row under channel 0.
	 */
	private int i_channelid;
	/**
	 * Order within the channel; ints compare numerically.
	 */
	private int i_orderid;

	public int getI_id() {
		return i_id;
	}

	public void setI_id(int i_id) {
		this.i_id = i_id;
	}

	public String getVc_resname() {
		return vc_resname;
	}

	public void setVc_resname(String vc_resname) {
		this.vc_resname = vc_resname;
	}

	public String getVc_respic() {
		return vc_respic;
	}

	public void setVc_respic(String vc_respic) {
		this.vc_respic = vc_respic;
	}

	public String getVc_resourcecatepic() {
		return vc_resourcecatepic;
	}

	public void setVc_resourcecatepic(String vc_resourcecatepic) {
		this.vc_resourcecatepic = vc_resourcecatepic;
	}

	public String getVc_resourcebackgroundpic() {
		return vc_resourcebackgroundpic;
	}

	public void setVc_resourcebackgroundpic(String vc_resourcebackgroundpic) {
		this.vc_resourcebackgroundpic = vc_resourcebackgroundpic;
	}

	public String getVc_resfirstinfo() {
		return vc_resfirstinfo;
	}

	public void setVc_resfirstinfo(String vc_resfirstinfo) {
		this.vc_resfirstinfo = vc_resfirstinfo;
	}

	public int getI_parresourceid() {
		return i_parresourceid;
	}

	public void setI_parresourceid(int i_parresourceid) {
		this.i_parresourceid = i_parresourceid;
	}

	public String getVc_flag() {
		return vc_flag;
	}

	public void setVc_flag(String vc_flag) {
		this.vc_flag = vc_flag;
	}

	public String getVc_contenttype() {
		return vc_contenttype;
	}

	public void setVc_contenttype(String vc_contenttype) {
		this.vc_contenttype = vc_contenttype;
	}

	public String getVc_columnstatus() {
		return vc_columnstatus;
	}

	public void setVc_columnstatus(String vc_columnstatus) {
		this.vc_columnstatus = vc_columnstatus;
	}

	public String getVc_subnum() {
		return vc_subnum;
	}

	public void setVc_subnum(String vc_subnum) {
		this.vc_subnum = vc_subnum;
	}

	public String getVc_subscribe() {
		return vc_subscribe;
	}

	public void setVc_subscribe(String vc_subscribe) {
		this.vc_subscribe = vc_subscribe;
	}

	public String getVc_time() {
		return vc_time;
	}

	public void setVc_time(String vc_time) {
		this.vc_time = vc_time;
	}

	public String getVc_type() {
		return vc_type;
	}

	public void setVc_type(String vc_type) {
		this.vc_type = vc_type;
	}

	public String getVc_url() {
		return vc_url;
	}

	public void setVc_url(String vc_url) {
		this.vc_url = vc_url;
	}

	public String getVc_hudongtype() {
		return vc_hudongtype;
	}

	public void setVc_hudongtype(String vc_hudongtype) {
		this.vc_hudongtype = vc_hudongtype;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public String getInfotype() {
		return infotype;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

	public String getHaveNew() {
		return haveNew;
	}

	public void setHaveNew(String haveNew) {
		this.haveNew = haveNew;
	}

	public void setHasCate(String hasCate) {
		this.hasCate = hasCate;
	}

	public void setHasSonCate(String hasSonCate) {
		this.hasSonCate = hasSonCate;
	}

	public int getI_channelid() {
		return i_channelid;
	}

	public void setI_channelid(int i_channelid) {
		this.i_channelid = i_channelid;
	}

	public int getI_orderid() {
		return i_orderid;
	}

	public void setI_orderid(int i_orderid) {
		this.i_orderid = i_orderid;
	}
}
