/*
 * Keeps the set of line-level departments linked to one cause department in step with a submitted
 * list. saveOrUpdateLineLevelDept first checks the submission, then compares the submitted codes
 * with the stored rows. The submitted list becomes the additions, and the stored codes left over
 * become the removals. Nothing is written unless the checks found no errors, and the result
 * reports counts plus the error maps built by putErrorMessage. queryByCauseDeptId is a plain
 * lookup of the stored links for one cause department id.
 */
package com.valsalin.mdm.service.business.causedept;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.BasicsBatchVO;
import com.valsalin.mdm.dao.repository.causedept.CauseDeptService;
import com.valsalin.mdm.dao.repository.causedept.LineLevelDeptService;
import com.valsalin.mdm.model.dto.causedept.LineLevelDeptDTO;
import com.valsalin.mdm.model.entity.causedept.CauseDept;
import com.valsalin.mdm.model.entity.causedept.LineLevelDept;
import com.valsalin.mdm.service.enums.IsCauseDeptEnum;
import com.valsalin.mdm.service.util.BeanConvertUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LineLevelDeptBiz {

    @Autowired
    private LineLevelDeptService lineLevelDeptService;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;
    @Autowired
    private CauseDeptService causeDeptService;

    /**
     * Changes the caller's newList: entries whose codes are already stored for this cause
     * department are removed, so after the call it holds only additions. A causeDept without an id
     * gets a fresh one, and that id is the one returned in the result.
     */
    public BasicsBatchVO saveOrUpdateLineLevelDept(CauseDept causeDept, List<LineLevelDeptDTO> newList) {
        List<Map<String, Object>> errorMessageList = new LinkedList<>();
        // Distinct codes are taken before newList is trimmed, so the conflict query below sees
        // every submitted code.
        List<String> newLineLevelDeptCodeList = newList.stream().map(LineLevelDeptDTO::getLineLevelDeptCode).distinct().collect(Collectors.toList());
        // Runs only when isCauseDept equals 1. Each submitted entry gets at most one error,
        // because the break stops at the first returned row with the same code; that row's cause
        // department name goes into the message.
        if (CollectionUtils.isNotEmpty(newList) && causeDept.getIsCauseDept().equals(1)) {
            List<LineLevelDeptDTO> lineLevelDeptList = lineLevelDeptService.queryCondition(newLineLevelDeptCodeList, causeDept.getId());
            if (CollectionUtils.isNotEmpty(lineLevelDeptList)) {
                for (LineLevelDeptDTO lineLevelDeptDTO : newList) {
                    for (LineLevelDeptDTO lineLevelDept : lineLevelDeptList) {
                        if (StringUtils.equals(lineLevelDeptDTO.getLineLevelDeptCode(), lineLevelDept.getLineLevelDeptCode())) {
                            String content = StrUtil.format("所选线级部门【{}】引用失败", lineLevelDeptDTO.getLineLevelDeptName());
                            String message = StrUtil.format("所选线级部门【{}】已被事业部【{}】引用，无法再被当前事业部引用", lineLevelDeptDTO.getLineLevelDeptName(), lineLevelDept.getMdmCauseDeptName());
                            putErrorMessage(errorMessageList, content, message);
                            break;
                        }
                    }
                }
            }
        }

        // Stays null for a new cause department, so the service receives null removals and the
        // returned total counts only additions.
        List<String> oldLineLevelDeptCodeList = null;
        List<LineLevelDept> lineLevelDepts;
        if (ObjectUtils.isNotEmpty(causeDept.getId())) {
            lineLevelDepts = lineLevelDeptService.list(new QueryWrapper<LineLevelDept>().lambda().eq(LineLevelDept::getMdmCauseDeptId, causeDept.getId()));
            List<LineLevelDeptDTO> oldList = BeanConvertUtil.convertList(lineLevelDepts, LineLevelDeptDTO.class);
            oldLineLevelDeptCodeList = oldList.stream().map(LineLevelDeptDTO::getLineLevelDeptCode).collect(Collectors.toList());
            // What is left are stored codes missing from the submission, that is, the ones to
            // unlink. Example: stored [A, B] and submitted [B, C] leave [A].
            oldLineLevelDeptCodeList.removeAll(newLineLevelDeptCodeList);
            //同一事业部下，无子级别只能删除关联的线级部门，有子级别不可删除
            if (causeDept.getIsCauseDept().equals(IsCauseDeptEnum.YES.getCode())) {
                //子部门已关联的线级部门
                Map<String, String> lineLevelDeptMap = causeDeptService.list(new QueryWrapper<CauseDept>()
                        .lambda().eq(CauseDept::getParentId, causeDept.getId())
                        .isNotNull(CauseDept::getLineLevelDeptCode).isNotNull(CauseDept::getLineLevelDeptName)
                        .ne(CauseDept::getLineLevelDeptCode, "").ne(CauseDept::getLineLevelDeptName, "")
                ).stream().distinct().collect(Collectors.toMap(CauseDept::getLineLevelDeptCode, CauseDept::getLineLevelDeptName, (v1, v2) -> v1));

                // A removed code that a child department (parentId equal to this id) still names
                // becomes an error. Child rows with a null or empty code or name were filtered
                // out, and duplicate codes keep the first name.
                if (CollectionUtils.isNotEmpty(oldLineLevelDeptCodeList) && ObjectUtils.isNotEmpty(lineLevelDeptMap)) {
                    for (String oldLineLevelDeptCode : oldLineLevelDeptCodeList) {
                        String lineLevelDept = lineLevelDeptMap.get(oldLineLevelDeptCode);
                        if (ObjectUtils.isNotEmpty(lineLevelDept)) {
                            String content = StrUtil.format("线级部门【{}】删除失败", lineLevelDept);
                            String message = StrUtil.format("【{}】已关联子部门，不可删除！", lineLevelDept);
                            putErrorMessage(errorMessageList, content, message);
                        }
                    }
                }
            }
            //需要新增的线级部门
            if (CollectionUtils.isNotEmpty(newList) && CollectionUtils.isNotEmpty(oldList)) {
                // Drops submitted entries that are already stored, so with stored [A, B] and
                // submitted [B, C] only C stays for insertion.
                for (Iterator<LineLevelDeptDTO> iterator = newList.iterator(); iterator.hasNext() && CollectionUtils.isNotEmpty(oldList); ) {
                    LineLevelDeptDTO newLineLevelDept = iterator.next();
                    for (LineLevelDeptDTO oldLineLevelDept : oldList) {
                        if (StringUtils.equals(newLineLevelDept.getLineLevelDeptCode(), oldLineLevelDept.getLineLevelDeptCode())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        } else {
            causeDept.setId(idSequenceGenerator.generateId(CauseDept.class));
        }
        List<LineLevelDept> lineLevelDeptList = BeanConvertUtil.convertList(newList, LineLevelDept.class);
        if (CollectionUtils.isNotEmpty(lineLevelDeptList)) {
            // Each remaining entry becomes a new row with a fresh id, base system values and the
            // link to the cause department id, including an id generated just above.
            for (LineLevelDept lineLevelDept : lineLevelDeptList) {
                lineLevelDept.setId(idSequenceGenerator.generateId(LineLevelDept.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(lineLevelDept);
                lineLevelDept.setMdmCauseDeptId(causeDept.getId());
            }
        }
        // Any error from either check blocks the whole save, but the counts are still returned.
        if (CollectionUtils.isEmpty(errorMessageList)) {
            lineLevelDeptService.saveOrUpdateLineLevelDept(causeDept, lineLevelDeptList, oldLineLevelDeptCodeList);
        }
        // Total is additions plus removals. In the [A, B] to [B, C] example that is 1 + 1 = 2,
        // with the error count alongside.
        return new BasicsBatchVO(Collections.emptyList(), errorMessageList, causeDept.getId(),
                newList.size() + (Objects.nonNull(oldLineLevelDeptCodeList) ? oldLineLevelDeptCodeList.size() : 0),
                errorMessageList.size(), "", "", "");
    }

    public List<LineLevelDept> queryByCauseDeptId(LineLevelDeptDTO dto) {
        return lineLevelDeptService.list(new QueryWrapper<LineLevelDept>().lambda().eq(LineLevelDept::getMdmCauseDeptId, dto.getMdmCauseDeptId()));
    }

    /**
     * Each error is a map with content as a short title and message as the detail.
     */
    private void putErrorMessage(List<Map<String, Object>> errorMessageList, String content, String message) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("content", content);
        stringObjectHashMap.put("message", message);
        errorMessageList.add(stringObjectHashMap);
    }
}
