/*
 * Groups small code-to-text enums for supplier fields, all built the same way: each constant has a
 * String code and a desc, and Lombok generates the getters and the constructor. Every getByCode
 * delegates to one shared linear search, and the Coded interface is what lets that search read the
 * code of any of these enums.
 */
package com.valsalin.mdm.service.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 供应商字段的编码与显示文本(导出时把编码换成文本)。getByCode 对 null 或未知编码返回 null。
 */
public class SupplierExportParamEnums {

    /**
     * Private constructor, so the class only holds the nested enums and is never instantiated.
     */
    private SupplierExportParamEnums() {
    }

    /**
     * Package-private; the Lombok getter on each enum's code field implements getCode, so no enum
     * writes it by hand.
     */
    interface Coded {
        String getCode();
    }

    /**
     * E is bounded to be both an enum, which supplies getEnumConstants, and Coded, which supplies
     * getCode.
     */
    private static <E extends Enum<E> & Coded> E find(Class<E> type, String code) {
        // Scans constants in declaration order and returns the first whose code equals the
        // argument; codes are distinct within each enum, so at most one can match. Because the
        // test is it.getCode().equals(code), a null argument never matches and yields null instead
        // of throwing. Example: SupplierCategory.getByCode("3") returns EQUIPMENT, while "6"
        // returns null.
        return Arrays.stream(type.getEnumConstants()).filter(it -> it.getCode().equals(code)).findFirst().orElse(null);
    }

    /** 供应商类型 */
    @Getter
    @AllArgsConstructor
    public enum SupplierType implements Coded {
        /**
         * Codes are Strings, so getByCode("1") finds PERSONAL, but there is no overload taking an
         * Integer.
         */
        PERSONAL("1", "个人"), ENTERPRISE("2", "企业");
        private final String code;
        private final String desc;

        public static SupplierType getByCode(String code) {
            return find(SupplierType.class, code);
        }
    }

    /** 国家地区 */
    @Getter
    @AllArgsConstructor
    public enum CountryRegion implements Coded {
        DOMESTIC("1", "境内"), OVERSEAS("2", "境外");
        private final String code;
        private final String desc;

        public static CountryRegion getByCode(String code) {
            return find(CountryRegion.class, code);
        }
    }

    /** 供应性质 */
    @Getter
    @AllArgsConstructor
    public enum SupplierNature implements Coded {
        SUPPLY("1", "供货型供应商"), NOT_SUPPLY("2", "非供货型供应商");
        private final String code;
        private final String desc;

        public static SupplierNature getByCode(String code) {
            return find(SupplierNature.class, code);
        }
    }

    /** 供应商类别(字典 supplierCategory) */
    @Getter
    @AllArgsConstructor
    public enum SupplierCategory implements Coded {
        /**
         * Five categories with codes 1 to 5; getDesc gives the text shown on export.
         */
        ADMINISTRATION("1", "实物-行政"), IT("2", "实物-IT"), EQUIPMENT("3", "实物-设备"), ENGINEERING("4", "工程"), OTHER("5", "其他");
        private final String code;
        private final String desc;

        public static SupplierCategory getByCode(String code) {
            return find(SupplierCategory.class, code);
        }
    }

    /** 默认结算方式 */
    @Getter
    @AllArgsConstructor
    public enum SettlementType implements Coded {
        CASH("1", "现结"), MONTHLY("2", "月结");
        private final String code;
        private final String desc;

        public static SettlementType getByCode(String code) {
            return find(SettlementType.class, code);
        }
    }

    /** 默认币种类型 */
    @Getter
    @AllArgsConstructor
    public enum CurrencyType implements Coded {
        CNY("1", "人民币"), USD("2", "美元"), HKD("3", "港元");
        private final String code;
        private final String desc;

        public static CurrencyType getByCode(String code) {
            return find(CurrencyType.class, code);
        }
    }

    /** 状态 */
    @Getter
    @AllArgsConstructor
    public enum Status implements Coded {
        /**
         * Three states with codes 1 to 3; NOT_ENABLED and DEACTIVATE are separate states with
         * separate codes.
         */
        NOT_ENABLED("1", "未启用"), ENABLE("2", "启用"), DEACTIVATE("3", "停用");
        private final String code;
        private final String desc;

        public static Status getByCode(String code) {
            return find(Status.class, code);
        }
    }

    /** 证件是否长期有效 */
    @Getter
    @AllArgsConstructor
    public enum IsLongTermEffectiveDocuments implements Coded {
        /**
         * YES is declared before NO, so NO's ordinal is 1 while its code is "0"; persist the code,
         * never the ordinal.
         */
        YES("1", "是"), NO("0", "否");
        private final String code;
        private final String desc;

        public static IsLongTermEffectiveDocuments getByCode(String code) {
            return find(IsLongTermEffectiveDocuments.class, code);
        }
    }

    /** 是否已关联资质 */
    @Getter
    @AllArgsConstructor
    public enum IsCertificate implements Coded {
        /**
         * Same YES and NO codes as IsLongTermEffectiveDocuments, kept as a separate type so each
         * field maps through its own enum.
         */
        YES("1", "是"), NO("0", "否");
        private final String code;
        private final String desc;

        public static IsCertificate getByCode(String code) {
            return find(IsCertificate.class, code);
        }
    }
}
