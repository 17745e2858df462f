package com.valsalin.mdm.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: mdm脱敏注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MdmSensitiveColumn {


    /**
     * 中间4位数字脱敏的字段
     *
     * @return
     */
    String[] middle4Num() default "";

    /**
     * 用户姓名
     * @return
     */
    String[] name() default "";

    /**
     * 忽略携带*的。避免修改上行
     * @return
     */
    String[] ignoreAsterisk() default "";

}
