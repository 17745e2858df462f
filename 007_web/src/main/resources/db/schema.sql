-- Schema of valsalin-mdm: every table the code touches, created at each start when missing.
CREATE TABLE IF NOT EXISTS mdm_log (
    id BIGINT NOT NULL PRIMARY KEY
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
