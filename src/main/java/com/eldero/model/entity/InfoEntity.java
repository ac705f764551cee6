/*
 * Serializable record for one information item, carrying title, source, pictures, text, media
 * paths, times, location, and per-item read and collected flags. Every instance field except type
 * is public and also has a getter and setter, so direct field access and the accessors see the
 * same values. The accessors only store or return, with no checks or conversions, so anything
 * placed in a field, null included, comes back unchanged. The boolean flags use is-prefixed
 * getters, following the JavaBeans pattern.
 */
package com.eldero.model.entity;

import java.io.Serializable;

public class InfoEntity implements Serializable{
	/**
	 * Explicit so that previously serialized instances still load after recompiling; altering it
	 * breaks reading them back.
	 */
	private static final long serialVersionUID = -2676538745032509733L;
	public boolean b_isCollect ;//我收藏的标记
	/**
	 * Both flags start false on a new instance and are kept when the object is serialized.
	 */
	public boolean b_isRead ;
	public int poiType;
	public String vc_infovideopath;
	public String vc_infoaudiopath;
	public String vc_infocontenttext;
	
	/**
	 * The only private instance field; reach it through getType and setType.
	 */
	private String type;
	/**
	 * key, headUrl, orderid and topId are all Strings, orderid included, even though the channel
	 * and home entities hold their order ids as int.
	 */
	public String key;
	public String headUrl;
	public String orderid;
	public String topId;
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String vc_weibofrom;
	public String getVc_weibofrom() {
		return vc_weibofrom;
	}
	public void setVc_weibofrom(String vc_weibofrom) {
		this.vc_weibofrom = vc_weibofrom;
	}
	/**
	 * Held as a String, so comparing it with the int ids in ChannelEntity or HomeEntity needs an
	 * explicit conversion.
	 */
	public String i_id ;
	public String vc_infotitle ;
	public String vc_infofrom;
	public String vc_infopic ;
	public String vc_infobigpic;
	/**
	 * Unlike its neighbours this is an int, and it defaults to 0.
	 */
	public int i_inforesourceid;
	public String vc_infostatus;
	public String vc_infosubtext;
	public String vc_infotime;
	public String vc_inserttime;
	public String vc_infotitleurl;
	public String address;
	public String vc_poiLocation;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getTopId() {
		return topId;
	}
	public void setTopId(String topId) {
		this.topId = topId;
	}
	/**
	 * The matching setI_id appears a few methods below, after the content-text accessors.
	 */
	public String getI_id() {
		return i_id;
	}
	
	
	public String getVc_infocontenttext() {
		return vc_infocontenttext;
	}
	public void setVc_infocontenttext(String vc_infocontenttext) {
		this.vc_infocontenttext = vc_infocontenttext;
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
	public String getVc_infotitleurl() {
		return vc_infotitleurl;
	}
	public void setVc_infotitleurl(String vc_infotitleurl) {
		this.vc_infotitleurl = vc_infotitleurl;
	}
	public String getVc_inserttime() {
		return vc_inserttime;
	}
	public void setVc_inserttime(String vc_inserttime) {
		this.vc_inserttime = vc_inserttime;
	}
	public String getVc_infovideopath() {
		return vc_infovideopath;
	}
	public void setVc_infovideopath(String vc_infovideopath) {
		this.vc_infovideopath = vc_infovideopath;
	}
	public String getVc_infoaudiopath() {
		return vc_infoaudiopath;
	}
	public void setVc_infoaudiopath(String vc_infoaudiopath) {
		this.vc_infoaudiopath = vc_infoaudiopath;
	}
	/**
	 * Boolean getters take the is prefix, so bean-style tools see properties named b_isCollect and
	 * b_isRead.
	 */
	public boolean isB_isCollect() {
		return b_isCollect;
	}
	public void setB_isCollect(boolean b_isCollect) {
		this.b_isCollect = b_isCollect;
	}
	public boolean isB_isRead() {
		return b_isRead;
	}
	public void setB_isRead(boolean b_isRead) {
		this.b_isRead = b_isRead;
	}
	
	public String getVc_poiLocation() {
		return vc_poiLocation;
	}
	public void setVc_poiLocation(String vc_poiLocation) {
		this.vc_poiLocation = vc_poiLocation;
	}
	/**
	 * poiType is an int defaulting to 0, while address and vc_poiLocation default to null.
	 */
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
