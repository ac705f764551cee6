/*
 * Mutable holder for one channel's fields together with a list of ResourceEntity items. Every
 * field is public and also has a getter and setter, so both paths read and write the same state.
 */
package com.eldero.model.entity;

import java.util.ArrayList;

public class ChannelEntity {
	public int i_id;
	public String vc_channelname;
	public String vc_channelinfo;
	public String vc_channelpic;
	public String vc_flag;
	public String vc_resids;
	public int i_orderid;
	/**
	 * Starts as an empty list, so getResList returns null only after setResList is given null. The
	 * getter hands out the live list, so a caller's changes alter this object.
	 */
	public ArrayList<ResourceEntity> resList=new ArrayList<ResourceEntity>();
	/**
	 * Held as an int, unlike the String fields sharing the vc_ prefix.
	 */
	public int vc_channelType;
	
	
	public int getVc_channelType() {
		return vc_channelType;
	}
	public void setVc_channelType(int vc_channelType) {
		this.vc_channelType = vc_channelType;
	}
	public ArrayList<ResourceEntity> getResList() {
		return resList;
	}
	public void setResList(ArrayList<ResourceEntity> resList) {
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
