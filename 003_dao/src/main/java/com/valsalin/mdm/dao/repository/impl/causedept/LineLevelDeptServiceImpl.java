/*
 * Stores a CauseDept together with its direct-superior department rows in one transaction: the
 * department is saved or updated, the new superior rows are batch inserted, and rows whose codes
 * were removed are deleted for that department only. Two read helpers query these rows, one
 * through the mapper and one by a list of codes.
 */
package com.valsalin.mdm.dao.repository.impl.causedept;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.dao.mapper.mysql.causedept.LineLevelDeptMapper;
import com.valsalin.mdm.dao.repository.causedept.CauseDeptService;
import com.valsalin.mdm.dao.repository.causedept.LineLevelDeptService;
import com.valsalin.mdm.model.dto.causedept.LineLevelDeptDTO;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.model.entity.causedept.LineLevelDept;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 设置直属上级信息表 服务实现类
 * </p>
 */
@Service
public class LineLevelDeptServiceImpl extends ServiceImpl<LineLevelDeptMapper, LineLevelDept> implements LineLevelDeptService {

    /**
     * Used to save the parent CauseDept inside the same transaction as its superior rows.
     */
    @Autowired
    private CauseDeptService causeDeptService;

    /**
     * rollbackFor Exception also rolls back on checked exceptions, so a failure in the insert or
     * delete undoes the department save. The department is saved first so that its id is set
     * before the delete step filters on it.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdateLineLevelDept(CauseDept causeDept, List<LineLevelDept> lineLevelDeptList, List<String> oldLineLevelDeptCodeList) {

        /** 保存更新归属部门 */
        causeDeptService.saveOrUpdate(causeDept);

        /** 保存设置直属上级信息 */
        if (CollectionUtils.isNotEmpty(lineLevelDeptList)) {
            // Skipped when the list is null or empty, so an update may change only the department
            // or only remove rows.
            this.saveBatch(lineLevelDeptList);
        }

        /** 删除去掉的设置直属上级部门信息 */
        if (CollectionUtils.isNotEmpty(oldLineLevelDeptCodeList)) {
            // The delete is limited to this department's id, so rows with the same codes under
            // other departments are kept.
            this.remove(new QueryWrapper<LineLevelDept>().lambda()
                    .eq(LineLevelDept::getMdmCauseDeptId, causeDept.getId())
                    .in(LineLevelDept::getLineLevelDeptCode, oldLineLevelDeptCodeList));
        }
    }

    @Override
    public List<LineLevelDeptDTO> queryCondition(List<String> lineLevelDeptCodeList, Long mdmCauseDeptId) {
        return this.baseMapper.queryCondition(lineLevelDeptCodeList, mdmCauseDeptId);
    }

    @Override
    public List<LineLevelDept> queryByCodes(List<String> lineLevelDeptCodes) {
        LambdaQueryWrapper<LineLevelDept> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(LineLevelDept::getLineLevelDeptCode,lineLevelDeptCodes);
        return this.list(wrapper);
    }
}
