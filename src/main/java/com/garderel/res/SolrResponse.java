/*
 * Holds the status code and message of a Solr operation, plus an optional total count and typed
 * result; code, mes and result have protected setters, so within this package SolrResponseFactory
 * fills them, while totalNum has a public setter.
 */
package com.garderel.res;

/**
 * solr 返回对象类
 */
public class SolrResponse<T> {

    private String code ;

    private String mes ;

    // 总条数
    private Long totalNum ;

    // 结果对象
    private T result ;

    public String getCode() {
        return code;
    }

    protected void setCode(String code) {
        this.code = code;
    }

    public String getMes() {
        return mes;
    }

    protected void setMes(String mes) {
        this.mes = mes;
    }

    public Long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }

    public T getResult() {
        return result;
    }

    protected void setResult(T result) {
        this.result = result;
    }
}
