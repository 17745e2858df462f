/*
 * Reads and logically deletes MdmPlatformHeadsHistory rows through the inherited baseMapper. The
 * wrapper-based methods touch only rows with isDelete 0. Deletion sets that flag to 1 rather than
 * removing rows, so deleted history stays in the table but drops out of these lists. The two VO
 * lists run queries defined on the mapper.
 */
package com.valsalin.mdm.dao.repository.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.api.model.vo.platform.MdmPlatformHeadsVO;
import com.valsalin.mdm.dao.mapper.mysql.MdmPlatformHeadsHistoryMapper;
import com.valsalin.mdm.dao.repository.MdmPlatformHeadsHistoryService;
import com.valsalin.mdm.model.dto.MdmPlatformHeadsDTO;
import com.valsalin.mdm.model.entity.MdmPlatformHeadsHistory;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 经销平台品牌信息新增变更历史表 服务实现类
 * </p>
 */
@Service
public class MdmPlatformHeadsHistoryServiceImpl extends ServiceImpl<MdmPlatformHeadsHistoryMapper, MdmPlatformHeadsHistory> implements MdmPlatformHeadsHistoryService {

	@Override
	public List<MdmPlatformHeadsHistory> listByPlatformHeadsId(Long platformHeadsId) {
		return this.baseMapper.selectList(new QueryWrapper<MdmPlatformHeadsHistory>()
				.lambda()
				.eq(MdmPlatformHeadsHistory::getIsDelete, 0)
				.eq(MdmPlatformHeadsHistory::getMdmPlatformHeadsId, platformHeadsId)
				);
	}

	/**
	 * Passing null as the entity means the SET clause comes only from the wrapper, which flips
	 * isDelete to 1. The isDelete 0 condition skips rows that are already deleted. Because the
	 * time bound is inclusive, a row created exactly at removeDate is deleted, while one created a
	 * second later survives. The count of updated rows is discarded.
	 */
	@Override
	public void deleteByPlatformHeadsId(Long platformHeadsId, Date removeDate) {
		baseMapper.update(null,
				new LambdaUpdateWrapper<MdmPlatformHeadsHistory>()
						.set(MdmPlatformHeadsHistory::getIsDelete, 1)
						.eq(MdmPlatformHeadsHistory::getIsDelete, 0)
						.eq(MdmPlatformHeadsHistory::getMdmPlatformHeadsId, platformHeadsId)
						// 只删除在该时间及之前创建的记录
						.le(MdmPlatformHeadsHistory::getCreateTime, removeDate)
		);
	}

	@Override
	public List<MdmPlatformHeadsHistory> listByRcName(String rcName) {
		return this.baseMapper.selectList(new QueryWrapper<MdmPlatformHeadsHistory>()
				.lambda()
				.eq(MdmPlatformHeadsHistory::getIsDelete, 0)
				.eq(MdmPlatformHeadsHistory::getRcName, rcName)
		);
	}

	@Override
	public List<MdmPlatformHeadsVO> listByRcNameAndPlatformId(String rcName, Long platformId) {
		return this.baseMapper.listByRcNameAndPlatformId(rcName, platformId);
	}

	@Override
	public List<MdmPlatformHeadsVO> listByPlatformHeadsDTO(MdmPlatformHeadsDTO dto) {
		return this.baseMapper.listByPlatformHeadsDTO(dto);
	}
}
