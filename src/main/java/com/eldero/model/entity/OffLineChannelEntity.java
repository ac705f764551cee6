/*
 * Mutable holder for a channel's fields plus a list of OffLineResourceEntity items. It runs
 * parallel to ChannelEntity and adds four String fields. All fields are public and each also has a
 * getter and setter, so both access paths share state. Unlike the collection and info entities,
 * this class does not implement Serializable.
 */
package com.eldero.model.entity;

import java.util.ArrayList;

public class OffLineChannelEntity {
	public int i_id;
	public String vc_channelname;
	public String vc_channelinfo;
	public String vc_channelpic;
	public String vc_flag;
	public String vc_resids;
	public int i_orderid;
	/**
	 * An int, unlike the String fields sharing the vc_ prefix.
	 */
	public int vc_channelType;
	/**
	 * onlyTitle, channelshowtype, channelcompoundimg and vc_channelvisit are the fields
	 * ChannelEntity lacks; all stay null until set.
	 */
	public String onlyTitle;
	public String channelshowtype;
	public String channelcompoundimg;
	public String vc_channelvisit;
	
	/**
	 * Starts empty rather than null. getResList returns this live list, so a caller's additions
	 * change the channel directly, and setResList replaces it outright.
	 */
	public ArrayList<OffLineResourceEntity> resList=new ArrayList<OffLineResourceEntity>();
	
	/**
	 * The getter and setter pairs for onlyTitle and channelshowtype are interleaved here, but each
	 * still maps one to one onto its field.
	 */
	public String getChannelshowtype() {
		return channelshowtype;
	}
	public String getOnlyTitle() {
		return onlyTitle;
	}
	public void setOnlyTitle(String onlyTitle) {
		this.onlyTitle = onlyTitle;
	}
	public void setChannelshowtype(String channelshowtype) {
		this.channelshowtype = channelshowtype;
	}
	
	public String getChannelcompoundimg() {
		return channelcompoundimg;
	}
	
	public void setChannelcompoundimg(String channelcompoundimg) {
		this.channelcompoundimg = channelcompoundimg;
	}
	public String getVc_channelvisit() {
		return vc_channelvisit;
	}
	public void setVc_channelvisit(String vc_channelvisit) {
		this.vc_channelvisit = vc_channelvisit;
	}
	public int getVc_channelType() {
		return vc_channelType;
	}
	public void setVc_channelType(int vc_channelType) {
		this.vc_channelType = vc_channelType;
	}
	public ArrayList<OffLineResourceEntity> getResList() {
		return resList;
	}
	public void setResList(ArrayList<OffLineResourceEntity> resList) {
		this.resList = resList;
	}
	public int getI_orderid() {
		return i_orderid;
	}
	public void setI_orderid(int i_orderid) {
		this.i_orderid = i_orderid;
	}
	public int getI_id() {
		return i_id;
	}
	public void setI_id(int i_id) {
		this.i_id = i_id;
	}
	public String getVc_channelname() {
		return vc_channelname;
	}
	public void setVc_channelname(String vc_channelname) {
		this.vc_channelname = vc_channelname;
	}
	public String getVc_channelinfo() {
		return vc_channelinfo;
	}
	public void setVc_channelinfo(String vc_channelinfo) {
		this.vc_channelinfo = vc_channelinfo;
	}
	public String getVc_channelpic() {
		return vc_channelpic;
	}
	public void setVc_channelpic(String vc_channelpic) {
		this.vc_channelpic = vc_channelpic;
	}
	public String getVc_flag() {
		return vc_flag;
	}
	public void setVc_flag(String vc_flag) {
		this.vc_flag = vc_flag;
	}
	public String getVc_resids() {
		return vc_resids;
	}
	public void setVc_resids(String vc_resids) {
		this.vc_resids = vc_resids;
	}

}
