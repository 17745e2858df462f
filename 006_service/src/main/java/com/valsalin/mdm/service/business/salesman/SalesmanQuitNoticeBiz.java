/*
 * Sends one combined notice listing the stores whose default salesmen have quit. It reads the
 * store list from the ps adapter and collects both default-salesman ids from each store. It then
 * reads the recipient accounts and the message template code from system config and asks the
 * salesman repository which of those ids have quit. It builds one line per affected store and
 * sends a single message through the nc adapter. Every early exit (no stores, no ids, no recipient
 * config, no quit salesman) still returns ApiResponse.success, with the reason only in the message
 * text.
 */
package com.valsalin.mdm.service.business.salesman;

import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.mdm.dao.repository.SystemConfigService;
import com.valsalin.mdm.dao.repository.salesman.SalesmanService;
import com.valsalin.mdm.model.entity.SystemConfig;
import com.valsalin.mdm.model.entity.salesman.Salesman;
import com.valsalin.mdm.service.adapter.org.nc.NcAdapter;
import com.valsalin.mdm.service.adapter.org.ps.PsAdapter;
import com.valsalin.nc.model.dto.MessageInfo;
import com.valsalin.nc.model.dto.MessageRecordDTO;
import com.valsalin.ps.api.model.vo.StoreSalesmanInfoVO;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Slf4j
public class SalesmanQuitNoticeBiz {

    @Resource
    private PsAdapter psAdapter;
    @Resource
    private SystemConfigService systemConfigService;
    @Resource
    private SalesmanService salesmanService;
    @Resource
    private NcAdapter ncAdapter;

    public ApiResponse<String> mdmStoreSalesmanUserQuitNoticeJob() {
        List<StoreSalesmanInfoVO> storeSalesmanList = psAdapter.queryStoreSalesmanList();
        if (CollectionUtils.isEmpty(storeSalesmanList)) {
            if (log.isDebugEnabled()) {
                log.debug("SalesmanQuitNoticeBiz.无店铺业务员数据");
            }
            return ApiResponse.success("无店铺业务员数据");
        }
        // Ids from both default fields go into one set, so a salesman who is the default for many
        // stores, or for both roles, is looked up only once.
        Set<Long> salesmanIds = storeSalesmanList.stream().filter(item -> null != item.getDefaultDfSalesmanId()).map(StoreSalesmanInfoVO::getDefaultDfSalesmanId).collect(Collectors.toSet());
        salesmanIds.addAll(storeSalesmanList.stream().filter(item -> null != item.getDefaultPcSalesmanId()).map(StoreSalesmanInfoVO::getDefaultPcSalesmanId).collect(Collectors.toSet()));
        if (CollectionUtils.isEmpty(salesmanIds)) {
            if (log.isDebugEnabled()) {
                log.debug("SalesmanQuitNoticeBiz.店铺默认业务员数据为空");
            }
            return ApiResponse.success("店铺默认业务员数据为空");
        }

        // Without the recipient-account setting the job stops here, before querying quit salesmen,
        // and still reports success.
        SystemConfig systemConfig = systemConfigService.queryBySystemConfigKeyCode("STORE_SALESMAN_QUIT_NOTICE_DD_ACCOUNT", null);
        if (null == systemConfig) {
            if (log.isDebugEnabled()) {
                log.debug("SalesmanQuitNoticeBiz.系统参数未配置发送的钉钉账号");
            }
            return ApiResponse.success("系统参数未配置发送的钉钉账号");
        }

        SystemConfig msgCodeConfig = systemConfigService.queryBySystemConfigKeyCode("STORE_SALESMAN_QUIT_NOTICE_MSG_TEMPLATE_CODE", null);
        // A missing template setting does not stop the job; it falls back to the literal template
        // code STORE_SALESMAN_QUIT_NOTICE.
        if (null == msgCodeConfig) {
            msgCodeConfig = new SystemConfig();
            msgCodeConfig.setValue("STORE_SALESMAN_QUIT_NOTICE");
        }
        List<Salesman> quitSalesmanList = salesmanService.listQuitSalesman(salesmanIds);
        if (CollectionUtils.isEmpty(quitSalesmanList)) {
            if (log.isDebugEnabled()) {
                log.debug("SalesmanQuitNoticeBiz.店铺默认业务员无离职员工");
            }
            return ApiResponse.success("店铺默认业务员无离职员工");
        }
        // Collectors.toMap throws IllegalStateException if the quit list holds two rows with the
        // same id.
        Map<Long, String> salesmanNameMap = quitSalesmanList.stream().collect(Collectors.toMap(BaseDo::getId, Salesman::getName));

        StringBuilder sb = new StringBuilder();
        for (StoreSalesmanInfoVO storeSalesmanInfoVO : storeSalesmanList) {
            // Per store, the two role parts are joined by a full-width comma only when both
            // defaults quit. For example, store A with quit defaults X and Y yields
            // 店铺【A】中的代发默认业务员【X】，批采默认业务员【Y】已离职，请及时更换对应业务员； followed by two spaces and a newline.
            StringBuilder msg = new StringBuilder();
            if (null != storeSalesmanInfoVO.getDefaultDfSalesmanId() && salesmanNameMap.containsKey(storeSalesmanInfoVO.getDefaultDfSalesmanId())) {
                msg.append(String.format("代发默认业务员【%s】", salesmanNameMap.get(storeSalesmanInfoVO.getDefaultDfSalesmanId())));
            }
            if (null != storeSalesmanInfoVO.getDefaultPcSalesmanId() && salesmanNameMap.containsKey(storeSalesmanInfoVO.getDefaultPcSalesmanId())) {
                if (msg.length() > 0) {
                    msg.append("，");
                }
                msg.append(String.format("批采默认业务员【%s】", salesmanNameMap.get(storeSalesmanInfoVO.getDefaultPcSalesmanId())));
            }
            // A store whose defaults are all still employed adds nothing to the combined text.
            if (StringUtils.isNotBlank(msg)) {
                sb.append(String.format("店铺【%s】中的%s已离职，请及时更换对应业务员；", storeSalesmanInfoVO.getName(), msg));
                sb.append("  ").append("\n");
            }
        }

        // All stores go out in one message rather than one message per store.
        sendMsg(sb, systemConfig.getValue(), msgCodeConfig.getValue());

        return ApiResponse.success("店铺业务员关联员工离职通知任务通知成功");
    }


    /**
     * Wraps the text in a single MessageInfo inside a MessageRecordDTO keyed by the template code.
     * The account setting is split on commas, so "a,b" addresses two users, and any spaces around
     * the commas stay part of each id.
     */
    private void sendMsg(StringBuilder msg, String dingDingAccount, String msgCode) {
        MessageRecordDTO messageRecordDTO = new MessageRecordDTO();
        messageRecordDTO.setMsgCode(msgCode);
        List<MessageInfo> messageInfoList = new ArrayList<>();
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent(msg.toString());
        messageInfo.setTitle("店铺默认业务员关联员工离职通知");
        messageInfo.setOaUserIdList(Arrays.asList(dingDingAccount.split(",")));
        messageInfoList.add(messageInfo);
        messageRecordDTO.setMessageInfoList(messageInfoList);
        ncAdapter.sendMessage(messageRecordDTO);
    }

}
