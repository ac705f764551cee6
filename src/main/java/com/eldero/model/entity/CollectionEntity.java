/*
 * Serializable record for one collected item: title, source, pictures, status, times, text and
 * location details, read and written through getters and setters. Most fields are private, but
 * vc_infocontenttext, vc_weibofrom, vc_poiLocation, poiType and address are public, so those can
 * also be touched directly. No method does anything beyond storing or returning its field.
 */
package com.eldero.model.entity;

import java.io.Serializable;

public class CollectionEntity implements Serializable{
	/**
	 * Fixed so that Java serialization keeps accepting saved instances after recompiling. Changing
	 * it makes earlier serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6401769101692102652L;
	/**
	 * A String here, while ChannelEntity and HomeEntity hold their ids as int.
	 */
	private String i_id ;
	public String vc_infocontenttext;
	private String type;
	/**
	 * Accessors for vc_weibofrom, which is declared further down next to the public location
	 * fields.
	 */
	public String getVc_weibofrom() {
		return vc_weibofrom;
	}
	public void setVc_weibofrom(String vc_weibofrom) {
		this.vc_weibofrom = vc_weibofrom;
	}
	private String vc_infotitle ;
	private String vc_infofrom;
	public String getVc_infocontenttext() {
		return vc_infocontenttext;
	}
	public void setVc_infocontenttext(String vc_infocontenttext) {
		this.vc_infocontenttext = vc_infocontenttext;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	private String vc_infopic ;
	private String vc_infobigpic;
	/**
	 * The only int among the private fields; it reads 0 until set.
	 */
	private int i_inforesourceid;
	private String vc_infostatus;
	private String vc_infosubtext;
	private String vc_infotime;
	private String vc_inserttime;
	private String vc_infotitleurl;
    public String vc_weibofrom;
	
	/**
	 * These three public fields stay null, or 0 for poiType, unless set, and they travel with the
	 * object when it is serialized.
	 */
	public String vc_poiLocation;
    public int poiType;
    public String address;
    
	public String getI_id() {
		return i_id;
	}
	public void setI_id(String i_id) {
		this.i_id = i_id;
	}
	public String getVc_infotitle() {
		return vc_infotitle;
	}
	public void setVc_infotitle(String vc_infotitle) {
		this.vc_infotitle = vc_infotitle;
	}
	public String getVc_infofrom() {
		return vc_infofrom;
	}
	public void setVc_infofrom(String vc_infofrom) {
		this.vc_infofrom = vc_infofrom;
	}
	public String getVc_infopic() {
		return vc_infopic;
	}
	public void setVc_infopic(String vc_infopic) {
		this.vc_infopic = vc_infopic;
	}
	public String getVc_infobigpic() {
		return vc_infobigpic;
	}
	public void setVc_infobigpic(String vc_infobigpic) {
		this.vc_infobigpic = vc_infobigpic;
	}
	public int getI_inforesourceid() {
		return i_inforesourceid;
	}
	public void setI_inforesourceid(int i_inforesourceid) {
		this.i_inforesourceid = i_inforesourceid;
	}

	public String getVc_infostatus() {
		return vc_infostatus;
	}
	public void setVc_infostatus(String vc_infostatus) {
		this.vc_infostatus = vc_infostatus;
	}
	public String getVc_infosubtext() {
		return vc_infosubtext;
	}
	public void setVc_infosubtext(String vc_infosubtext) {
		this.vc_infosubtext = vc_infosubtext;
	}
	public String getVc_infotime() {
		return vc_infotime;
	}
	public void setVc_infotime(String vc_infotime) {
		this.vc_infotime = vc_infotime;
	}
	public String getVc_inserttime() {
		return vc_inserttime;
	}
	public void setVc_inserttime(String vc_inserttime) {
		this.vc_inserttime = vc_inserttime;
	}
	public String getVc_infotitleurl() {
		return vc_infotitleurl;
	}
	public void setVc_infotitleurl(String vc_infotitleurl) {
		this.vc_infotitleurl = vc_infotitleurl;
	}
	public String getVc_poiLocation() {
		return vc_poiLocation;
	}
	public void setVc_poiLocation(String vc_poiLocation) {
		this.vc_poiLocation = vc_poiLocation;
	}
	public int getPoiType() {
		return poiType;
	}
	public void setPoiType(int poiType) {
		this.poiType = poiType;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
