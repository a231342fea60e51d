/*
 * Carries the arguments for one search, add/save or delete request. Each builder fills only its
 * own fields and returns the same object so calls can be chained. queryBuilder also copies the
 * current page size, boost formula and query type from SolrConfig. Values that a later
 * SolrConfig.INIT sets therefore do not reach a parameter that was already built.
 */
package com.garderel.core.config;

public class SolrParameter<T> {

    private  String query;
    private  int start;
    private String uniqueId;
    private T data;
    private String bf;
    private String defType;

    /**
     * 获取查询字符
     * @return
     */
    public String getQuery(){
        return query;
    }

    /**
     * 获取查询开始的位置
     * @return
     */
    public int getStart(){
        return start;
    }

    /**
     * 获取文档的id
     * @return
     */
    public String getUniqueId(){
        return uniqueId;
    }

    /**
     * 获取要新增或者要更改的数据
     * @return
     */
    public T getData(){
        return data;
    }

    /**
     * 获取权重公式
     * @return
     */
    public String getBf(){
        return bf;
    }

    public String getDefType(){
        return defType;
    }

    /**
     * 得到query的param
     * @param query
     * @param start
     * @return
     */
    public SolrParameter queryBuilder(String query, int start){
        this.query = query;
        // Turns a 1-based page into a row offset: page 3 with 20 rows gives 40, and page 1 gives
        // 0.
        this.start = (start-1)*SolrConfig.getSolrRows();
        bf = SolrConfig.getBf();
        defType = SolrConfig.getDefType();
        return this;
    }

    /**
     * 得到add或者save的param
     * @param data
     * @return
     */
    public SolrParameter addOrSaveBuilder(T data){
        this.data = data;
        return this;
    }


    /**
     * 得到删除的param
     * @param uniqueId
     * @return
     */
    public SolrParameter delBuilder(String uniqueId){
        this.uniqueId = uniqueId;
        return this;
    }

}
