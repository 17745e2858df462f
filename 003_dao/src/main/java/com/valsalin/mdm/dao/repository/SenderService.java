package com.valsalin.mdm.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.mdm.model.entity.Sender;

/**
 * <p>
 * 发货人 服务类
 * </p>
 */
public interface SenderService extends IService<Sender> {

}
