/*
 * Runs tokenizer and stop-word updates asynchronously against one shared IKTokenizer. Each method
 * submits the work to a cached thread pool and returns immediately; a callback then logs success
 * only when the response code equals the code of SUCCESS, and otherwise logs the word set as JSON.
 * Concurrent calls each run on their own pool thread and reach the same files.
 */
package com.garderel.service;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;
import com.garderel.core.tokenizer.IKTokenizer;
import com.garderel.core.tokenizer.Tokenizer;
import com.garderel.res.SolrConstant;
import com.garderel.res.SolrResponse;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 说明：分词
 */
public class TokenizerServiceFacade {
    private static final Logger LOGGER = Logger.getLogger(TokenizerServiceFacade.class);

    private TokenizerServiceFacade(){}

    /**
     * One instance serves every call; IKTokenizer has no instance fields, only static file paths
     * and a logger.
     */
    private static final Tokenizer IK_TOKENIZER = new IKTokenizer();
    private static final ListeningExecutorService LISTENING_EXECUTOR_SERVICE = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool()) ;

    public static void addTokenizer(final Set<String> wordSet){
        ListenableFuture<SolrResponse> future = LISTENING_EXECUTOR_SERVICE.submit(new Callable<SolrResponse>() {
            @Override
            public SolrResponse call() throws Exception{
                // Returns the file-update outcome as a response; IOExceptions are caught inside
                // IKTokenizer and never leave this call.
                return IK_TOKENIZER.addTokenizer(wordSet);
            }
        });
        Futures.addCallback(future, new FutureCallback<SolrResponse>() {
            @Override
            public void onSuccess(SolrResponse result) {
                // IKTokenizer turns a file IOException into an error response, so this also runs
                // in that case and logs it as an error. Only unchecked exceptions reach onFailure.
                if(SolrConstant.SUCCESS.code.equals(result.getCode())){
                    LOGGER.info("add tokenizer save success");
                } else {
                    LOGGER.error("add tokenizer save error ,the data is " + new Gson().toJson(wordSet));
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // Reached by unchecked exceptions, such as those IKRefresh throws when a config
                // file is empty or its counter is not a number.
                LOGGER.error("add tokenizer save error ,the data is " + new Gson().toJson(wordSet));
            }
        });
    }

    /**
     * Mirrors addTokenizer but writes to the stop-word files; a failure yields
     * ADD_STOP_WORDS_ERROR or IK_REFRESH_ERROR, and both are logged by the else branch.
     */
    public static void addStopWords(final Set<String> wordSet){
        ListenableFuture<SolrResponse> future = LISTENING_EXECUTOR_SERVICE.submit(new Callable<SolrResponse>() {
            @Override
            public SolrResponse call() throws Exception{
                return IK_TOKENIZER.addStopWords(wordSet);
            }
        });
        Futures.addCallback(future, new FutureCallback<SolrResponse>() {
            @Override
            public void onSuccess(SolrResponse result) {
                // Codes are compared rather than objects, because each response is a new instance
                // and only its code string identifies SUCCESS.
                if(SolrConstant.SUCCESS.code.equals(result.getCode())){
                    LOGGER.info("add stopWords save success");
                } else {
                    LOGGER.error("add stopWords save error ,the data is " + new Gson().toJson(wordSet));
                }
            }
            @Override
            public void onFailure(Throwable t) {
                LOGGER.error("add stopWords save error ,the data is " + new Gson().toJson(wordSet));
            }
        });
    }
}
