-- 搜索排序的字段权重, SolrConfig.INIT() 读取: 字段名 (Goods 的数值字段) -> 权重
CREATE TABLE IF NOT EXISTS solr_field_weight (
    field_name VARCHAR(64) NOT NULL PRIMARY KEY,
    weight DOUBLE NOT NULL
);
