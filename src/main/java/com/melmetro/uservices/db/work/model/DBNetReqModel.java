/*
 * Holds one stored network request: action, uuid, URL path, JSON body, domain id, description,
 * time and an activity tag. Every setter returns this, so a row can be built in one chained
 * expression before it is put.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 存储网络请求数据
 */
@Entity
public class DBNetReqModel {
	//数据库生成生成
	@Id
	public long _id;
	/**
	 * String fields left null are skipped when the cursor writes the row.
	 */
	private String action;
	private String uuid;
	private String urlPath;
	private String netJsonReq;
	private String domain_id;
	private String desc;
	/**
	 * A primitive long, so an unset time reads as 0, and the cursor still writes it.
	 */
	private long time;
	/**
	 * 仅是当前activity使用的
	 */
	private String only_activity;

	public String getNetJsonReq() {
		return netJsonReq;
	}

	public DBNetReqModel setNetJsonReq(String netJsonReq) {
		this.netJsonReq = netJsonReq;
		return this;
	}

	public String getAction() {
		return action;
	}

	public DBNetReqModel setAction(String action) {
		this.action = action;
		return this;
	}

	public String getUuid() {
		return uuid;
	}

	public DBNetReqModel setUuid(String uuid) {
		this.uuid = uuid;
		return this;
	}
	public String getUrlPath() {
		return urlPath;
	}

	public DBNetReqModel setUrlPath(String urlPath) {
		this.urlPath = urlPath;
		return this;
	}
	public String getDomain_id() {
		return domain_id;
	}

	public DBNetReqModel setDomain_id(String domain_id) {
		this.domain_id = domain_id;
		return this;
	}
	public String getDesc() {
		return desc;
	}

	public DBNetReqModel setDesc(String desc) {
		this.desc = desc;
		return this;
	}

	public long getTime() {
		return time;
	}

	public DBNetReqModel setTime(long time) {
		this.time = time;
		return this;
	}

	public String getOnly_activity() {
		return only_activity;
	}

	public DBNetReqModel setOnly_activity(String only_activity) {
		this.only_activity = only_activity;
		return this;
	}
}
