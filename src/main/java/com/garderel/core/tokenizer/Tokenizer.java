package com.garderel.core.tokenizer;

import com.garderel.res.SolrResponse;

import java.util.Set;

/**
 * 说明：分词服务接口
 */
public abstract class Tokenizer {

    /**
     * 说明 ：新增分词
     */
    public abstract SolrResponse addTokenizer(Set<String> wordSet);

    /**
     * 说明 ：新增停用词
     */
    public abstract SolrResponse addStopWords(Set<String> wordSet);
}
