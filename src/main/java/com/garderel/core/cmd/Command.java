/*
 * Base for Solr commands: subclasses implement execute and get their client from createClient.
 */
package com.garderel.core.cmd;

import com.garderel.core.config.SolrConfig;
import com.garderel.core.config.SolrParameter;
import com.garderel.res.SolrResponse;

import org.apache.solr.client.solrj.SolrClient;

/**
 * 说明：solr 命令，每个命令自己创建并关闭 SolrClient
 */
public abstract class Command<T extends SolrParameter> {

    public abstract SolrResponse execute(T attrs);

    /**
     * Overridable, so a subclass can supply another client; the tests return an unreachable or
     * null one here.
     */
    protected SolrClient createClient(){
        return SolrConfig.getClient();
    }
}
