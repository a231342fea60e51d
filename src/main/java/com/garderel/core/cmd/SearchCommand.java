/*
 * Runs one paged Solr query built from the parameter's query string, boost function, parser type
 * and start offset. Row count and request handler come from SolrConfig. Results are returned as a
 * SolrResponse carrying the total hit count and the current page bound to Goods. The client is
 * created per call and closed in finally.
 */
package com.garderel.core.cmd;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.garderel.core.config.SolrConfig;
import com.garderel.core.config.SolrParameter;
import com.garderel.core.model.Goods;
import com.garderel.res.SolrConstant;
import com.garderel.res.SolrResponse;
import com.garderel.res.SolrResponseFactory;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocumentList;

public class SearchCommand extends Command {
    
    /**
     * These are raw Solr request parameter names, set with q.set because the query string is
     * passed separately.
     */
    private static final String BF = "bf";
    private static final String DEFTYPE = "defType";


    private static final Logger LOGGER = Logger.getLogger(SearchCommand.class);
    @Override
    public SolrResponse execute(SolrParameter attrs) {
        SolrClient solrClient = null;
        try {

            solrClient = createClient();
            SolrQuery q = new SolrQuery(attrs.getQuery());

            // Page size is fixed by configuration, and the offset comes from the caller. For
            // example, start 20 with 10 rows returns hits 21 to 30.
            q.setRows(SolrConfig.getSolrRows());
            // bf is Solr's boost-function parameter. It is honoured by the dismax-family parsers
            // chosen through defType.
            q.set(BF,attrs.getBf());
            q.set(DEFTYPE,attrs.getDefType());
            q.setStart(attrs.getStart());
            // The query goes to the configured product handler, so that handler's own defaults
            // also apply.
            q.setRequestHandler(SolrConfig.getSolrProductReqHandler());

            QueryResponse resp = solrClient.query(q);

            SolrDocumentList solrDocumentList = resp.getResults();
            // getBeans binds the documents of this page to Goods through SolrJ's field mapping, so
            // the list holds at most the configured number of rows.
            List<Goods> list = resp.getBeans(Goods.class);


            // numFound is the total match count across all pages, not the size of the returned
            // list.
            return SolrResponseFactory.createResponse(SolrConstant.SUCCESS,solrDocumentList.getNumFound(),list);
        } catch (IOException e) {
            LOGGER.error("SearchCommand 出错 "+new Gson().toJson(attrs)+" "+e.getMessage());
            return SolrResponseFactory.createResponse(SolrConstant.SEARCH_COMMAND_ERROR);
        } catch (SolrServerException e) {
            LOGGER.error("SearchCommand 出错 "+new Gson().toJson(attrs)+" "+e.getMessage());
            return SolrResponseFactory.createResponse(SolrConstant.SEARCH_COMMAND_ERROR);
        }finally {
            // If close throws, this return replaces the search result with SOLR_CLIENT_NULL_ERROR.
            try {
                // solrClient 为空时 Optional.of 抛出异常
                Optional<SolrClient> optional = Optional.of(solrClient);
                optional.get().close();
            } catch (Exception e) {
                LOGGER.error("SearchCommand 出错 solrClient 为空");
                return SolrResponseFactory.createResponse(SolrConstant.SOLR_CLIENT_NULL_ERROR);
            }
        }

    }
}
