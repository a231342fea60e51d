/*
 * Indexes one Goods bean in Solr and commits it, then maps the outcome to a SolrResponse built
 * from a SolrConstant code. The client comes from the inherited createClient and serves one add
 * and one commit. The finally block then closes it, whether the method returns normally or a
 * checked exception is caught.
 */
package com.garderel.core.cmd;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.garderel.core.config.SolrParameter;
import com.garderel.core.model.Goods;
import com.garderel.res.SolrConstant;
import com.garderel.res.SolrResponse;
import com.garderel.res.SolrResponseFactory;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.UpdateResponse;

public class AddCommand extends Command {

    private static final Logger LOGGER = Logger.getLogger(AddCommand.class);
    @Override
    public SolrResponse execute(SolrParameter attrs) {
        SolrClient solrClient = null;
        try {

            solrClient = createClient();
            // The payload must be a Goods. Anything else fails this cast with a
            // ClassCastException, which neither catch clause handles.
            @SuppressWarnings("unchecked")
            Goods item =(Goods) attrs.getData();
            UpdateResponse resp = solrClient.addBean(item);
            int status = resp.getStatus();
            // A non-zero header status means Solr rejected the add, so the method returns before
            // the commit runs.
            if(status != 0){
                return SolrResponseFactory.createResponse(SolrConstant.SAVE_COMMAND_ERROR);
            }
            // The commit response is not inspected; SUCCESS is reported once commit returns
            // without throwing.
            resp = solrClient.commit();
            return SolrResponseFactory.createResponse(SolrConstant.SUCCESS);
        } catch (IOException e) {
            LOGGER.error("AddCommand 出错 "+new Gson().toJson(attrs)+" "+e.getMessage());
            return SolrResponseFactory.createResponse(SolrConstant.SAVE_COMMAND_ERROR);
        } catch (SolrServerException e) {
            LOGGER.error("AddCommand 出错 "+new Gson().toJson(attrs)+" "+e.getMessage());
            return SolrResponseFactory.createResponse(SolrConstant.SAVE_COMMAND_ERROR);
        } finally {
            // If close throws, this return replaces any result from the try or catch blocks.
            // Callers then see SOLR_CLIENT_NULL_ERROR even after a successful commit.
            try {
                // solrClient 为空时 Optional.of 抛出异常
                Optional<SolrClient> optional = Optional.of(solrClient);
                optional.get().close();
            } catch (Exception e) {
                LOGGER.error("AddCommand 出错 solrClient 为空",e);
                return SolrResponseFactory.createResponse(SolrConstant.SOLR_CLIENT_NULL_ERROR);
            }
        }
    }
}
