package com.garderel.res;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Solr Response 生成工厂
 */
@SuppressWarnings("ALL")
public class SolrResponseFactory {

    /**
     * This map is filled once at class load with every constant, keyed by its code. A later
     * constant with a repeated code replaces the earlier one.
     */
    private static final Map<String,SolrConstant> MAP = new ConcurrentHashMap<>() ;

    static {
        for (SolrConstant solrConstant:SolrConstant.values()) {
            MAP.put(solrConstant.code,solrConstant) ;
        }
    }

    /**
     * 创建并返回 SolrResponse
     * @param constant SolrConstantEnum
     * @return SolrResponse
     */
    public static SolrResponse createResponse(SolrConstant constant){
        // The scan always finds a match, because every constant is in MAP. A null constant throws
        // NullPointerException. Result and totalNum stay null.
        SolrResponse response = new SolrResponse() ;
        for (Map.Entry<String,SolrConstant> entry : MAP.entrySet()) {
            if (constant.code.equals(entry.getKey())){
                response.setCode(entry.getValue().code);
                response.setMes(entry.getValue().mes);
            }
        }
        return response ;
    }

    /**
     * 创建并返回 SolrResponse
     * @param constant SolrConstantEnum
     * @param val      SolrResponse result
     * @return SolrResponse
     */
    public static SolrResponse createResponse(SolrConstant constant,Object val){
        SolrResponse response = new SolrResponse() ;
        for (Map.Entry<String,SolrConstant> entry : MAP.entrySet()) {
            if (constant.code.equals(entry.getKey())){
                response.setCode(entry.getValue().code);
                response.setMes(entry.getValue().mes);
            }
        }
        response.setResult(val);
        return response ;
    }

    /**
     * 创建并返回 SolrResponse
     * @param constant SolrConstantEnum
     * @param totalNum SolrResponse totalNum
     * @param val      SolrResponse result
     * @return SolrResponse
     */
    public static SolrResponse createResponse(SolrConstant constant,Long totalNum,Object val){
        // Code, message and result are set first, then the total count.
        SolrResponse response = createResponse(constant,val) ;
        response.setTotalNum(totalNum);
        return response ;
    }

}
