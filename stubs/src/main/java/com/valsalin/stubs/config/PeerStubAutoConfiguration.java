/*
 * Stand-in wiring for the other services' client libraries and the DingTalk/FeiShu hosts (not to be had): declares
 * the shared stub data store (loaded from the setting stubs.data-file, default classpath:stubs-data.json) and one
 * in-process bean per remote interface instead of Feign clients, plus the framework's DingTalk and FeiShu wrappers.
 */
package com.valsalin.stubs.config;

import com.valsalin.cus.api.CusCustomerApi;
import com.valsalin.cus.api.CusCustomerTagApi;
import com.valsalin.cus.api.CusSalesmanApi;
import com.valsalin.fc.api.FcAccountManageApi;
import com.valsalin.framework.auth.GateWayWebAuthService;
import com.valsalin.framework.dingtalk.DingTalkWrapperService;
import com.valsalin.framework.feishu.FeiShuWrapperService;
import com.valsalin.nc.api.NcMessageRecordApi;
import com.valsalin.ps.api.BrandApi;
import com.valsalin.ps.api.MiniAppSpuApi;
import com.valsalin.ps.api.SpuApi;
import com.valsalin.ps.api.StoreApi;
import com.valsalin.sg.basic.api.SgGoodsOwnerApi;
import com.valsalin.st.api.StAutoAuditStrategyApi;
import com.valsalin.st.api.StAutoFinancialAuditStrategyApi;
import com.valsalin.st.api.StLogisticsStrategyApi;
import com.valsalin.st.api.StMergeOrderStrategyApi;
import com.valsalin.st.api.StShopStrategyApi;
import com.valsalin.stubs.cus.CusCustomerApiStub;
import com.valsalin.stubs.cus.CusCustomerTagApiStub;
import com.valsalin.stubs.cus.CusSalesmanApiStub;
import com.valsalin.stubs.data.StubDataStore;
import com.valsalin.stubs.fc.FcAccountManageApiStub;
import com.valsalin.stubs.nc.NcMessageRecordApiStub;
import com.valsalin.stubs.ps.BrandApiStub;
import com.valsalin.stubs.ps.MiniAppSpuApiStub;
import com.valsalin.stubs.ps.SpuApiStub;
import com.valsalin.stubs.ps.StoreApiStub;
import com.valsalin.stubs.sg.SgGoodsOwnerApiStub;
import com.valsalin.stubs.st.StAutoAuditStrategyApiStub;
import com.valsalin.stubs.st.StAutoFinancialAuditStrategyApiStub;
import com.valsalin.stubs.st.StLogisticsStrategyApiStub;
import com.valsalin.stubs.st.StMergeOrderStrategyApiStub;
import com.valsalin.stubs.st.StShopStrategyApiStub;
import com.valsalin.stubs.systemcenter.IDynamicFormApiStub;
import com.valsalin.stubs.systemcenter.IMenuApiStub;
import com.valsalin.stubs.systemcenter.IUserApiStub;
import com.valsalin.stubs.systemcenter.IUserDataPermissionApiStub;
import com.valsalin.systemcenter.web.sc.api.IDynamicFormApi;
import com.valsalin.systemcenter.web.sc.api.IMenuApi;
import com.valsalin.systemcenter.web.sc.api.IUserApi;
import com.valsalin.systemcenter.web.sc.api.IUserDataPermissionApi;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.ResourceLoader;

@AutoConfiguration
public class PeerStubAutoConfiguration {

    /**
     * ResourceLoader.getResource does not check that the file exists, so a wrong stubs.data-file
     * path surfaces only when StubDataStore reads it, not here.
     */
    @Bean
    public StubDataStore stubDataStore(@Value("${stubs.data-file:classpath:stubs-data.json}") String file,
                                       ResourceLoader resourceLoader) {
        return new StubDataStore(resourceLoader.getResource(file));
    }

    @Bean
    public CusCustomerApi cusCustomerApi(StubDataStore store) {
        return new CusCustomerApiStub(store);
    }

    @Bean
    public CusSalesmanApi cusSalesmanApi(StubDataStore store) {
        return new CusSalesmanApiStub(store);
    }

    @Bean
    public CusCustomerTagApi cusCustomerTagApi(StubDataStore store) {
        return new CusCustomerTagApiStub(store);
    }

    @Bean
    public BrandApi brandApi(StubDataStore store) {
        return new BrandApiStub(store);
    }

    @Bean
    public SpuApi spuApi(StubDataStore store) {
        return new SpuApiStub(store);
    }

    @Bean
    public MiniAppSpuApi miniAppSpuApi(StubDataStore store) {
        return new MiniAppSpuApiStub(store);
    }

    @Bean
    public StoreApi storeApi(StubDataStore store) {
        return new StoreApiStub(store);
    }

    @Bean
    public StShopStrategyApi stShopStrategyApi(StubDataStore store) {
        return new StShopStrategyApiStub(store);
    }

    @Bean
    public StAutoAuditStrategyApi stAutoAuditStrategyApi(StubDataStore store) {
        return new StAutoAuditStrategyApiStub(store);
    }

    @Bean
    public StAutoFinancialAuditStrategyApi stAutoFinancialAuditStrategyApi(StubDataStore store) {
        return new StAutoFinancialAuditStrategyApiStub(store);
    }

    @Bean
    public StLogisticsStrategyApi stLogisticsStrategyApi(StubDataStore store) {
        return new StLogisticsStrategyApiStub(store);
    }

    @Bean
    public StMergeOrderStrategyApi stMergeOrderStrategyApi(StubDataStore store) {
        return new StMergeOrderStrategyApiStub(store);
    }

    @Bean
    public FcAccountManageApi fcAccountManageApi(StubDataStore store) {
        return new FcAccountManageApiStub(store);
    }

    @Bean
    public NcMessageRecordApi ncMessageRecordApi(StubDataStore store) {
        return new NcMessageRecordApiStub(store);
    }

    @Bean
    public SgGoodsOwnerApi sgGoodsOwnerApi(StubDataStore store) {
        return new SgGoodsOwnerApiStub(store);
    }

    @Bean
    public IUserApi iUserApi(StubDataStore store) {
        return new IUserApiStub(store);
    }

    /**
     * This is the only stub that also needs the GateWayWebAuthService bean, so this configuration
     * fails to start if that bean is absent.
     */
    @Bean
    public IMenuApi iMenuApi(StubDataStore store, GateWayWebAuthService gateWayWebAuthService) {
        return new IMenuApiStub(store, gateWayWebAuthService);
    }

    @Bean
    public IUserDataPermissionApi iUserDataPermissionApi(StubDataStore store) {
        return new IUserDataPermissionApiStub(store);
    }

    @Bean
    public IDynamicFormApi iDynamicFormApi(StubDataStore store) {
        return new IDynamicFormApiStub(store);
    }

    @Bean
    public DingTalkWrapperService dingTalkWrapperService(StubDataStore store) {
        return new DingTalkWrapperService(store);
    }

    @Bean
    public FeiShuWrapperService feiShuWrapperService(StubDataStore store) {
        return new FeiShuWrapperService(store);
    }
}
