/*
 * Serializable holder for one entry: name, info, picture, flags, a list of ResourceEntity items
 * and several type markers. Every instance field except vc_url is public and also has a getter and
 * setter, so direct access and the accessors share the same values. Nothing is checked or derived;
 * each method only stores or returns one field.
 */
package com.eldero.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeEntity implements Serializable{
	/**
	 * Explicit so that saved instances still deserialize after recompiling; any change makes
	 * earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 8081744817113570726L;
	public	int	i_id ;
	public	String vc_name ;
	public	String vc_info ;
	public	String vc_pic ;
	public	String vc_flag ;
	public	String vc_resids ;
	public	int	i_orderid ;
	/**
	 * Starts empty, and is null only if setResList passes null. getResList returns this same list,
	 * so a caller's edits show up here. Serializing this object with a non-empty list succeeds
	 * only if ResourceEntity is itself serializable.
	 */
	public	ArrayList<ResourceEntity> resList = new ArrayList<ResourceEntity>();
	/**
	 * The one private field, reachable only through getVc_url and setVc_url.
	 */
	private String vc_url;
    /**
     * The type markers below mix kinds: showtype, infotype, haveNew and isTry are Strings, while
     * hudongtype, channelType, restype and contenttype are ints defaulting to 0.
     */
    public String showtype;
    public int hudongtype;
    public int channelType;
    public int restype;
    public String infotype;
    public String haveNew ;
    public int contenttype ;
    public String isTry ;
    
	public String getInfotype() {
		return infotype;
	}
	
	
	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}
	public String getIsTry() {
		return isTry;
	}
	
	
	public void setIsTry(String isTry) {
		this.isTry = isTry;
	}
	public String getHaveNew() {
		return haveNew;
	}
	
	
	public void setHaveNew(String haveNew) {
		this.haveNew = haveNew;
	}
	
	
	public int getChannelType() {
		return channelType;
	}
	
	
	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}
	
	
	public int getContenttype() {
		return contenttype;
	}
	
	
	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}
	
	
	public int getRestype() {
		return restype;
	}
	
	
	public void setRestype(int restype) {
		this.restype = restype;
	}
	public int getI_id() {
		return i_id;
	}
	public void setI_id(int i_id) {
		this.i_id = i_id;
	}
	public String getVc_name() {
		return vc_name;
	}
	public void setVc_name(String vc_name) {
		this.vc_name = vc_name;
	}
	public String getVc_info() {
		return vc_info;
	}
	public void setVc_info(String vc_info) {
		this.vc_info = vc_info;
	}
	public String getVc_pic() {
		return vc_pic;
	}
	public void setVc_pic(String vc_pic) {
		this.vc_pic = vc_pic;
	}
	public String getVc_flag() {
		return vc_flag;
	}
	public void setVc_flag(String vc_flag) {
		this.vc_flag = vc_flag;
	}
	public int getI_orderid() {
		return i_orderid;
	}
	public void setI_orderid(int i_orderid) {
		this.i_orderid = i_orderid;
	}
	public String getVc_resids() {
		return vc_resids;
	}
	public void setVc_resids(String vc_resids) {
		this.vc_resids = vc_resids;
	}
	public ArrayList<ResourceEntity> getResList() {
		return resList;
	}
	public void setResList(ArrayList<ResourceEntity> resList) {
		this.resList = resList;
	}
	public String getVc_url() {
		return vc_url;
	}
	public void setVc_url(String vc_url) {
		this.vc_url = vc_url;
	}
	public String getShowtype() {
		return showtype;
	}
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
	public int getHudongtype() {
		return hudongtype;
	}
	public void setHudongtype(int hudongtype) {
		this.hudongtype = hudongtype;
	}

}
