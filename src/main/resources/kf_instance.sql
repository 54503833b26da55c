-- The stored K-flows: one row per flow, found by its key (number).
CREATE TABLE IF NOT EXISTS kf_instance (
    id VARCHAR(36) PRIMARY KEY,
    number VARCHAR(100) NOT NULL,
    data CLOB
);
