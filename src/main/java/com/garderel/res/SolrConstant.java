/*
 * Lists the status codes and messages that SolrResponseFactory copies into each response; SUCCESS
 * is 000000 and the tokenizer failures are 900004 to 900006.
 */
package com.garderel.res;

/**
 * solr 返回码枚举类
 */
public enum SolrConstant {

    SUCCESS("000000","操作成功"),
    ERROR("999999","操作失败"),
    SEARCH_COMMAND_ERROR("900001","查询索引失败"),
    DELETE_COMMAND_ERROR("900002","删除索引失败"),
    SAVE_COMMAND_ERROR("900003","保存索引失败"),
    ADD_TOKENIZER_ERROR("900004","添加分词失败"),
    ADD_STOP_WORDS_ERROR("900005","添加停词失败"),
    IK_REFRESH_ERROR("900006","IK分词配置刷新失败"),
    SOLR_CLIENT_NULL_ERROR("100001","SolrClient为空")
    ;

    /**
     * SolrResponseFactory keys its lookup map by this value.
     */
    public String code ;

    public String mes ;

    private SolrConstant(String code ,String mes){
        this.code = code ;
        this.mes = mes ;
    }

    public static void main(String[] args) {

    }

}
