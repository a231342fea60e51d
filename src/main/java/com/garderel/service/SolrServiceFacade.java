/*
 * Static entry point for Solr index operations over shared command objects. query runs
 * synchronously through a new SearchCommandProxy around the shared search command; save and del
 * submit the add or delete command to a cached thread pool and return at once, so their outcome
 * appears only in log messages.
 */
package com.garderel.service;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;
import com.garderel.core.cmd.AddCommand;
import com.garderel.core.cmd.Command;
import com.garderel.core.cmd.DeleteCommand;
import com.garderel.core.cmd.SearchCommand;
import com.garderel.core.config.SolrParameter;
import com.garderel.core.proxy.SearchCommandProxy;
import com.garderel.res.SolrResponse;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * Solr client 外观模式 封装规范
 */
public class SolrServiceFacade {
    private static final Logger LOGGER = Logger.getLogger(SolrServiceFacade.class);

    private SolrServiceFacade(){}

    private static final Command ADD_COMMAND = new AddCommand();
    private static final Command DELETE_COMMAND = new DeleteCommand();
    private static final Command SEARCH_COMMAND = new SearchCommand();
    /**
     * Cached pool: threads are created on demand and idle ones reused, so a burst of save or del
     * calls can run many commands at once.
     */
    private static final ListeningExecutorService LISTENING_EXECUTOR_SERVICE = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool()) ;

    /**
     * 说明 ：查询
     */
    public static SolrResponse query(SolrParameter parameter){
        // A new proxy is built on every call around the same shared command object.
        return new SearchCommandProxy(SEARCH_COMMAND).execute(parameter);
    }

    public static void save(final SolrParameter parameter){
        ListenableFuture<SolrResponse> future = LISTENING_EXECUTOR_SERVICE.submit(new Callable<SolrResponse>() {
            @Override
            public SolrResponse call() throws Exception{
                return ADD_COMMAND.execute(parameter);
            }
        });
        // onSuccess fires for any response the command returns, whatever its code; only a thrown
        // exception reaches onFailure.
        Futures.addCallback(future, new FutureCallback<SolrResponse>() {
            @Override
            public void onSuccess(SolrResponse result) {
                LOGGER.info("index save success");
            }
            @Override
            public void onFailure(Throwable t) {
                // Gson serializes the parameter so the failed request can be seen in the log.
                LOGGER.error("index save error ,the data is " + new Gson().toJson(parameter));
            }
        });
    }


    /**
     * Same asynchronous pattern as save, using the delete command.
     */
    public static void del(final SolrParameter parameter){
        ListenableFuture<SolrResponse> future = LISTENING_EXECUTOR_SERVICE.submit(new Callable<SolrResponse>() {
            @Override
            public SolrResponse call() throws Exception{
                return DELETE_COMMAND.execute(parameter);
            }
        });
        Futures.addCallback(future, new FutureCallback<SolrResponse>() {
            @Override
            public void onSuccess(SolrResponse result) {
                LOGGER.info("index del success");
            }
            @Override
            public void onFailure(Throwable t) {
                LOGGER.error("index del error ,the data is " + new Gson().toJson(parameter));
            }
        });
    }

}
