/*
 * Removes one Solr document by its unique id and commits, then reports the result as a
 * SolrResponse built from a SolrConstant code. It follows the same pattern as the add command: a
 * client from createClient, a status check, a commit, and a close in finally. Checked Solr and IO
 * errors are logged along with the parameter serialised by Gson.
 */
package com.garderel.core.cmd;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.garderel.core.config.SolrParameter;
import com.garderel.res.SolrConstant;
import com.garderel.res.SolrResponse;
import com.garderel.res.SolrResponseFactory;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.UpdateResponse;

public class DeleteCommand extends Command {

    private static final Logger LOGGER = Logger.getLogger(DeleteCommand.class);
    @Override
    public SolrResponse execute(SolrParameter attrs) {
        SolrClient solrClient = null;
        try {

            solrClient = createClient();
            // The id comes from the parameter's getUniqueId. Only the request status is checked
            // here, not whether a matching document existed.
            UpdateResponse resp = solrClient.deleteById(attrs.getUniqueId());
            int status = resp.getStatus();
            // A non-zero status skips the commit and returns DELETE_COMMAND_ERROR.
            if(status != 0){
                return SolrResponseFactory.createResponse(SolrConstant.DELETE_COMMAND_ERROR);
            }
            // Without this commit the delete would stay pending; the commit response itself is not
            // examined.
            resp = solrClient.commit();

            return SolrResponseFactory.createResponse(SolrConstant.SUCCESS);
        } catch (IOException e) {
            LOGGER.error("DeleteCommand 出错 "+new Gson().toJson(attrs)+" "+e.getMessage());
            return SolrResponseFactory.createResponse(SolrConstant.DELETE_COMMAND_ERROR);
        } catch (SolrServerException e) {
            LOGGER.error("DeleteCommand 出错 "+new Gson().toJson(attrs)+" "+e.getMessage());
            return SolrResponseFactory.createResponse(SolrConstant.DELETE_COMMAND_ERROR);
        } finally {
            // A failing close overrides the earlier return value with SOLR_CLIENT_NULL_ERROR.
            try {
                // solrClient 为空时 Optional.of 抛出异常
                Optional<SolrClient> optional = Optional.of(solrClient);
                optional.get().close();
            } catch (Exception e) {
                LOGGER.error("DeleteCommand 出错 solrClient 为空");
                return SolrResponseFactory.createResponse(SolrConstant.SOLR_CLIENT_NULL_ERROR);
            }
        }

    }
}
