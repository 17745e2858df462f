-- Stand-in for the host programs' databases: the system centre's (valsalin.mdm.app.sc-db-name) and FineReport's platform database (valsalin.mdm.app.fine-db-name), with only the tables and columns the statements use.
CREATE DATABASE IF NOT EXISTS valsalin_sys DEFAULT CHARACTER SET utf8mb4;
CREATE TABLE IF NOT EXISTS valsalin_sys.sys_user (
    id BIGINT NOT NULL PRIMARY KEY,
    employee_id BIGINT,
    is_delete INT DEFAULT 0
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS valsalin_sys.sys_role_info (
    id BIGINT NOT NULL PRIMARY KEY,
    user_role_name VARCHAR(255),
    is_delete INT DEFAULT 0
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS valsalin_sys.sys_user_role_relation (
    sys_role_info_id BIGINT,
    sys_user_info_id BIGINT,
    is_delete INT DEFAULT 0
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE DATABASE IF NOT EXISTS valsalin_finedb DEFAULT CHARACTER SET utf8mb4;
CREATE TABLE IF NOT EXISTS valsalin_finedb.FINE_USER (
    ID VARCHAR(255) NOT NULL PRIMARY KEY,
    USERNAME VARCHAR(255),
    REALNAME VARCHAR(255),
    ENABLE INT
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS valsalin_finedb.FINE_CUSTOM_ROLE (
    ID VARCHAR(255) NOT NULL PRIMARY KEY,
    NAME VARCHAR(255)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS valsalin_finedb.FINE_USER_ROLE_MIDDLE (
    ID VARCHAR(255) NOT NULL PRIMARY KEY,
    USERID VARCHAR(255),
    ROLEID VARCHAR(255),
    ROLETYPE INT
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
