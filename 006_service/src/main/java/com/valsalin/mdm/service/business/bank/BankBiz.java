/*
 * Reads and deletes bank records through BankService and copies the entities into DTO or VO types.
 * getById returns null when no row matches. getByParam widens a single type filter into a
 * two-value list before querying and returns an empty list instead of null.
 */
package com.valsalin.mdm.service.business.bank;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.valsalin.mdm.api.model.vo.bank.BankVO;
import com.valsalin.mdm.dao.repository.BankService;
import com.valsalin.mdm.model.dto.bank.BankDTO;
import com.valsalin.mdm.model.dto.bank.BankQueryDTO;
import com.valsalin.mdm.model.entity.Bank;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class BankBiz {

    private final BankService bankService;

    public BankDTO getById(Long id) {
        Bank bank = bankService.getById(id);
        if (ObjectUtil.isNotNull(bank)) {
            return BeanUtil.copyProperties(bank, BankDTO.class);
        }
        return null;
    }

    public List<BankVO> getByParam(BankQueryDTO dto) {
        // A given type becomes the types list holding that type plus 3, so type 1 queries [1, 3].
        // The caller's dto is changed in place.
        if (ObjectUtil.isNotNull(dto.getType())) {
            List<Integer> types = new ArrayList<>(2);
            types.add(dto.getType());
            types.add(3);
            dto.setTypes(types);
        }
        List<Bank> banks = bankService.getByParam(dto);
        if (CollUtil.isNotEmpty(banks)) {
            return BeanUtil.copyToList(banks, BankVO.class);
        }
        // A new mutable list is returned on no match, so callers never receive null.
        return new ArrayList<>();
    }

    public void removeByIds(List<Long> ids) {
        bankService.removeByIds(ids);
    }
}
