/*
 * Stand-in for the maker's framework bean com.valsalin.framework.business.service.BaseDaoInitialService (not to be
 * had): fills BaseDo's audit columns from the operator (the current one unless given). The audit user id is the
 * operator's id, else its userId; the name its fullName, else nickName, else name. Insert also sets a missing id and
 * is_delete 0; update sets only the update* columns.
 */
package com.valsalin.framework.business.service;

import com.valsalin.framework.business.model.BizOperatorInfo;
import com.valsalin.framework.model.BaseDo;
import com.valsalin.framework.sequence.IdSequenceGenerator;

import java.util.Date;

public class BaseDaoInitialService {

    private final IdSequenceGenerator idSequenceGenerator;

    private final BizOperatorService bizOperatorService;

    public BaseDaoInitialService(IdSequenceGenerator idSequenceGenerator, BizOperatorService bizOperatorService) {
        this.idSequenceGenerator = idSequenceGenerator;
        this.bizOperatorService = bizOperatorService;
    }

    public void initialInsertBaseDaoSystemValue(BaseDo entity) {
        initialInsertBaseDaoSystemValue(entity, bizOperatorService.selectCurrentBizOperator());
    }

    public void initialInsertBaseDaoSystemValue(BaseDo entity, BizOperatorInfo operator) {
        if (entity.getId() == null) {
            entity.setId(idSequenceGenerator.generateId(entity.getClass()));
        }
        if (entity.getIsDelete() == null) {
            entity.setIsDelete(0);
        }
        initialUpdateBaseDaoSystemValue(entity, operator);
        entity.setCreateUserId(entity.getUpdateUserId());
        entity.setCreateUserName(entity.getUpdateUserName());
        entity.setCreateTime(entity.getUpdateTime());
        entity.setOwnerUserId(entity.getUpdateUserId());
        entity.setOwnerUserName(entity.getUpdateUserName());
        entity.setSysCompanyId(operator.getCompanyId());
        entity.setSysDepartId(operator.getDepartId());
    }

    public void initialUpdateBaseDaoSystemValue(BaseDo entity) {
        initialUpdateBaseDaoSystemValue(entity, bizOperatorService.selectCurrentBizOperator());
    }

    public void initialUpdateBaseDaoSystemValue(BaseDo entity, BizOperatorInfo operator) {
        entity.setUpdateUserId(operator.getId() != null ? operator.getId() : operator.getUserId());
        entity.setUpdateUserName(operator.getFullName() != null ? operator.getFullName()
                : operator.getNickName() != null ? operator.getNickName() : operator.getName());
        entity.setUpdateTime(new Date());
    }
}
