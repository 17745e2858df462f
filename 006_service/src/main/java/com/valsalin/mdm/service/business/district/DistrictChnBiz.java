/*
 * Serves an administrative district hierarchy of province, city, area and lower levels. It offers
 * lookups by id, code, name and level, builds district trees, and creates, updates, enables,
 * disables and deletes districts. Writes go through DistrictChnService and
 * DistrictChnPlatformService, with audit fields stamped by BaseDaoInitialService. The save,
 * status-change and delete paths call deleteRedis, which reads district names from the database,
 * so eviction must run while the rows can still be read. Per-platform code and name mappings are
 * resolved by queryDistrictInfoByCodes, and a system config value decides which platforms need
 * mappings for level-3 rows. queryExpressInfo passes free shipping text to the Alibaba Cloud
 * address-purification SDK and turns the replies into contact fields and district codes.
 */
package com.valsalin.mdm.service.business.district;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.address_purification.model.v20191118.ExtractAddressRequest;
import com.aliyuncs.address_purification.model.v20191118.ExtractAddressResponse;
import com.aliyuncs.address_purification.model.v20191118.ExtractNameRequest;
import com.aliyuncs.address_purification.model.v20191118.ExtractNameResponse;
import com.aliyuncs.address_purification.model.v20191118.ExtractPhoneRequest;
import com.aliyuncs.address_purification.model.v20191118.ExtractPhoneResponse;
import com.aliyuncs.address_purification.model.v20191118.GetAddressDivisionCodeRequest;
import com.aliyuncs.address_purification.model.v20191118.GetAddressDivisionCodeResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.profile.DefaultProfile;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Lists;
import com.valsalin.dynamicform.api.impl.BaseDynamicTableApiImpl;
import com.valsalin.dynamicform.model.request.QueryDynamicFormDataRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.bizlog.entity.InnerLog;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.model.PageResponse;
import com.valsalin.framework.model.search.CommonSearchRequest;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.mdm.api.model.vo.districtChn.DistrictChnVO;
import com.valsalin.mdm.api.model.vo.districtChn.LogisticsVO;
import com.valsalin.mdm.api.model.vo.systemconfig.SystemConfigVO;
import com.valsalin.mdm.common.BllRedisKeyResources;
import com.valsalin.mdm.dao.redis.RedisConfig;
import com.valsalin.mdm.dao.repository.DistrictChnPlatformService;
import com.valsalin.mdm.dao.repository.DistrictChnService;
import com.valsalin.mdm.dao.repository.MdmPlatformService;
import com.valsalin.mdm.model.dto.district.DistrictChnPlatformSaveDTO;
import com.valsalin.mdm.model.dto.district.DistrictDTO;
import com.valsalin.mdm.model.dto.district.DistrictQueryDTO;
import com.valsalin.mdm.model.dto.systemconfig.SystemConfigDTO;
import com.valsalin.mdm.model.entity.DistrictChn;
import com.valsalin.mdm.model.entity.DistrictChnPlatform;
import com.valsalin.mdm.model.entity.MdmPlatform;
import com.valsalin.mdm.service.business.systemconfig.SystemConfigBiz;
import com.valsalin.mdm.service.config.AddressConfig;
import com.valsalin.mdm.service.enums.IsDeleteEnum;
import com.valsalin.mdm.service.enums.StatusEnum;
import com.valsalin.ps.model.dto.enums.StatusEnums;
import com.valsalin.mdm.service.enums.address.AddressLevelEnums;
import com.valsalin.mdm.service.util.BeanConvertUtil;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * (DistrictChn)表服务实现类
 */
@Service
public class DistrictChnBiz {
    private static final Logger log = LoggerFactory.getLogger(DistrictChnBiz.class);
    @Autowired
    private DistrictChnService districtChnService;
    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private AddressConfig addressConfig;
    @Autowired
    private IdSequenceGenerator idSequenceGenerator;
    @Autowired
    private BaseDynamicTableApiImpl baseDynamicTableApiImpl;
    @Autowired
    private RedisConfig redisConfig;
    @Autowired
    private DistrictChnPlatformService districtChnPlatformService;
    @Autowired
    private MdmPlatformService mdmPlatformService;

    @Resource
    private DistrictChnImportHandler districtChnImportHandler;

    /**
     * Supplies the MATCH_TOWN_ADDRESS_PLATFORM_CODES setting that needMatchPlatformTown reads.
     */
    @Autowired
    private SystemConfigBiz systemConfigBiz;


    /**
     * Delegates to the repository. queryList passes a null pid here, and the repository alone
     * decides which rows that returns.
     */
    public List<DistrictChn> findByPid(Long pid) {
        return districtChnService.findByPid(pid);
    }

    /**
     * Returns null when the id matches no row. Otherwise it copies the row and builds nicknameList
     * from the stored comma-separated aliases with the name appended last.
     */
    public DistrictChnVO queryDistinctDetail(DistrictQueryDTO dto) {
        DistrictChn districtChn = districtChnService.getById(dto.getId());
        if (Objects.nonNull(districtChn)) {
            DistrictChnVO districtChnVO = BeanUtil.copyProperties(districtChn, DistrictChnVO.class);
            if (StringUtils.isBlank(districtChnVO.getNickname())) {
                // With no aliases, the list holds only the name, so callers always get at least
                // one entry.
                districtChnVO.setNicknameList(CollUtil.newLinkedList(districtChnVO.getName()));
            } else {
                // Example: nickname "a,b" and name "N" give [a, b, N].
                List<String> nicknameList = CollUtil.newLinkedList(districtChnVO.getNickname().split(","));
                nicknameList.add(districtChnVO.getName());
                districtChnVO.setNicknameList(nicknameList);
            }
            return districtChnVO;
        }
        return null;
    }

    /**
     * Issues one repository query per level and keys each inner map by that level's code string
     * from AddressLevelEnums. Callers then look up a level with the same code they would pass to
     * the repository.
     */
    public Map<String, Map<Long, String>> selectDistrictNameByGrade() {
        Map<Long, String> provinceName = districtChnService.selectDistrictNameByLevel(Integer.valueOf(AddressLevelEnums.PROVINCE.getCode()));
        Map<Long, String> cityName = districtChnService.selectDistrictNameByLevel(Integer.valueOf(AddressLevelEnums.CITY.getCode()));
        Map<Long, String> areaName = districtChnService.selectDistrictNameByLevel(Integer.valueOf(AddressLevelEnums.AREA.getCode()));
        Map<String, Map<Long, String>> districtNameMap = new HashMap<>();
        districtNameMap.put(AddressLevelEnums.PROVINCE.getCode(), provinceName);
        districtNameMap.put(AddressLevelEnums.CITY.getCode(), cityName);
        districtNameMap.put(AddressLevelEnums.AREA.getCode(), areaName);

        return districtNameMap;

    }

    /**
     * Same three-query layout as selectDistrictNameByGrade, but each inner map holds full VOs
     * instead of names.
     */
    public Map<String, Map<Long, DistrictChnVO>> selectDistrictByGrade() {
        Map<Long, DistrictChnVO> provinceName = districtChnService.selectDistrictByLevel(Integer.valueOf(AddressLevelEnums.PROVINCE.getCode()));
        Map<Long, DistrictChnVO> cityName = districtChnService.selectDistrictByLevel(Integer.valueOf(AddressLevelEnums.CITY.getCode()));
        Map<Long, DistrictChnVO> areaName = districtChnService.selectDistrictByLevel(Integer.valueOf(AddressLevelEnums.AREA.getCode()));
        Map<String, Map<Long, DistrictChnVO>> districtNameMap = new HashMap<>();
        districtNameMap.put(AddressLevelEnums.PROVINCE.getCode(), provinceName);
        districtNameMap.put(AddressLevelEnums.CITY.getCode(), cityName);
        districtNameMap.put(AddressLevelEnums.AREA.getCode(), areaName);

        return districtNameMap;

    }


    /**
     * Keyed by level code like the two methods above. Each inner map is exactly what
     * selectPidByLevel returns for that level.
     */
    public Map<String, Map<Long, Long>> selectDistrictIdByLevel() {
        Map<Long, Long> provinceID = districtChnService.selectPidByLevel(Integer.valueOf(AddressLevelEnums.PROVINCE.getCode()));
        Map<Long, Long> cityID = districtChnService.selectPidByLevel(Integer.valueOf(AddressLevelEnums.CITY.getCode()));
        Map<Long, Long> areaID = districtChnService.selectPidByLevel(Integer.valueOf(AddressLevelEnums.AREA.getCode()));
        Map<String, Map<Long, Long>> districtNameMap = new HashMap<>();
        districtNameMap.put(AddressLevelEnums.PROVINCE.getCode(), provinceID);
        districtNameMap.put(AddressLevelEnums.CITY.getCode(), cityID);
        districtNameMap.put(AddressLevelEnums.AREA.getCode(), areaID);
        return districtNameMap;

    }

    /**
     * 根据地址id 返回平台地址编码
     *
     * @param dto
     * @return
     */
    public Map<Long, DistrictChnVO> queryDistrictInfoByCodes(DistrictQueryDTO dto) {
        // An empty or null id list yields null, not an empty map, so callers must null-check.
        if (CollUtil.isEmpty(dto.getIds())) {
            return null;
        }
        List<DistrictChn> list = districtChnService.list(Wrappers.lambdaQuery(DistrictChn.class).in(DistrictChn::getId, dto.getIds()));
        // Stays null when no platform code is given, which sends every row down the plain branch
        // where the district's own code and name become thirdCode and thirdName.
        MdmPlatform mdmPlatform = null;
        if (StrUtil.isNotBlank(dto.getPlatformCode())) {
            mdmPlatform = mdmPlatformService.getByCode(dto.getPlatformCode());
            // Spring's Assert throws IllegalArgumentException with this message, so an unknown
            // platform code aborts before any mapping is read.
            Assert.notNull(mdmPlatform, CharSequenceUtil.format("平台编码:[{}]未维护平台信息！", dto.getPlatformCode()));
        }
        // Collects one message per district that lacks an enabled mapping, so a single failure at
        // the end reports all of them together.
        StringBuffer sb = new StringBuffer();
        // Computed once before the loop because it reads system config and does not depend on the
        // district.
        boolean matchPlatformTown = needMatchPlatformTown(mdmPlatform);
        List<DistrictChnVO> voList = new ArrayList<>();
        for (DistrictChn districtChn : list) {
            DistrictChnVO districtChnVO = new DistrictChnVO();
            BeanUtil.copyProperties(districtChn, districtChnVO);
            voList.add(districtChnVO);
            // 是否维护平台地址
            if (mdmPlatform == null || !Objects.equals(mdmPlatform.getMaintenancePlatformAddress(), IsDeleteEnum.ENABLE.getCode())) {
                districtChnVO.setThirdCode(districtChn.getCode());
                districtChnVO.setThirdName(districtChn.getName());
            } else {
                // 是否匹配平台乡镇地址
                if (districtChn.getLevel() != null && districtChn.getLevel() == 3
                    && !matchPlatformTown) {
                    // Level-3 rows fall back to the district's own code and name when the platform
                    // is not configured for level-3 matching, so no mapping row is needed for
                    // them.
                    districtChnVO.setThirdCode(districtChn.getCode());
                    districtChnVO.setThirdName(districtChn.getName());
                } else {
                    // 查询平台地址信息
                    DistrictChnPlatform districtChnPlatform = districtChnPlatformService.getByPlatformIdAndDistrictChnId(mdmPlatform.getId(), districtChn.getId());
                    // Only an enabled mapping is used. A disabled mapping counts as missing and
                    // produces an error message.
                    if (Objects.nonNull(districtChnPlatform) && StatusEnums.ENABLED.getCode().equals(districtChnPlatform.getStatus())) {
                        districtChnVO.setThirdCode(districtChnPlatform.getCode());
                        districtChnVO.setThirdName(districtChnPlatform.getName());
                    } else {
                        // The VO stays in voList with empty third fields, but the assertion below
                        // throws before the map is returned.
                        sb.append("平台:[")
                            .append(mdmPlatform.getName()).append("]未查询到地址[")
                            .append(districtChn.getName())
                            .append("]映射信息，请确认是否维护！");
                    }
                }
            }
        }
        // Throws IllegalArgumentException with the concatenated messages when any mapping was
        // missing. An empty buffer passes.
        Assert.isTrue(sb.length() == 0, sb.toString());
        // Ids come from an IN query on the primary key, so keys are distinct. The merge function,
        // which keeps the later entry, only guards toMap against a duplicate-key exception.
        return voList.stream().collect(Collectors.toMap(DistrictChnVO::getId, Function.identity(), (v1, v2) -> v2));
    }

    // 是否匹配平台乡镇地址
    private boolean needMatchPlatformTown(MdmPlatform mdmPlatform) {
        // A null platform or a blank code means no level-3 matching.
        if (mdmPlatform == null || StringUtils.isBlank(mdmPlatform.getCode())) {
            return false;
        }
        // 是否维护平台地址维护
        if (!Objects.equals(mdmPlatform.getMaintenancePlatformAddress(), IsDeleteEnum.ENABLE.getCode())) {
            // Platforms that do not maintain their own addresses never need level-3 mappings,
            // whatever the config says.
            return false;
        }
        // 是否乡镇街道需要匹配平台
        SystemConfigDTO systemConfigDTO = new SystemConfigDTO();
        systemConfigDTO.setKeyCode("MATCH_TOWN_ADDRESS_PLATFORM_CODES");
        SystemConfigVO systemConfigVO = systemConfigBiz.queryBySystemConfigKeyCode(systemConfigDTO);
        // With the config missing or blank, only the built-in code "JD" matches, compared
        // case-insensitively.
        if (systemConfigVO == null || StringUtils.isBlank(systemConfigVO.getValue())) {
            //京东默认需要匹配平台乡镇
            return StringUtils.equalsIgnoreCase(mdmPlatform.getCode(), "JD");
        }
        // The value is split on commas with no trimming. For example, "JD, TB" yields " TB", which
        // does not match "TB".
        String[] split = systemConfigVO.getValue().split(",");
        for (int i = 0; i < split.length; i++) {
            if (StringUtils.equalsIgnoreCase(split[i], mdmPlatform.getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询目录,树形结构
     *
     * @param dto 查询condition
     * @return 树形地址列表
     */
    public List<DistrictChnVO> queryTreeList(DistrictDTO dto) {
        // A null dto leaves every filter field null, so both conditions below are skipped and all
        // rows are loaded.
        DistrictChn districtChn = new DistrictChn();
        if (ObjectUtils.isNotEmpty(dto)) {
            BeanUtils.copyProperties(dto, districtChn);
        }
        // Status is an equality filter, while a given level is excluded, not selected. A row whose
        // parent is filtered out never hangs under pid 0 or under a loaded node, so it is absent
        // from the result.
        List<DistrictChn> districtChnList = districtChnService.list(
                new QueryWrapper<DistrictChn>().lambda().eq(ObjectUtils.isNotEmpty(districtChn.getStatus()), DistrictChn::getStatus, districtChn.getStatus())
                        .ne(ObjectUtils.isNotEmpty(districtChn.getLevel()), DistrictChn::getLevel, districtChn.getLevel())
        );
        List<DistrictChnVO> districtChnVOS = BeanConvertUtil.convertList(districtChnList, DistrictChnVO.class);
        // Roots are rows whose pid is 0.
        return treeDistrictChnList(0L, districtChnVOS);
    }

    /**
     * 循环嵌套泛型List
     *
     * @param rootParentId 根父节点id
     * @return
     */
    private List<DistrictChnVO> treeDistrictChnList(Long rootParentId, List<DistrictChnVO> districtChnVOList) {
        // Each call scans the whole list to find the children of rootParentId, then recurses into
        // each match. The work therefore grows with the number of nodes times the list size.
        List<DistrictChnVO> iteratorDepartmentList = new ArrayList<DistrictChnVO>();
        for (DistrictChnVO districtChnVO : districtChnVOList) {
            // Uses equals on the stored pid, so a Long compares by value and not by identity.
            if (districtChnVO.getPid().equals(rootParentId)) {
                List<DistrictChnVO> childAdminMenuList = treeDistrictChnList(districtChnVO.getId(), districtChnVOList);
                districtChnVO.setChildren(childAdminMenuList);
                iteratorDepartmentList.add(districtChnVO);
            }
        }
        return iteratorDepartmentList;
    }

    /**
     * 查询目录,树形结构
     *
     * @param dto
     * @return
     */
    public List<DistrictChnVO> queryTreeListV2(DistrictDTO dto) {
        DistrictChn districtChn = new DistrictChn();
        if (ObjectUtils.isNotEmpty(dto)) {
            BeanUtils.copyProperties(dto, districtChn);
        }
        // Like queryTreeList, but level 3 is always excluded as well. Children are found through a
        // pid map built once instead of by rescanning the list.
        List<DistrictChn> districtChnList = districtChnService.list(
                new QueryWrapper<DistrictChn>()
                        .lambda()
                        .eq(ObjectUtils.isNotEmpty(districtChn.getStatus()), DistrictChn::getStatus, districtChn.getStatus())
                        .ne(ObjectUtils.isNotEmpty(districtChn.getLevel()), DistrictChn::getLevel, districtChn.getLevel())
                        .ne(DistrictChn::getLevel, 3)
        );
        List<DistrictChnVO> districtChnVOS = BeanConvertUtil.convertList(districtChnList, DistrictChnVO.class);
        // One pass groups the VOs by pid, so each lookup during tree building is a single map
        // read.
        Map<Long, List<DistrictChnVO>> parentChildMap = createParentChildMap(districtChnVOS);
        return treeDistrictChnList(0L, parentChildMap);
    }

    /**
     * 创建父子级关联的Map
     *
     * @param districtChnVOList
     * @return
     */
    private Map<Long, List<DistrictChnVO>> createParentChildMap(List<DistrictChnVO> districtChnVOList) {
        Map<Long, List<DistrictChnVO>> map = new HashMap<>();
        for (DistrictChnVO districtChnVO : districtChnVOList) {
            // Rows keep their query order within each parent's list.
            map.computeIfAbsent(districtChnVO.getPid(), k -> new ArrayList<>()).add(districtChnVO);
        }
        return map;
    }

    /**
     * 循环嵌套泛型List
     *
     * @param rootParentId   根父节点id
     * @param parentChildMap 父子级关联Map
     * @return
     */
    private List<DistrictChnVO> treeDistrictChnList(Long rootParentId, Map<Long, List<DistrictChnVO>> parentChildMap) {
        // The returned lists are the map's own lists, so each VO's children field shares them.
        // Leaves get a fresh empty list instead of null.
        List<DistrictChnVO> children = parentChildMap.getOrDefault(rootParentId, new ArrayList<>());
        for (DistrictChnVO child : children) {
            child.setChildren(treeDistrictChnList(child.getId(), parentChildMap));
        }
        return children;
    }

    /**
     * 根据code查询省市区ID
     *
     * @param dto
     * @return
     */
    public Map<String, Long> queryByCodes(DistrictQueryDTO dto) {
        // Collectors.toMap throws IllegalStateException if two rows share a code. A code absent
        // from the table is simply missing from the map.
        return districtChnService.list(new QueryWrapper<DistrictChn>().lambda().in(DistrictChn::getCode, dto.getCodes()))
                .stream().collect(Collectors.toMap(DistrictChn::getCode, BaseDo::getId));
    }

    /**
     * 获取快递地址信息
     *
     * @param expressAdd 快递地址
     * @return
     */
    public LogisticsVO queryExpressInfo(String expressAdd) {
        // A new SDK client is built on each call from the configured region, access key and
        // secret. Nothing is cached between requests.
        DefaultProfile profile = DefaultProfile.getProfile(addressConfig.getRegionId(), addressConfig.getAccessKey(), addressConfig.getAccessKeySecret());
        IAcsClient client = new DefaultAcsClient(profile);
        LogisticsVO logisticsVO = new LogisticsVO();
        // Address, phone and name are each extracted from the raw text. The division lookup
        // further down is fed the extracted address, not the raw text.
        try {
            // 获取提取详细地址
            String address = getAddress(client, expressAdd);
            // 获取手机号
            String phone = getPhone(client, expressAdd);
            // 获取收货人
            String name = getName(client, expressAdd);
            // These fields are set before the division lookup, so a later failure still returns
            // them.
            logisticsVO.setAddress(address);
            logisticsVO.setPhone(phone);
            logisticsVO.setName(name);
            // 省市区
            Map<String, String> districtMap = getArea(client, address);
            // An empty map means the division service returned blank data or a non-OK status. The
            // VO then keeps only address, phone and name.
            if (CollUtil.isNotEmpty(districtMap)) {
                String areaName = districtMap.get("area_name");
                // Names are only split when the reply joins levels with ';'. A single-part name
                // sets no province, city or district.
                if (StringUtils.contains(areaName, ";")) {
                    // Example: "P;C;D" gives province P, city C and district D, and each is
                    // removed from the address text in turn.
                    String[] areaNames = StringUtils.split(areaName, ";");
                    if (areaNames != null) {
                        if (areaNames.length >= 1) {
                            logisticsVO.setProvince(areaNames[0]);
                            address = StringUtils.replace(address, logisticsVO.getProvince(), "");
                        }
                        if (areaNames.length >= 2) {
                            logisticsVO.setCity(areaNames[1]);
                            address = StringUtils.replace(address, logisticsVO.getCity(), "");
                        }
                    }

                    // The stripped address is written back only when all three levels were found.
                    // Otherwise the address set earlier stays.
                    if (areaNames != null && areaNames.length >= 3) {
                        logisticsVO.setDistrict(areaNames[2]);
                        address = StringUtils.replace(address, logisticsVO.getDistrict(), "");
                        // After the names are removed, a leading "市" can remain, and it is dropped
                        // here.
                        if (StringUtils.startsWith(address, "市")) {
                            address = StringUtils.substringAfter(address, "市");
                        }
                        logisticsVO.setAddress(address);
                    }
                }
                // area_code is independent of the name split above and can be set even when the
                // names were not.
                String areaCode = districtMap.get("area_code");

                List<String> areaCodes = new ArrayList<>();
                // Codes are derived only from a code of at least six characters, because the
                // substrings below need six.
                if (StringUtils.isNotBlank(areaCode) && areaCode.length() >= 6) {
                    // Example: area code "330106" gives province "330000", city "330100" and
                    // district "330106".
                    String provinceCode = StringUtils.substring(areaCode, 0, 2) + "0000";
                    if (StringUtils.isNotBlank(logisticsVO.getProvince())) {
                        logisticsVO.setProvinceCode(provinceCode);
                    }

                    // The city code goes through replaceCityCode. For "110105", the prefix
                    // "110100" becomes "110010".
                    String cityCode = StringUtils.substring(areaCode, 0, 4) + "00";
                    cityCode = replaceCityCode(cityCode);
                    if (StringUtils.isNotBlank(logisticsVO.getCity())) {
                        logisticsVO.setCityCode(cityCode);
                    }

                    String districtCode = StringUtils.substring(areaCode, 0, 6);
                    // The full returned code is always kept, even when no district name was found.
                    logisticsVO.setCode(areaCode);
                    if (StringUtils.isNotBlank(logisticsVO.getDistrict())) {
                        logisticsVO.setDistrictCode(districtCode);
                    }
                    // All three derived codes are queried even when the matching name was not set.
                    // Duplicate codes in the table make toMap throw, which the catch below
                    // absorbs.
                    areaCodes.add(provinceCode);
                    areaCodes.add(cityCode);
                    areaCodes.add(districtCode);

                    Map<String, Long> codeMap = districtChnService.list(new QueryWrapper<DistrictChn>().lambda().in(DistrictChn::getCode, areaCodes))
                            .stream().collect(Collectors.toMap(DistrictChn::getCode, BaseDo::getId));
                    logisticsVO.setCodeMap(codeMap);
                }
            }
        } catch (Exception ce) {
            // Any SDK, parsing or database failure is only logged. The caller receives whatever
            // fields were filled before it.
            log.error("DistrictChnBiz.getExpressInfo.ERROR", ce);

        }
        return logisticsVO;
    }

    /**
     * Maps four fixed city codes to fixed replacements. Every other code is returned unchanged.
     */
    public String replaceCityCode(String cityCode) {
        if (StringUtils.equals(cityCode, "110100")) {
            return "110010";
        }
        if (StringUtils.equals(cityCode, "120100")) {
            return "120010";
        }
        if (StringUtils.equals(cityCode, "310100")) {
            return "310010";
        }
        if (StringUtils.equals(cityCode, "500100")) {
            return "500010";
        }
        return cityCode;
    }

    /**
     * @Description 获取地址
     */
    private String getAddress(IAcsClient client, String address) throws ClientException {
        ExtractAddressRequest extractAddressRequest = new ExtractAddressRequest();
        // 必填参数
        extractAddressRequest.setServiceCode(addressConfig.getServiceCode());
        extractAddressRequest.setAppKey(addressConfig.getAppKey());
        extractAddressRequest.setText(address);
        // getAcsResponse throws ClientException on failure, and queryExpressInfo catches it.
        ExtractAddressResponse ac = client.getAcsResponse(extractAddressRequest);
        // The reply is a JSON string whose array under location_extract holds the candidates.
        return getContent(ac.getData(), "location_extract");
    }

    /**
     * @Description 获取手机号
     */
    private String getPhone(IAcsClient client, String address) throws ClientException {
        // Same request shape as getAddress, but the answer is read from phone_extract.
        ExtractPhoneRequest extractPhoneRequest = new ExtractPhoneRequest();
        extractPhoneRequest.setServiceCode(addressConfig.getServiceCode());
        extractPhoneRequest.setAppKey(addressConfig.getAppKey());
        extractPhoneRequest.setText(address);
        ExtractPhoneResponse ac = client.getAcsResponse(extractPhoneRequest);
        return getContent(ac.getData(), "phone_extract");
    }

    /**
     * @Description 获取收货人
     */
    private String getName(IAcsClient client, String address) throws ClientException {
        // Same request shape as getAddress, but the answer is read from person_extract.
        ExtractNameRequest extractNameRequest = new ExtractNameRequest();
        extractNameRequest.setServiceCode(addressConfig.getServiceCode());
        extractNameRequest.setAppKey(addressConfig.getAppKey());
        extractNameRequest.setText(address);
        ExtractNameResponse ac = client.getAcsResponse(extractNameRequest);
        return getContent(ac.getData(), "person_extract");
    }

    /**
     * @Description 获取省市区信息
     */
    private Map<String, String> getArea(IAcsClient client, String address) throws ClientException {
        GetAddressDivisionCodeRequest addressDivisionCodeRequest = new GetAddressDivisionCodeRequest();
        addressDivisionCodeRequest.setServiceCode(addressConfig.getServiceCode());
        addressDivisionCodeRequest.setAppKey(addressConfig.getAppKey());
        addressDivisionCodeRequest.setText(address);
        // The division reply is parsed by getDistrict into area_name and area_code.
        GetAddressDivisionCodeResponse ac = client.getAcsResponse(addressDivisionCodeRequest);
        addressDivisionCodeRequest.setText(address);
        return getDistrict(ac.getData());
    }

    /**
     * Returns the word of the first element in the array named keyExtract. When the string value
     * of division_info equals keyExtract, it returns that object's division_name instead. It
     * returns "" for a blank reply, a non-OK status or an empty array.
     */
    private String getContent(String res, String keyExtract) {
        if (StringUtils.isBlank(res)) {
            return "";
        }
        JSONObject resultObj = JSON.parseObject(res);
        // The status comparison ignores case, so "ok" and "OK" both pass.
        if (StringUtils.equalsIgnoreCase(resultObj.getString("status"), "OK")) {
            if (StringUtils.equalsIgnoreCase(resultObj.getString("division_info"), keyExtract)) {
                JSONObject obj = resultObj.getJSONObject("division_info");
                return obj.getString("division_name");
            } else {
                JSONArray locationExtract = resultObj.getJSONArray(keyExtract);
                if (CollUtil.isNotEmpty(locationExtract)) {
                    // Only the first candidate is used, and any further matches are ignored.
                    JSONObject addObj = (JSONObject) locationExtract.get(0);
                    return addObj.getString("word");
                }
            }
        }
        return "";
    }

    /**
     * Produces area_name and area_code for an OK reply, and an empty map otherwise. The map is
     * never null.
     */
    private Map<String, String> getDistrict(String res) {
        Map<String, String> districtMap = new HashMap<>();
        if (StringUtils.isBlank(res)) {
            return districtMap;
        }
        JSONObject resultObj = JSON.parseObject(res);
        if (StringUtils.equalsIgnoreCase(resultObj.getString("status"), "OK")) {
            JSONObject obj = resultObj.getJSONObject("division_info");
            districtMap.put("area_name", obj.getString("division_name"));
            districtMap.put("area_code", obj.getString("divcode"));

        }
        return districtMap;
    }

    /**
     * The repository computes the rows to change, and they are then written back by id in one
     * batch.
     */
    public void processOldData() {
        List<DistrictChn> districtChnList = districtChnService.processOldData();
        districtChnService.updateBatchById(districtChnList);
    }

    /**
     * Every requested id must exist and every row must be in the NOT_ENABLED status. Otherwise
     * nothing is removed.
     */
    public void deleteDistrictChn(DistrictQueryDTO jsonData) {
        Assert.notEmpty(jsonData.getIds(), "id不能为空！");
        List<DistrictChn> districtChns = districtChnService.listByIds(jsonData.getIds());
        // A size mismatch means at least one id has no row.
        Assert.isTrue(districtChns.size() == jsonData.getIds().size(), "地址不存在！");
        districtChns.forEach(districtChn -> Assert.isTrue(districtChn.getStatus().equals(Integer.valueOf(StatusEnum.NOT_ENABLED.getCode())), "地址状态为“未启用”时，才可以删除"));
        // Eviction runs before removal because deleteRedis reloads the rows to learn their names.
        // After deletion it would find nothing.
        deleteRedis(jsonData.getIds());
        districtChnService.removeByIds(jsonData.getIds());
    }

    /**
     * operateType "enable" or "disable" changes the given rows. With isAll equal to 1, it also
     * changes their descendants. Any other operateType changes nothing but still saves the rows
     * loaded from the ids and evicts their cache entries.
     */
    public void updateDistrictChnStatus(DistrictQueryDTO jsonData, String operateType) {
        Assert.notNull(operateType, "类型不能为空！");
        Assert.notEmpty(jsonData.getIds(), "id不能为空！");
        Assert.notNull(jsonData.getIsAll(), "同步下级是否不能为空！");
        List<DistrictChn> districtChns = districtChnService.listByIds(jsonData.getIds());
        Assert.isTrue(districtChns.size() == jsonData.getIds().size(), "地址不存在！");
        // Parents of all selected rows are loaded at once. Root rows have pid 0, which matches no
        // row.
        List<Long> pIds = districtChns.stream().map(DistrictChn::getPid).collect(Collectors.toList());
        List<DistrictChn> pDistrictChns = districtChnService.listByIds(pIds);
        // Accumulates every row to write: the selected rows first, then any descendants appended
        // by dealWithData.
        List<DistrictChn> districtChnLinkedList = new LinkedList<>(districtChns);
        if (operateType.equals("enable")) {
            if (CollectionUtil.isNotEmpty(pDistrictChns)) {
                districtChns.forEach(districtChn -> {
                    pDistrictChns.forEach(pDistrictChn -> {
                        if (districtChn.getPid().equals(pDistrictChn.getId())) {
                            // When enabling, each loaded parent must have status 2, which the
                            // message treats as enabled. Otherwise the whole call fails before any
                            // write.
                            Assert.isTrue(pDistrictChn.getStatus().equals(2), pDistrictChn.getName() + "上级地址状态为“未启用/停用”状态！");
                        }
                    });
                });
            }
            districtChns.forEach(districtChn -> {
                // A row already at status 2 aborts the call, and so does the same row listed
                // twice.
                Assert.isTrue(!districtChn.getStatus().equals(2), districtChn.getName() + "已是”启用“状态");
                districtChn.setStatus(Integer.valueOf(StatusEnum.ENABLE.getCode()));
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(districtChn);
                // With isAll equal to 1, descendants are enabled too. Their status is set to 2
                // inside dealWithData.
                if (jsonData.getIsAll().equals(1)) {
                    String address;
                    // A level-0 row uses its own name. Any other row uses the first segment of
                    // parentAddress, which saveDistrictChn builds root first. Example: "A/B" gives
                    // A.
                    if (districtChn.getLevel().equals(0)) {
                        address = districtChn.getName();
                    } else {
                        String[] split = districtChn.getParentAddress().split("/");
                        address = split[0];
                    }
                    // Candidate rows come from the repository for that top-level name with the
                    // filter list 1 and 3. Only rows under this district's id are then taken.
                    List<DistrictChn> districtChnList = districtChnService.getDistrictChnList(address, CollectionUtil.newArrayList(1L, 3L));
                    dealWithData(districtChn.getId(), 2, districtChnList, districtChnLinkedList);
                }
            });
        } else if (operateType.equals("disable")) {
            // Disabling has no parent check, since disabling a child never conflicts with its
            // parent.
            districtChns.forEach(districtChn -> {
                // A row already at status 3, which the message treats as disabled, aborts the
                // call.
                Assert.isTrue(!districtChn.getStatus().equals(3), districtChn.getName() + "已是”停用“状态");
                districtChn.setStatus(Integer.valueOf(StatusEnum.DEACTIVATE.getCode()));
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(districtChn);
                if (jsonData.getIsAll().equals(1)) {
                    String address;
                    if (districtChn.getLevel().equals(0)) {
                        address = districtChn.getName();
                    } else {
                        String[] split = districtChn.getParentAddress().split("/");
                        address = split[0];
                    }
                    // The candidate filter here is 2, and dealWithData sets status 3 on matching
                    // descendants.
                    List<DistrictChn> districtChnList = districtChnService.getDistrictChnList(address, CollectionUtil.newArrayList(2L));
                    dealWithData(districtChn.getId(), 3, districtChnList, districtChnLinkedList);
                }
            });
        }
        // All changes are written in one batch and then evicted from the cache by id, so the cache
        // entries for every touched name are cleared.
        districtChnService.updateBatchById(districtChnLinkedList);
        List<Long> ids = districtChnLinkedList.stream().map(BaseDo::getId).collect(Collectors.toList());
        deleteRedis(ids);
    }

    /**
     * 迭代查询下级
     */
    public void dealWithData(Long id, Integer status, List<DistrictChn> districtChnList, List<DistrictChn> districtChnLinkedList) {
        // Depth-first: each child of id is updated and appended, and its own subtree is processed
        // before the next sibling. Each level rescans the full candidate list.
        for (DistrictChn districtChn : districtChnList) {
            if (districtChn.getPid().equals(id)) {
                districtChn.setStatus(status);
                districtChnLinkedList.add(districtChn);
                dealWithData(districtChn.getId(), status, districtChnList, districtChnLinkedList);
            }
        }
    }

    /**
     * Creates a district when the id is absent and updates it otherwise, together with its
     * platform mappings from children. Returns the district id.
     */
    public Long saveDistrictChn(DistrictDTO jsonData) {
        DistrictChn districtChn = new DistrictChn();
        BeanUtils.copyProperties(jsonData, districtChn);
        Assert.isTrue(StringUtils.isNotBlank(districtChn.getCode()), "省市区编码不得为空！");
        // The repository checks the code against stored rows, given this record's own id. A
        // duplicate aborts the save.
        Assert.isTrue(!districtChnService.checkCodeIsExit(districtChn.getCode(), districtChn.getId()), "省市区编码重复！");
        DistrictChn pDistrictChn = new DistrictChn();
        // Aliases are stored as one comma-joined string, and a missing or blank list becomes "".
        String nicknames = StringUtils.join(jsonData.getNickname(), ",");
        districtChn.setNickname(StrUtil.blankToDefault(nicknames, ""));
        // Pid 0 marks a root. Any other pid must point to an existing parent with status 2.
        if (!jsonData.getPid().equals(0L)) {
            pDistrictChn = districtChnService.getById(jsonData.getPid());
            Assert.isTrue(pDistrictChn.getStatus().equals(2), "上级地址“停用/未启用”状态无法新增地址！");
            // parentAddress lists ancestor names root first. Example: a parent "B" whose
            // parentAddress is "A" gives the child "A/B". A root parent gives just its own name.
            if (ObjectUtils.isNotEmpty(pDistrictChn.getParentAddress())) {
                districtChn.setParentAddress(pDistrictChn.getParentAddress() + "/" + pDistrictChn.getName());
            } else {
                districtChn.setParentAddress(pDistrictChn.getName());
            }
        }
        // Looks for another row under the same pid and level with the same name, excluding this
        // id. A match aborts the save.
        DistrictChn districtChnName = districtChnService.getDistrictChn(districtChn.getPid(), districtChn.getLevel(), districtChn.getName(), districtChn.getId(), new LinkedList<>());
        Assert.isNull(districtChnName, "同一地址节点下，地址名称不能重复！");
        if (CollectionUtils.isNotEmpty(jsonData.getNickname())) {
            // The same check for aliases, with an empty name so that only the alias list matters.
            DistrictChn districtChnNickname = districtChnService.getDistrictChn(districtChn.getPid(), districtChn.getLevel(), "", districtChn.getId(), jsonData.getNickname());
            Assert.isNull(districtChnNickname, "同一地址节点下，地址别名不能重复！");
        }

        // A new row gets a generated id and starts in the NOT_ENABLED status, so it must be
        // enabled separately.
        if (ObjectUtils.isEmpty(jsonData.getId())) {
            districtChn.setId(idSequenceGenerator.generateId(DistrictChn.class));
            districtChn.setStatus(Integer.valueOf(StatusEnum.NOT_ENABLED.getCode()));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(districtChn);
        } else {
            baseDaoInitialService.initialUpdateBaseDaoSystemValue(districtChn);
        }

        // A null children list becomes empty, so the stream below and transferDistrictChnPlatform
        // see no mappings.
        if (CollUtil.isEmpty(jsonData.getChildren())) {
            jsonData.setChildren(new ArrayList<>());
        }
        // Maps existing mapping ids to their requested status. toMap throws if the same id appears
        // twice.
        Map<Long, Integer> districtChnPlatformUpdateStatusMap = jsonData.getChildren().stream().filter(it -> Objects.nonNull(it.getId())).collect(Collectors.toMap(DistrictChnPlatformSaveDTO::getId, DistrictChnPlatformSaveDTO::getStatus));
        // Stored statuses are read before anything is saved, so this map holds the old values used
        // for the change log.
        Map<Long, Integer> districtChnPlatformExitMap = districtChnPlatformService.getDistrictChnPlatformExitMap(districtChnPlatformUpdateStatusMap.keySet());

        // New mappings get generated ids here, and all mappings are tied to this district's id.
        List<DistrictChnPlatform> districtChnPlatformList = transferDistrictChnPlatform(districtChn.getId(), jsonData.getChildren());

        // 去除状态没有修改的
        districtChnPlatformUpdateStatusMap.entrySet().removeIf(next -> next.getValue().equals(districtChnPlatformExitMap.get(next.getKey())));

        // Runs before the save, so deleteRedis reads the stored row and clears entries under the
        // old name. For a new district it finds no row and clears nothing.
        deleteRedis(Lists.newArrayList(districtChn.getId()));
        boolean districtChnCompanySuccess = districtChnService.saveOrUpdate(districtChn);
        boolean districtChnPlatformSuccess = districtChnPlatformService.saveOrUpdateBatch(districtChnPlatformList);

        // A log entry is written only when the repository reports the district save as successful.
        if (Boolean.TRUE.equals(districtChnCompanySuccess)) {
            InnerLog.addLog(districtChn.getId(), "省市区地址信息保存", "mdm_district_chn", "", "保存");
        }
        if (Boolean.TRUE.equals(districtChnPlatformSuccess)) {
            // Ids missing from the pre-save status map are treated as new mappings, and each gets
            // one save log entry.
            List<Long> logisticsPlatformNewIds = districtChnPlatformList.stream().map(BaseDo::getId).filter(it -> !districtChnPlatformExitMap.containsKey(it)).collect(Collectors.toList());
            logisticsPlatformNewIds.forEach(it -> InnerLog.addLog(districtChn.getId(), "平台地址保存", "mdm_district_chn", "", "保存"));
            // Only entries whose status changed remain after removeIf, and each is logged with old
            // and new status descriptions.
            districtChnPlatformUpdateStatusMap.forEach(
                    (key, value) -> InnerLog.addLog(districtChn.getId(), "平台地址修改状态", "mdm_district_chn",
                            StatusEnum.getByCode(districtChnPlatformExitMap.get(key)).getDesc(), StatusEnum.getByCode(value).getDesc())
            );
        }

        districtChnService.saveOrUpdate(districtChn);
        // Runs after the save, so entries under the possibly renamed name are cleared as well.
        deleteRedis(Lists.newArrayList(districtChn.getId()));
        return districtChn.getId();
    }


    /**
     * Suggests the next code. districtChn is the reference sibling whose code is incremented, and
     * pCode is the parent code used when there is none. Codes are parsed as integers and
     * zero-padded back to six digits.
     */
    public String getCode(DistrictChn districtChn, Integer level, String pCode) {
        if (level.equals(0)) {
            if (ObjectUtils.isNotEmpty(districtChn)) {
                // Level 0 steps the province pair. Example: "110000" gives 120000, and "010000"
                // parses to 10000 and gives "020000".
                return String.format("%06d", (Integer.parseInt(districtChn.getCode()) + 10000));
            } else {
                // With no province yet, the first code is fixed.
                return "110000";
            }
        } else if (level.equals(1)) {
            if (ObjectUtils.isNotEmpty(districtChn)) {
                // Level 1 steps the middle pair. Example: "330100" gives "330200".
                return String.format("%06d", (Integer.parseInt(districtChn.getCode()) + 100));
            } else {
                // First city under a parent: "330000" gives "33" + "01" + "00", which is "330100".
                String before = pCode.substring(0, 2);
                String back = pCode.substring(4, 6);
                return before + "01" + back;
            }
        } else {
            if (ObjectUtils.isNotEmpty(districtChn)) {
                // Deeper levels step the last pair. Example: "330101" gives "330102".
                return String.format("%06d", (Integer.parseInt(districtChn.getCode()) + 1));
            } else {
                // First child with no sibling: the parent's last pair plus one. "330100" gives
                // "330101".
                String back = pCode.substring(4, 6);
                String before = pCode.substring(0, 4);
                return before + String.format("%02d", (Integer.parseInt(back) + 1));
            }
        }
    }

    public ApiResponse<PageResponse<JSONObject>> queryPage(QueryDynamicFormDataRequest queryDataRequest) {
        CommonSearchRequest commonSearchRequest = queryDataRequest.getJsonData();
        // Rewrites the search conditions in place before the request is forwarded, so the dynamic
        // table query sees the expanded values.
        buildSearchCondition(commonSearchRequest);
        return baseDynamicTableApiImpl.queryGridDynamicFormData(queryDataRequest);
    }

    public void buildSearchCondition(CommonSearchRequest commonSearchRequest) {
        commonSearchRequest.getSearchCondition().forEach(searchCondition -> {
            String columnName = searchCondition.getColumnName();
            StringJoiner sj = new StringJoiner(",");
            // Only the "id" column is rewritten, and other columns pass through unchanged.
            if ("id".equals(columnName)) {
                // Each comma-separated value must parse as a long, or Long.parseLong throws
                // NumberFormatException.
                for (String id : searchCondition.getSearchValue().split(",")) {
                    // Each id is replaced by whatever string the repository returns for it, and
                    // the results are joined with commas.
                    String ids = districtChnService.getByIds(Long.parseLong(id));
                    sj.add(ids);
                }
                searchCondition.setSearchValue(sj.toString());
            }
        });
    }

    /**
     * Converts the save DTOs to entities bound to the district id. An empty input returns an empty
     * list and skips the duplicate-platform check.
     */
    private List<DistrictChnPlatform> transferDistrictChnPlatform(Long id, List<DistrictChnPlatformSaveDTO> districtChnPlatformList) {
        if (org.springframework.util.CollectionUtils.isEmpty(districtChnPlatformList)) {
            return new ArrayList<>();
        }
        checkDistrictChnPlatform(districtChnPlatformList);

        List<DistrictChnPlatform> list = new ArrayList<>();
        districtChnPlatformList.stream().forEach(districtChnPlatformSaveDTO -> {
            DistrictChnPlatform districtChnPlatform = new DistrictChnPlatform();
            BeanUtil.copyProperties(districtChnPlatformSaveDTO, districtChnPlatform);
            districtChnPlatform.setDistrictChnId(id);
            // Rows that carry an id are updates and get update stamps. The rest get a generated id
            // and insert stamps.
            if (ObjectUtils.isNotEmpty(districtChnPlatform.getId())) {
                baseDaoInitialService.initialUpdateBaseDaoSystemValue(districtChnPlatform);
            } else {
                districtChnPlatform.setId(idSequenceGenerator.generateId(DistrictChnPlatform.class));
                baseDaoInitialService.initialInsertBaseDaoSystemValue(districtChnPlatform);
            }
            list.add(districtChnPlatform);
        });
        return list;
    }

    private void checkDistrictChnPlatform(List<DistrictChnPlatformSaveDTO> logisticsPlatformList) {
        // Groups by platform id, so fewer groups than entries means a platform appears more than
        // once. A null platform id makes groupingBy throw NullPointerException.
        Map<Long, List<DistrictChnPlatformSaveDTO>> map = logisticsPlatformList.stream().collect(Collectors.groupingBy(DistrictChnPlatformSaveDTO::getPlatformId));
        Assert.isTrue(logisticsPlatformList.size() == map.size(), "地址平台类型重复");
    }

    /**
     * 查询省市地址
     *
     * @return 地址
     */
    public List<DistrictChnVO> queryList() {
        // Uses the null-pid query and then builds nicknameList exactly as queryDistinctDetail
        // does.
        List<DistrictChn> list = findByPid(null);
        List<DistrictChnVO> districtChnVOS = BeanConvertUtil.convertList(list, DistrictChnVO.class);

        for (DistrictChnVO districtChnVO : districtChnVOS) {
            if (StringUtils.isBlank(districtChnVO.getNickname())) {
                districtChnVO.setNicknameList(CollUtil.newLinkedList(districtChnVO.getName()));
            } else {
                List<String> nicknameList = CollUtil.newLinkedList(districtChnVO.getNickname().split(","));
                nicknameList.add(districtChnVO.getName());
                districtChnVO.setNicknameList(nicknameList);
            }
        }

        return districtChnVOS;

    }

    /**
     * The repository builds the map, keyed by name according to the method it calls.
     */
    public Map<String, DistrictChnVO> selectDistrictByLevel(Integer level) {
        return districtChnService.selectDistrictByLevelToNameKey(level);
    }


    public DistrictChnVO selectByNameAndLevel(String name, Integer level) {
        // Matches only rows with status 2. Passing false to getOne returns the first row instead
        // of throwing when several match, and null when none match.
        DistrictChn chn = districtChnService.getOne(new LambdaQueryWrapper<DistrictChn>()
                .eq(DistrictChn::getName, name).eq(DistrictChn::getLevel, level).eq(DistrictChn::getStatus, 2), false);
        if (chn == null) {
            return null;
        }
        DistrictChnVO districtChnVO = new DistrictChnVO();
        BeanUtils.copyProperties(chn, districtChnVO);
        return districtChnVO;
    }

    public DistrictChnVO selectDistrictByNameLevelAndPid(DistrictQueryDTO dto) {
        // The pid filter applies only when pid is given. Without it, a name and level that repeat
        // under different parents return whichever row comes first.
        DistrictChn chn = districtChnService.getOne(new LambdaQueryWrapper<DistrictChn>()
                .eq(DistrictChn::getName, dto.getName()).eq(DistrictChn::getLevel, dto.getLevel())
                .eq(dto.getPid() != null, DistrictChn::getPid, dto.getPid()).eq(DistrictChn::getStatus, 2), false);
        if (chn == null) {
            return null;
        }
        DistrictChnVO districtChnVO = new DistrictChnVO();
        BeanUtils.copyProperties(chn, districtChnVO);
        return districtChnVO;
    }


    /**
     * Reloads rows by id and removes each name from the province, city and area hash caches,
     * whatever the row's level. Ids with no row are skipped.
     */
    public void deleteRedis(List<Long> ids) {
        List<DistrictChn> districtChnLinkedList = districtChnService.listByIds(ids);
        for (DistrictChn districtChn : districtChnLinkedList) {
            RedisConfig.deleteHashKey(BllRedisKeyResources.getProvinceDistrictMapKey(), districtChn.getName());
            RedisConfig.deleteHashKey(BllRedisKeyResources.getCityDistrictMapKey(), districtChn.getName());
            RedisConfig.deleteHashKey(BllRedisKeyResources.getAreaDistrictMapKey(), districtChn.getName());
        }
    }

    public DistrictChnVO selectById(DistrictQueryDTO dto) {
        // Copies the row found by id onto a new VO with Spring's BeanUtils.
        DistrictChn discrictChn = districtChnService.getById(dto.getId());
        DistrictChnVO districtChnVO = new DistrictChnVO();
        BeanUtils.copyProperties(discrictChn, districtChnVO);
        return districtChnVO;
    }
}
