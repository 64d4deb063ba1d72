/*
 * Handles API grant applications: grant stores each entry of a JSON array as a pending record
 * under one grant key, and audit or reject move a pending record to effective or rejected,
 * stamping the auditor, the time and a cause. The single-record forms act on the domain's current
 * data. The batch forms load each id through the query DAO, set it as the current data and reuse
 * the single forms, collecting each creator id. init must run first, because it binds both DAOs
 * and hands the write DAO to the base class through setDao.
 */
package com.lc.ibps.auth.domain;

import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantDao;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.GsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre> 
 * 描述：API授权 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class AuthApiGrant extends AbstractDomain<String, AuthApiGrantPo> {
	
	/**
	 * Cause written on every approval; rejections take their cause from the caller instead.
	 */
	private static final String cause = "审核通过！";
	/**
	 * AuthApiGrant dao
	 */
	@SuppressWarnings("unused")
	private AuthApiGrantDao authApiGrantDao = null;
	@SuppressWarnings("unused")
	private AuthApiGrantQueryDao authApiGrantQueryDao = null;

	@Override
    @SuppressWarnings("unchecked")
    protected void init(){
        authApiGrantDao = AppUtil.getBean(AuthApiGrantDao.class);
        authApiGrantQueryDao = AppUtil.getBean(AuthApiGrantQueryDao.class);
        // Gives the base class the write DAO that its update uses in audit and reject.
        setDao(authApiGrantDao);
    }
	
	/**
	 * Runs only when an id is already set: the record counts as new if the query DAO finds no
	 * stored row, so a caller-chosen id still creates a row. Without an id the flag is left
	 * untouched.
	 */
	@Override
	protected void onSave() {
		if(BeanUtils.isNotEmpty(this.getId())){
			setNewFlag(BeanUtils.isEmpty(authApiGrantQueryDao.get(this.getId())));
		}
	}
	
	/**
	 * 审核
	 * @param currentUserId
	 * @return
	 */
	public String audit(String currentUserId) {
		// Acts on the data set by the caller or by the batch loop; when there is no data it
		// returns null instead of failing.
		AuthApiGrantPo po = this.getData();
		if(BeanUtils.isEmpty(po)) {
			return null;
		}
		
		// Only pending records may be audited; any other status throws, including one that is
		// already effective.
		if(!ClientStatus.PEDDING.getValue().equals(po.getStatus())) {
			throw new BaseException("API授权申请状态不是待审核，不能审核！");
		}
		
		po.setStatus(ClientStatus.EFFECT.getValue());
		po.setAuditBy(currentUserId);
		po.setAuditTime(new Date());
		po.setCause(cause);
		this.update();
		// Returns the applicant's id so the caller can notify them.
		return po.getCreateBy();
	}
	
	/**
	 * 审核
	 * @param currentUserId
	 * @return
	 */
	public List<String> audit(String currentUserId, String[] ids) {
		// A null or empty id array yields an empty immutable list.
		if(BeanUtils.isEmpty(ids)) {
			return Collections.emptyList();
		}
		
		List<String> uids = new ArrayList<String>();
		String uid = null;
		AuthApiGrantPo po = null;
		// An id that is not found leaves the data empty, so audit returns null and the id is
		// skipped. A record that is not pending throws and ends the loop. Creators are not
		// deduplicated: two records from one user add that user twice.
		for(String id : ids) {
			po = authApiGrantQueryDao.get(id);
			this.setData(po);
			uid = this.audit(currentUserId);
			if(StringUtil.isNotEmpty(uid)) {
				uids.add(uid);
			}
		}
		return uids;
	}

	/**
	 * 驳回
	 * @param currentUserId
	 * @param cause
	 * @return
	 */
	public String reject(String currentUserId, String cause) {
		AuthApiGrantPo po = this.getData();
		if(BeanUtils.isEmpty(po)) {
			return null;
		}
		
		// Same pending-only rule and message as audit.
		if(!ClientStatus.PEDDING.getValue().equals(po.getStatus())) {
			throw new BaseException("API授权申请状态不是待审核，不能审核！");
		}
		
		po.setStatus(ClientStatus.NOPASS.getValue());
		po.setAuditBy(currentUserId);
		po.setAuditTime(new Date());
		po.setCause(cause);
		this.update();
		return po.getCreateBy();
	}
	
	/**
	 * 驳回
	 * @param currentUserId
	 * @param cause
	 * @return
	 */
	public List<String> reject(String currentUserId, String[] ids, String cause) {
		if(BeanUtils.isEmpty(ids)) {
			return Collections.emptyList();
		}
		
		List<String> uids = new ArrayList<String>();
		String uid = null;
		AuthApiGrantPo po = null;
		// Same loop as the batch audit; the one cause is written on every rejected record.
		for(String id : ids) {
			po = authApiGrantQueryDao.get(id);
			this.setData(po);
			uid = this.reject(currentUserId, cause);
			if(StringUtil.isNotEmpty(uid)) {
				uids.add(uid);
			}
		}
		return uids;
	}
	
	/**
	 * 授权
	 * @param grantKey
	 * @param jsonData
	 */
	public void grant(String grantKey, String jsonData) {
		// A missing key is an error, while input that is not a JSON array is ignored without error
		// just below.
		if(StringUtil.isEmpty(grantKey)) {
			throw new BaseException("授权标识为空");
		}
		if(!GsonUtil.isJsonArray(jsonData)) {
			return;
		}
		
		// Default expiry of two years from now, computed once so every entry in one call shares
		// it. Entries that carry their own expiry keep it.
		Date expire = DateUtil.addYears(new Date(), 2);
		List<AuthApiGrantPo> list = AuthApiGrantPo.fromJsonArrayString(jsonData);
		for(AuthApiGrantPo po : list) {
			po.setGrantKey(grantKey);
			po.setGrantType("client");
			// Every new entry starts as pending of type client, whatever the JSON says, so it must
			// pass audit before it takes effect.
			po.setStatus(ClientStatus.PEDDING.getValue());
			if(BeanUtils.isEmpty(po.getExpireTime())) {
				po.setExpireTime(expire);
			}
			
			authApiGrantDao.create(po);
		}
	}
}
