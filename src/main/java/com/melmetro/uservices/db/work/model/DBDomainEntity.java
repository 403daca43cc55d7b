/*
 * Holds one locally cached domain record, a domain id and its host URL, which the ObjectBox cursor
 * reads through the getters when it writes a row.
 */
package com.melmetro.uservices.db.work.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 本地数据,缓存域
 */
@Entity
public class DBDomainEntity {
	//数据库生成生成
	@Id
	public long _id;
	private String domain_id;
	private String host_url;

	public String getDomain_id() {
		return domain_id;
	}

	public void setDomain_id(String domain_id) {
		this.domain_id = domain_id;
	}

	public String getHost_url() {
		return host_url;
	}

	public void setHost_url(String host_url) {
		this.host_url = host_url;
	}
}
