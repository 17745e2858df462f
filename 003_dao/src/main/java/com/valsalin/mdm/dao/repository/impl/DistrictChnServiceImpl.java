/*
 * Reads the Chinese district table through MyBatis-Plus: the query methods build lambda wrappers
 * on DistrictChn columns and pass them to the inherited getOne and list helpers or to baseMapper.
 * Several lookups keep only rows with is_delete 0 and status 2, while the by-level methods filter
 * on status and level alone and turn the rows into maps keyed by id or name. getDistrictChn hands
 * its optional nickname clause to buildDeptIdsSql, which appends parameterised FIND_IN_SET terms
 * to the wrapper it receives.
 */
package com.valsalin.mdm.dao.repository.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.mdm.api.model.vo.districtChn.DistrictChnVO;
import com.valsalin.mdm.dao.mapper.mysql.DistrictChnMapper;
import com.valsalin.mdm.dao.repository.DistrictChnService;
import com.valsalin.mdm.model.entity.DistrictChn;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 中文地址表 服务实现类
 * </p>
 *
 */
@Service
public class DistrictChnServiceImpl extends ServiceImpl<DistrictChnMapper, DistrictChn> implements DistrictChnService {
    /**
     * Matches the code among rows with is_delete 0, ignoring status; passing false to getOne
     * returns the first row instead of throwing when several rows share the code, and null when
     * none match.
     */
    @Override
    public DistrictChn getByCode(String code) {
        return this.getOne(
                Wrappers.<DistrictChn>lambdaQuery()
                        .eq(DistrictChn::getCode, code)
                        .eq(DistrictChn::getIsDelete, 0)
                , false);
    }

    /**
     * When pid is null the parent condition is dropped, so every row with is_delete 0 and status 2
     * comes back.
     */
    @Override
    public List<DistrictChn> findByPid(Long pid) {
        LambdaQueryWrapper<DistrictChn> districtCheckQueryWrapper = Wrappers.lambdaQuery();
        districtCheckQueryWrapper.eq(DistrictChn::getIsDelete, 0);
        districtCheckQueryWrapper.eq(DistrictChn::getStatus, 2);
        districtCheckQueryWrapper.eq(null != pid, DistrictChn::getPid, pid);
        return baseMapper.selectList(districtCheckQueryWrapper);
    }

    /**
     * Name is always compared and level only when given; selectOne raises an exception when more
     * than one row matches, for example a name repeated at one level.
     */
    @Override
    public DistrictChn getByNameAndLevel(String name, Integer level) {
        LambdaQueryWrapper<DistrictChn> districtCheckQueryWrapper = Wrappers.lambdaQuery();
        districtCheckQueryWrapper.eq(DistrictChn::getIsDelete, 0);
        districtCheckQueryWrapper.eq(DistrictChn::getStatus, 2);
        districtCheckQueryWrapper.eq(DistrictChn::getName, name);
        districtCheckQueryWrapper.eq(null != level, DistrictChn::getLevel, level);
        return baseMapper.selectOne(districtCheckQueryWrapper);
    }

    /**
     * pid is compared even when null, and SQL equality with NULL matches no row, so a null pid
     * returns null.
     */
    @Override
    public DistrictChn getByNameAndLevelAndParentId(String name, Integer level, Long pid) {
        LambdaQueryWrapper<DistrictChn> districtCheckQueryWrapper = Wrappers.lambdaQuery();
        districtCheckQueryWrapper.eq(DistrictChn::getIsDelete, 0);
        districtCheckQueryWrapper.eq(DistrictChn::getStatus, 2);
        districtCheckQueryWrapper.eq(DistrictChn::getName, name);
        districtCheckQueryWrapper.eq(DistrictChn::getPid, pid);
        districtCheckQueryWrapper.eq(null != level, DistrictChn::getLevel, level);
        return baseMapper.selectOne(districtCheckQueryWrapper);
    }

    /**
     * Filters only on status and level, so is_delete is not checked; Collectors.toMap without a
     * merge function throws on a repeated id or a null name.
     */
    @Override
    public Map<Long, String> selectDistrictNameByLevel(Integer level) {
        List<DistrictChn> districtChns = this.list(new QueryWrapper<DistrictChn>().lambda()
                .eq(DistrictChn::getStatus, 2)
                .eq(DistrictChn::getLevel, level));

        return districtChns.stream().collect(Collectors.toMap(DistrictChn::getId, DistrictChn::getName));
    }

    @Override
    public Map<Long, DistrictChnVO> selectDistrictByLevel(Integer level) {
        List<DistrictChn> districtChns = this.list(new QueryWrapper<DistrictChn>().lambda()
                .eq(DistrictChn::getStatus, 2)
                .eq(DistrictChn::getLevel, level));
        // BeanUtil copies same-named properties into a new VO; the merge function keeps the first
        // VO if an id repeats.
        return districtChns.stream().collect(Collectors.toMap(DistrictChn::getId, v -> {
            DistrictChnVO districtChnVO = new DistrictChnVO();
            BeanUtil.copyProperties(v, districtChnVO);
            return districtChnVO;
        }, (v1, v2) -> v1));
    }


    @Override
    public Map<Long, Long> selectPidByLevel(Integer level) {
        List<DistrictChn> districtChns = this.list(Wrappers.<DistrictChn>lambdaQuery()
                .eq(DistrictChn::getStatus, 2)
                .eq(DistrictChn::getLevel, level));

        // A row with a null pid makes toMap throw, because the collector cannot store null values.
        return districtChns.stream().collect(Collectors.toMap(DistrictChn::getId, DistrictChn::getPid));
    }

    @Override
    public List<DistrictChn> processOldData() {
        return baseMapper.processOldData();
    }

    @Override
    public List<DistrictChn> getDistrictChnList(String address, List<Long> status) {
        // and(...) wraps the address test in parentheses, giving (name = address OR parent_address
        // LIKE '%address%'), so the OR cannot escape the is_delete and status conditions.
        List<DistrictChn> districtCheckList = this.list(new QueryWrapper<DistrictChn>().lambda()
                .eq(DistrictChn::getIsDelete, 0)
                .in(CollectionUtils.isNotEmpty(status), DistrictChn::getStatus, status)
                .and(StringUtils.isNotEmpty(address), wrapper -> wrapper.eq(DistrictChn::getName, address)
                        .or().like(DistrictChn::getParentAddress, address)
                ));
        return districtCheckList;
    }

    @Override
    public DistrictChn getDistrictChn(Long pid, Integer level, String name, Long id, List<String> nicknames) {
        // pid and level are always compared, name only when not blank, and the given id is
        // excluded; for nicknames [a, b] it adds AND (FIND_IN_SET(a, nickname) OR FIND_IN_SET(b,
        // nickname)).
        return this.getOne(new QueryWrapper<DistrictChn>().lambda()
                .eq(DistrictChn::getPid, pid)
                .eq(DistrictChn::getLevel, level)
                .eq(StringUtils.isNotBlank(name), DistrictChn::getName, name)
                .ne(ObjectUtils.isNotEmpty(id), DistrictChn::getId, id)
                .and(CollectionUtils.isNotEmpty(nicknames), qw -> {
                    this.buildDeptIdsSql(nicknames, qw);
                }), false);
    }


    @Override
    public String getByIds(Long id) {
        return baseMapper.getByIds(id);
    }

    @Override
    public boolean checkCodeIsExit(String code, Long id) {
        // A blank code returns false without querying; otherwise any other active row with the
        // code counts.
        if (StringUtils.isBlank(code)) {
            return false;
        }
        // LIMIT 1 keeps selectOne from failing when several rows share the code, since only
        // existence matters.
        DistrictChn dictData = baseMapper.selectOne(new QueryWrapper<DistrictChn>()
                .lambda()
                .eq(DistrictChn::getIsDelete, 0)
                .eq(DistrictChn::getCode, code)
                .eq(DistrictChn::getStatus, 2)
                .ne(Objects.nonNull(id), DistrictChn::getId, id)
                .last("LIMIT 1"));

        return null != dictData;
    }


    @Override
    public  Map<String, DistrictChnVO> selectDistrictByLevelToNameKey(Integer level) {
        List<DistrictChn> districtChns = this.list(new QueryWrapper<DistrictChn>().lambda()
                .eq(DistrictChn::getStatus, 2)
                .eq(DistrictChn::getLevel, level));
        // Keys by name, so two districts with one name at a level collapse to the first one
        // listed.
        return districtChns.stream().collect(Collectors.toMap(DistrictChn::getName,  v -> {
            DistrictChnVO districtChnVO = new DistrictChnVO();
            BeanUtil.copyProperties(v, districtChnVO);
            return districtChnVO;
        }, (v1, v2) -> v1));
    }


    /**
     * Matches any of the given nicknames against the comma-separated nickname column.
     */
    private void buildDeptIdsSql(List<String> nicknames, LambdaQueryWrapper<DistrictChn> qw) {
        // For three nicknames this builds FIND_IN_SET({0}, nickname) OR FIND_IN_SET({1}, nickname)
        // OR FIND_IN_SET({2}, nickname), with OR only between terms.
        StringBuilder sb = new StringBuilder();
        if (CollectionUtils.isNotEmpty(nicknames)) {
            boolean flag = false;
            int index = 0;
            for (String nickname : nicknames) {
                if (flag) {
                    sb.append(" OR ");
                }
                String sql = " FIND_IN_SET({" + index + "}, nickname) ";
                sb.append(sql);
                flag = true;
                index++;
            }
        }
        if (StringUtils.isNotBlank(sb)) {
            // apply binds each {index} placeholder to the array element at that index as a query
            // parameter, so the array order must follow the loop order.
            qw.apply(sb.toString(), nicknames.toArray());
        }
    }

}
