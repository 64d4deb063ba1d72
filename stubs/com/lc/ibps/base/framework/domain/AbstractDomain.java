package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.entity.IdEntity;

import javax.annotation.PostConstruct;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * <pre> 
 * 描述：stand-in：领域对象基类
 * </pre>
 */
public abstract class AbstractDomain<PK, P extends IdEntity<PK>> {
	@Setter(AccessLevel.PROTECTED)
	private IDao<PK, P> dao;
	@Getter
	@Setter
	private P data;
	@Setter(AccessLevel.PROTECTED)
	private boolean newFlag;

	@PostConstruct
	protected abstract void init();

	protected void onSave() {
	}

	public PK getId() {
		return data.getId();
	}

	public void update() {
		dao.update(data);
	}

	public void save() {
		newFlag = BeanUtils.isEmpty(getId());
		onSave();
		if (newFlag) {
			dao.create(data);
		} else {
			dao.update(data);
		}
	}
}
