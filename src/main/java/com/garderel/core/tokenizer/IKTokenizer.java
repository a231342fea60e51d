/*
 * Appends words to IK dictionary files, then increments a counter in two IK configuration files.
 * addTokenizer and addStopWords write the set to a pair of TokenizerUnits paths and call
 * distributed, which runs IKRefresh on both config paths; IKRefresh passes the next counter value
 * to write. IOExceptions become error responses, and files already written stay changed.
 */
package com.garderel.core.tokenizer;

import com.google.gson.Gson;
import com.garderel.res.SolrConstant;
import com.garderel.res.SolrResponse;
import com.garderel.res.SolrResponseFactory;
import com.garderel.res.TokenizerUnits;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class IKTokenizer extends Tokenizer {
    private static final Logger LOGGER = Logger.getLogger(IKTokenizer.class);

    @Override
    public SolrResponse addTokenizer(Set<String> wordSet) {
        try {
            // If this append throws, the second file and the refresh are skipped; existing words
            // are not checked, so repeats are appended again.
            batchAppendWord(TokenizerUnits.ANALYSIS_FILE_PATH_1,wordSet);
            batchAppendWord(TokenizerUnits.ANALYSIS_FILE_PATH_2,wordSet);
            //刷新IK分词配置文件
            return distributed();
        } catch (IOException e) {
            LOGGER.error("addTokenizer 出错 "+new Gson().toJson(wordSet)+" "+e.getMessage());
            return SolrResponseFactory.createResponse(SolrConstant.ADD_TOKENIZER_ERROR);
        }
    }

    @Override
    public SolrResponse addStopWords(Set<String> wordSet) {
        try {
            batchAppendWord(TokenizerUnits.STOP_WORD_FILE_PATH_1,wordSet);
            batchAppendWord(TokenizerUnits.STOP_WORD_FILE_PATH_2,wordSet);
            //刷新IK分词配置文件
            return distributed();
        } catch (IOException e) {
            LOGGER.error("addStopWords 出错 "+new Gson().toJson(wordSet)+" "+e.getMessage());
            return SolrResponseFactory.createResponse(SolrConstant.ADD_STOP_WORDS_ERROR);
        }
    }

    /**
     * 说明 ：追加分词内容到文件
     */
    public static void batchAppendWord(String fileName,Set<String> wordSet) throws IOException {
        // true opens the file in append mode; FileWriter uses the platform default charset.
        FileWriter writer = new FileWriter(fileName,true);
        Iterator<String> i = wordSet.iterator();
        while(i.hasNext()){
            String content = i.next();
            // The break goes before each word, so appending a set that iterates a then b to a file
            // ending in x gives x, CRLF, a, CRLF, b.
            writer.write("\r\n");
            writer.write(content);
        }
        writer.close();
    }

    /**
     * 说明 ：刷新两份IK分词配置文件
     */
    public static SolrResponse distributed(){
        try {
            IKRefresh(TokenizerUnits.CONFIG_FILE_PATH_1);
            // Reached only if the first refresh succeeded; a failure here still leaves the first
            // file rewritten.
            IKRefresh(TokenizerUnits.CONFIG_FILE_PATH_2);
        } catch (IOException e) {
            LOGGER.error("distributed IK分词配置刷新失败 出错 ");
            return SolrResponseFactory.createResponse(SolrConstant.IK_REFRESH_ERROR);
        }
        return SolrResponseFactory.createResponse(SolrConstant.SUCCESS);
    }

    /**
     * 说明 ：读取首行 lastupdate=N 并将 N 加一后重写配置文件
     */
    public static void IKRefresh(String fileName) throws IOException {
        File file = new File(fileName);
        BufferedReader read = new BufferedReader(new FileReader(file));
        String content = read.readLine();
        read.close();
        // The prefix lastupdate= is 11 characters, so lastupdate=7 gives 7 and the file is
        // rewritten with 8; an empty file or a non-numeric value throws an unchecked exception
        // that distributed does not catch.
        int num = Integer.parseInt(content.substring(11, content.length()));
        num++;
        String con = "lastupdate=" + num;
        write(fileName, con);
    }

    /**
     * 说明 ：覆盖写入配置文件
     */
    public static void write(String fileName, String content) throws IOException {
        // false truncates the file, so any lines other than the two written here are dropped.
        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(fileName, false));
        BufferedWriter bw = new BufferedWriter(osw);
        bw.write(content);
        bw.newLine();
        bw.write("files="+TokenizerUnits.CONFIG_FILE_CONTENT);
        bw.newLine();
        bw.flush();
        bw.close();
    }
}
