/*
 * Holds the search service's settings, read once from solr-config.properties on the classpath when
 * the class loads, and builds a boost formula from field weights kept in a database. The static
 * block fills the row count, request handler, ZooKeeper host, collection, database URL and query
 * type. INIT then reads the field weights over JDBC, asks Solr for each field's largest value
 * through getMaxForField and getClient, and stores the joined formula in bf. Until INIT finishes
 * without error, getBf returns null. All state is static and shared by every caller.
 */
package com.garderel.core.config;

import com.google.common.base.Optional;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.CloudSolrClient;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;

/**
 * Has a private constructor and one static instance; callers use the static getters directly.
 */
public class SolrConfig {


    /**
     * Runs before logger and properties are initialised, because static fields run in textual
     * order; the empty constructor touches neither of them.
     */
    private static final SolrConfig solrConfig = new SolrConfig();

    /**
     * Page size; SolrParameter multiplies it to turn a page number into a row offset.
     */
    private static Integer solrRows;
    private static String solrProductReqHandler;
    private static String collection;
    private static String zkHost;
    private static String mysql;
    private static String defType;
    /**
     * Boost formula built by INIT; it stays null until INIT succeeds.
     */
    private static String bf;
    private static final String PRODUCT_DIV = "product(div(";
    private static final String BRACKET = ")";
    private static final String COMMA = ",";

    private SolrConfig(){}

    public SolrConfig getSolrConfig(){
        return solrConfig;
    }

    /**
     * Both fields must stay above the static block, because static initialisers run top to bottom
     * and the block uses them.
     */
    private static Logger logger = Logger.getLogger(SolrConfig.class);
    private static final Properties properties = new Properties();

    static {
        // The resource is looked up at the classpath root. An IOException while reading is logged
        // and the properties stay empty, so the required rows key below is then absent.
        try (InputStream stream = SolrConfig.class.getClassLoader().getResourceAsStream("solr-config.properties")) {
            properties.load(stream);
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("加载solr-config.properties出错,请检查文件是否存在!");
        }


        // garderel.solr.rows must be present and an integer. Otherwise Integer.valueOf throws and
        // the class fails to initialise.
        solrRows = Integer.valueOf(properties.getProperty("garderel.solr.rows"));
        solrProductReqHandler = properties.getProperty("garderel.solr.productReqHandler");
        zkHost = properties.getProperty("garderel.zookeeper.host");
        collection = properties.getProperty("garderel.solr.collection");
        mysql = properties.getProperty("garderel.solr.mysql");
        defType = properties.getProperty("garderel.solr.defType");
    }

    /**
     * Each call returns a new client that connects through ZooKeeper and targets the configured
     * collection by default; the caller owns it and must close it, as getMaxForField does.
     */
    public static SolrClient getClient(){
        CloudSolrClient client = new CloudSolrClient(getZkHost());
        client.setDefaultCollection(getCollection());
        return client;
    }

    // 查询该字段在索引中的最大值
    private static String getMaxForField(String fieldName){
        // Sorts every document by the field in descending order and keeps one row, so that row
        // holds the largest value: sale counts 3, 42 and 7 return "42". Each call opens and closes
        // its own client.
        SolrClient c = getClient();
        SolrQuery query = new SolrQuery();
        query.set("q","*:*");
        query.set("fl",fieldName);
        query.setSort(fieldName, SolrQuery.ORDER.desc);
        query.setRows(1);
        QueryResponse countResponse = null;
        try {
            countResponse = c.query(query);
        } catch (SolrServerException e) {
            logger.error("com.garderel.core.config.SolrParameter.getMaxForField 出错"+e.getMessage());
        } catch (IOException e) {
            logger.error("com.garderel.core.config.SolrParameter.getMaxForField 出错"+e.getMessage());
        } finally {
            try {
                c.close();
            } catch (IOException e) {
                logger.error("com.garderel.core.config.SolrParameter.getMaxForField 出错"+e.getMessage());
            }
        }
        SolrDocument maxCount = countResponse.getResults().get(0);
        return maxCount.getFieldValue(fieldName).toString();
    }

    public static void INIT() {
        logger.info("----- SolrConfig init start -----");
        // Maps field name to weight. A repeated field name keeps the last row's weight. A null
        // name or weight makes put throw, which the catch below logs, leaving bf unset.
        Map<String, Object> WEIGHT_MAP = new ConcurrentHashMap<>();
        Connection connection = null;
        try {
            // 读取字段权重: 字段名 -> 权重
            connection = DriverManager.getConnection(mysql);
            ResultSet resultSet = connection.createStatement().executeQuery("SELECT field_name, weight FROM solr_field_weight");
            while(resultSet.next()){
                WEIGHT_MAP.put(resultSet.getString(1), resultSet.getObject(2));
            }
            // 拼接权重公式: sum(product(div(字段,最大值),权重),...)^1000000000
            StringBuffer buffer = new StringBuffer();
            buffer.append("sum(");
            // Map iteration order, not row order, sets the order of the terms. Each term divides
            // the field by its index maximum, so a field of 5 with maximum 10 and weight 2 adds 1.
            // Each entry costs one Solr query.
            for(Map.Entry<String,Object> entry : WEIGHT_MAP.entrySet()){
                String key = entry.getKey();
                buffer.append(PRODUCT_DIV).append(key).append(COMMA).append(getMaxForField(key)).append(BRACKET).append(COMMA).append(entry.getValue()).append(BRACKET).append(COMMA);
            }
            // Drops the trailing comma left by the last entry. Two entries give
            // "sum(product(div(a,10),1),product(div(b,4),2))^1000000000". No entries leave no
            // comma and give "sum()^1000000000".
            if(!WEIGHT_MAP.isEmpty()){
                buffer.delete(buffer.length()-1,buffer.length());
            }
            // Closes the sum( opened above and appends a boost of 1000000000 to the whole sum.
            buffer.append(BRACKET).append("^1000000000");
            bf = buffer.toString();
            logger.info("------- SolrConfig init end  -------");
        } catch (Exception e){
            logger.error("SolrConfig init error "+e.getMessage());
        } finally {
            try {
                if(connection != null){
                    connection.close();
                }
                // Clears the stored database URL after every run, whether or not it succeeded.
                mysql = null;
            } catch (SQLException e) {
                logger.error("SolrConfig init error "+e.getMessage());
            }
        }
    }

    /**
     * Properties.getProperty gives null for an absent key, and Optional.of then throws; the catch
     * logs the key and null is returned. A present key returns its value.
     */
    public static String getProperty(String key){
        Optional<String> optional = Optional.absent();
        try {
            optional = Optional.of(properties.getProperty(key));
        } catch(Exception e){
            logger.error("solr-config.properties 不存在 ["+key+"] 属性");
        }
        return optional.orNull();
    }

    public static Integer getSolrRows() {
        return solrRows;
    }

    public static String getSolrProductReqHandler() {
        return solrProductReqHandler;
    }

    public static String getCollection(){
        return collection;
    }

    public static String getZkHost(){
        return zkHost;
    }

    public static String getDefType(){
        return defType;
    }

    public static String getBf(){
        return bf;
    }
}
