/*
 * Times a search command and logs the query with its duration, then returns the wrapped command's
 * result unchanged.
 */
package com.garderel.core.proxy;

import com.garderel.core.cmd.Command;
import com.garderel.core.cmd.SearchCommand;
import com.garderel.core.config.SolrParameter;
import com.garderel.res.SolrResponse;

import java.util.Date;

import org.apache.log4j.Logger;

public class SearchCommandProxy extends Command {

    private static final Logger LOGGER = Logger.getLogger(SearchCommandProxy.class);

    private SearchCommand command;

    /**
     * The Command passed here must be a SearchCommand; any other type makes the cast throw
     * ClassCastException.
     */
    public SearchCommandProxy(Command command ){
        this.command = (SearchCommand) command;
    }

    @Override
    public SolrResponse execute(SolrParameter attrs){
        long start = new Date().getTime();
        // If the wrapped call throws, nothing is logged and the exception passes through to the
        // caller.
        SolrResponse response = command.execute(attrs);
        // Milliseconds over 1000.0, so 1999 ms logs as 1.999 seconds.
        LOGGER.info("搜索内容 ["+attrs.getQuery()+"]耗时 :" + (new Date().getTime()-start) / 1000.0+" 秒");
        return response;
    }

}
