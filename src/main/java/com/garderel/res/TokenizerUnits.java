/*
 * Reads the paths used by IKTokenizer from SolrConfig once, when the class is initialized: two IK
 * configuration files, two dictionary files, two stop-word files, and the text written after
 * files= in each configuration file.
 */
package com.garderel.res;

import com.garderel.core.config.SolrConfig;

public class TokenizerUnits {
    //分词配置文件
    public static final String CONFIG_FILE_PATH_1 = SolrConfig.getProperty("garderel.ik.conf_1");
    public static final String CONFIG_FILE_PATH_2 = SolrConfig.getProperty("garderel.ik.conf_2");

    //IK分词文件
    public static final String ANALYSIS_FILE_PATH_1 = SolrConfig.getProperty("garderel.ik.participle.path_1");
    public static final String ANALYSIS_FILE_PATH_2 = SolrConfig.getProperty("garderel.ik.participle.path_2");

    //停用词库文件
    public static final String STOP_WORD_FILE_PATH_1 = SolrConfig.getProperty("garderel.ik.stop.path_1");
    public static final String STOP_WORD_FILE_PATH_2 = SolrConfig.getProperty("garderel.ik.stop.path_2");

    //ik.conf文件中files=后的内容
    public static final String CONFIG_FILE_CONTENT = SolrConfig.getProperty("garderel.ik.content");

}
